/*
 * Drives one cleaning pass as a chain of background tasks that report to LogScreenAlternative. The
 * constructor reads the installed apps and starts PackageSizeScanner, which requests each app's
 * sizes through a reflected call and waits for every PackageSizeObserver callback. When the scan
 * completes, it looks up the storage-freeing method and starts CacheCleaner, which frees storage,
 * empties cache folders under Android/data and then starts ProcessScanTask. The steps share state
 * only through static fields, so a new instance overwrites what an earlier one set.
 */
package app.cache.clean;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import com.gardatix.memory.booster.cpu.saver.R;
import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenAlternative;

import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AppCacheManager {


    public static PackageManager packageManager;
    public static List<ApplicationInfo> installedApps;
    public static Method getSizeMethod = null;
    public static long cacheSize;
    public static Method freeStorageMethod = null;
    public static Context context;
    public static ArrayList<CacheItem> cacheItems;


    public AppCacheManager(Context c) {
        packageManager = c.getPackageManager();
        context = c;
        installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        try {
            // getPackageSizeInfo is looked up by reflection. If it is not found, getSizeMethod
            // stays null, and the scan then lists no app.
            Method getPackageSizeInfo = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            getSizeMethod = getPackageSizeInfo;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // The thread pool keeps the scan from queueing behind tasks on the default serial
        // executor.
        new PackageSizeScanner().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // examine available cache

    }


    public static class PackageSizeScanner extends AsyncTask<Void, String, List<CacheItem>> {

        public int scannedCount;

        // lets the size observers report progress on this task
        void publishScanProgress(String label) {
            // publishProgress is protected in AsyncTask, so an observer in another class cannot
            // call it on this task directly.
            publishProgress(label);
        }

        @Override
        protected void onPreExecute() {
            LogScreenAlternative.finished = false;
            LogScreenAlternative.adapter.clear();
            String title = context.getString(R.string.scanning);
            LogScreenAlternative.titleView.setText(title);

        }

        @Override
        protected void onProgressUpdate(String... values) {
            LogScreenAlternative.adapter.add(values[0]);

        }

        @Override
        protected List<CacheItem> doInBackground(Void... params) {
            // One count per installed app. Each PackageSizeObserver counts down once, so await
            // returns after the last callback. With no installed apps the count is zero and await
            // returns at once.
            final CountDownLatch latch = new CountDownLatch(installedApps.size());
            cacheItems = new ArrayList<>();
            scannedCount = 0;
            if (getSizeMethod == null) return new ArrayList<>(cacheItems);
            // The reflected call returns before sizes are known, and reports come back through the
            // observers. If an invoke throws, the loop stops and the await is skipped.
            try {
                for (ApplicationInfo packageInfo : installedApps) {
                    getSizeMethod.invoke(packageManager, packageInfo.packageName, new PackageSizeObserver(this, latch));

                }
                // wait for scan to finish
                latch.await();
            }
            catch (InvocationTargetException | InterruptedException | IllegalAccessException e) {
                e.printStackTrace();
            }

            return new ArrayList<>(cacheItems);
        }


        @Override
        protected void onPostExecute(List<CacheItem> result) {
            context = context;
            packageManager = context.getPackageManager();
            try {
                freeStorageMethod = packageManager.getClass().getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            new CacheCleaner().execute();

        }

    }


    public static class CacheCleaner extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPostExecute(Boolean result) {
            // The result is not consulted, so the process scan follows a failed clean as well as a
            // successful one.
            new ProcessScanTask(context).execute(new Void[0]);

        }

        @Override
        protected Boolean doInBackground(Void[] params) {
            CountDownLatch latch;
            StatFs stats;

            try {
                latch = new CountDownLatch(1);
                stats = new StatFs(Environment.getDataDirectory().getAbsolutePath());
                // 0 is PERMISSION_GRANTED. Without the permission the latch is released here, so
                // the await below does not wait for a callback that never comes.
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.CLEAR_APP_CACHE) != 0 )) {
                    latch.countDown();
                } else {
                    // Requests the data partition's full size as block count times block size,
                    // widened to long before multiplying. For example, 1,000,000 blocks of 4,096
                    // bytes is 4,096,000,000, past the int maximum of 2,147,483,647.
                    // ClearCacheObserver releases the latch.
                    freeStorageMethod.invoke(packageManager, (long) stats.getBlockCount() * (long) stats.getBlockSize(), new ClearCacheObserver(this, latch));
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        File externalData = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data");
                        String dataPathFormat = externalData.getAbsolutePath() + "/%s/cache";
                        // When the folder cannot be read, listFiles returns null. The for-each
                        // then throws the NullPointerException caught below, and external cleaning
                        // is skipped.
                        File[] files = externalData.listFiles();
                        int counter = 0;
                        for (File f : files) {

                            if ((LogScreenAlternative.mode ==3)&&(counter>(files.length/2))) break;// in mode 3 only about half of the folders are cleaned
                            // Each entry maps to Android/data/<name>/cache. counter rises only on
                            // success, and a failure returns false before the await. In mode 3
                            // with 10 folders, files.length/2 is 5, so the loop stops once counter
                            // reaches 6.
                            Boolean delete = deleteRecursively(new File(String.format(dataPathFormat, f.getName())), true);
                            if (delete) counter++;
                            else return false;
                        }
                    } catch (NullPointerException ignore) {
                    }
                }
                latch.await();

            } catch (InvocationTargetException e) {
                return false;
            } catch (InterruptedException | IllegalAccessException e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * Returns false only when external storage is not mounted, which is checked again at every
         * level. A null or missing path counts as success. With isJObbDir true, a top-level plain
         * file is left in place. Children are walked with false, so files below are deleted, and
         * they go first because File.delete removes only empty directories.
         */
        public boolean deleteRecursively(File fileOrDirectory, boolean isJObbDir) {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                if (fileOrDirectory != null && fileOrDirectory.exists()) {
                    if (isJObbDir && !fileOrDirectory.isDirectory()) return true;
                    if (fileOrDirectory.isDirectory()) {
                        File[] subDirs = fileOrDirectory.listFiles();
                        if (subDirs != null) {
                            for (File fChild : subDirs) {
                                if (!deleteRecursively(fChild, false)) {
                                    return false;
                                }
                            }
                        }
                    }
                    fileOrDirectory.delete();
                }
                return true; // treat non-existent dirs as success
            } else {
                return false;
            }
        }

    }

}
