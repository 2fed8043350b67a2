/*
 * Receives one app's size report from the reflected getPackageSizeInfo call. When the app has
 * cache and is not this app, it adds a checked row to AppCacheManager.cacheItems and may show the
 * app's label on the scanner's list. Each callback releases one count of the scanner's latch,
 * which is how PackageSizeScanner knows every report has arrived.
 */
package app.cache.clean;

import static app.cache.clean.AppCacheManager.cacheItems;
import static app.cache.clean.AppCacheManager.cacheSize;
import static app.cache.clean.AppCacheManager.context;
import static app.cache.clean.AppCacheManager.packageManager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenAlternative;

import android.content.pm.IPackageStatsObserver;

import java.util.concurrent.CountDownLatch;

public class PackageSizeObserver extends IPackageStatsObserver.Stub {


    public final CountDownLatch latch;
    public final AppCacheManager.PackageSizeScanner owner;


    public PackageSizeObserver(AppCacheManager.PackageSizeScanner pss, CountDownLatch l) {
        super();
        owner = pss;
        latch = l;
    }


    @Override
    public void onGetStatsCompleted(PackageStats pkgStats, boolean succeeded) {
        // Callbacks can arrive on several threads, so the shared list and the static cacheSize are
        // touched only under this lock.
        synchronized (cacheItems) {

            // Adds internal and external cache bytes: 3,000,000 and 500,000 give 3,500,000. A
            // failed report, or a total of zero or less, becomes 0 and adds no row.
            cacheSize = pkgStats.cacheSize + pkgStats.externalCacheSize;

            if (!succeeded || cacheSize <= 0) {
                cacheSize = 0;
            }

            if (cacheSize != 0) {
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(pkgStats.packageName, PackageManager.GET_META_DATA);
                    // don't clear cache of this app
                    if (!pkgStats.packageName.equals(context.getPackageName())) {
                        cacheItems.add(

                                new CacheItem(pkgStats.packageName, packageManager.getApplicationLabel(info).toString()
                                        , packageManager.getApplicationIcon(pkgStats.packageName),
                                        cacheSize, true
                                        , "disable_checkbox")

                        );
                        // In mode 3 only the first ten rows are shown, while other modes show
                        // every row. Each shown label costs a 50 ms sleep inside the lock. With 25
                        // cached apps in mode 3, ten labels appear but all 25 rows are kept.
                        if (LogScreenAlternative.mode == 3 && owner.scannedCount < 10) {
                            owner.publishScanProgress(packageManager.getApplicationLabel(info).toString());
                            try {
                                Thread.sleep(50);
                            } catch (Exception ignore) {
                            }
                        } else {
                        if (LogScreenAlternative.mode != 3) {
                                owner.publishScanProgress(packageManager.getApplicationLabel(info).toString());
                                try {
                                    Thread.sleep(50);
                                } catch (Exception ignore) {
                                }
                            }
                        }
                        owner.scannedCount++;
                    }
                }
                catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                }

            }
        }

        // Reached after a name-lookup failure too, so the scanner's await still completes for that
        // app.
        synchronized (latch) {
            latch.countDown();
        }

    }

}
