/*
 * Binder callback for the storage-freeing request. When the system reports completion, it releases
 * CacheCleaner's one-count latch. The package name and success flag are ignored.
 */
package app.cache.clean;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.CountDownLatch;

public class ClearCacheObserver extends IPackageDataObserver.Stub {

    public final CountDownLatch latch;

    public ClearCacheObserver(AppCacheManager.CacheCleaner cacheCleaner, CountDownLatch countDownLatch) {
        super();
        latch = countDownLatch;
    }


    @Override
    public void onRemoveCompleted(java.lang.String packageName, boolean succeeded) {
        latch.countDown();
    }

}
