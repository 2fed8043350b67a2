/*
 * Runs a chain of background steps that first measures and clears app caches and then hands off to
 * process killing. The constructor stores the context and package manager in static fields, lists
 * the installed apps, finds the hidden getPackageSizeInfo method by reflection and starts
 * getAppsCacheSize. That task asks for each package's stats, collects the packages that have a
 * non-zero cache into apps and streams their labels to LogScreenAlternative. When it finishes it
 * calls removeCaches, which finds freeStorageAndNotify and runs cleanCaches to request a storage
 * release and delete per-app external cache folders. Hibernation starts after that. Every step
 * reads and writes the same static fields, so a new chain overwrites the state of the previous
 * one.
 */
package com.gardatix.memory.booster.cpu.saver.alternative;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.gardatix.memory.booster.cpu.saver.MainActivity;
import com.gardatix.memory.booster.cpu.saver.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CleanerCache {
    private static Context context;
    private static PackageManager packageManager;
    private static List<ApplicationInfo> installedPackages;
    /**
     * Both are found by reflection. Each stays at its previous value, initially null, when
     * getMethod throws NoSuchMethodException.
     */
    private static Method freeStorageMethod, packageSizeMethod;
    /**
     * Recreated at the start of each size scan. Observer callbacks lock on this list before they
     * add to it.
     */
    public static ArrayList<AppInfo> apps;
    /**
     * Holds the cache total for the callback currently holding the apps lock. It is only written
     * inside that lock.
     */
    private static long currentSize = 0;
    public static long size = 0;

    /**
     * On Honeycomb and later the task runs on the thread pool executor, so it can overlap with
     * other tasks. Older releases use plain execute.
     */
    public static <T> void executeAsyncTask(AsyncTask<T, ?, ?> asyncTask, T... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            asyncTask.execute(params);
    }

    /**
     * Picks the largest unit whose value is strictly above 1 and prints two decimals in the
     * default locale. For example, 1,572,864 bytes gives K=1536 and MB=1.5, and GB is below 1, so
     * the result is "1.50 MB". Exactly 1024 bytes gives K=1.0, which is not above 1, so the result
     * is "1024.00 Bytes".
     */
    public static String formatFileSize(long bytesCount) {
        double K = bytesCount / ((double) 1024);
        double MB = ((K / 1024));
        double GB = MB / 1024;
        double TB = GB / 1024;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String out = null;
        if (TB > 1)
            out = decimalFormat.format(TB).concat(" TB");
        else if (GB > 1)
            out = decimalFormat.format(GB).concat(" GB");
        else if (MB > 1)
            out = decimalFormat.format(MB).concat(" MB");
        else if (K > 1)
            out = decimalFormat.format(K).concat(" KB");
        else
            out = decimalFormat.format((double) bytesCount).concat(" Bytes");
        return out;
    }

    /**
     * Called from getAppsCacheSize.onPostExecute. It refreshes the static context and package
     * manager and then starts cleanCaches with plain execute, not through executeAsyncTask.
     */
    public static void removeCaches(Context context) {
        CleanerCache.context = context;
        packageManager = CleanerCache.context.getPackageManager();
        try {
            freeStorageMethod = packageManager.getClass()
                    .getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        new cleanCaches().execute();
    }

    private static class cleanCaches extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Returns false only when external storage is not mounted. With first set, a missing path
         * or a plain file counts as nothing to do and returns true. Children are removed depth
         * first, and the loop stops at the first child that returns false. The result of
         * file.delete() is not checked, so true comes back even when the delete itself fails.
         */
        private boolean deleteDirectory(File file, boolean first) {
            boolean result = false;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (file == null || !file.exists() || (first && !file.isDirectory())) {
                    return true;
                }
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File child : files) {
                            boolean deleted = deleteDirectory(child, false);
                            if (!deleted) {
                                return result;
                            }
                        }
                    }
                }
                file.delete();
                return true;
            } else {
                return result;
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Count of one. It is released either by the freeStorage observer or right away when
            // the permission check fails, so the await below does not wait for a callback that
            // never comes.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // The requested amount is the whole data partition, blockCount × blockSize. Both are
            // widened to long before multiplying, because 4,000,000 blocks × 4096 bytes =
            // 16,384,000,000, which is past the int range.
            final StatFs localStatFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            try {
                // The hidden method is invoked only when the check of CLEAR_APP_CACHE returns
                // PERMISSION_GRANTED.
                if (android.support.v4.c.a_2.a(context, "android.permission.CLEAR_APP_CACHE") == PackageManager.PERMISSION_GRANTED)
                    freeStorageMethod.invoke(packageManager, ((long) localStatFs.getBlockCount()) * ((long) localStatFs.getBlockSize()), new IPackageDataObserver.Stub() {
                        @SuppressWarnings("unused")
                        public void onRemoveCompleted(String paramAnonymousString, boolean paramAnonymousBoolean) {
                            countDownLatch.countDown();
                        }
                    });
                else
                    countDownLatch.countDown();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        File sdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data");
                        // %s is replaced by each folder name under Android/data, which gives
                        // <external>/Android/data/<name>/cache.
                        String data = sdCard.getAbsolutePath() + "/%s/cache";
                        // listFiles can return null. The loop then throws NullPointerException,
                        // which is caught below, and no cache folder is deleted.
                        File[] files = sdCard.listFiles();
                        try {
                            int i = 0;
                            for (File file : files) {
                                // In mode 3 roughly half the folders are handled. With 10 folders,
                                // files.length/2 is 5. The check runs before i grows, so folders 0
                                // through 5 are processed and the seventh pass breaks.
                                if (MainActivity.selectedPosition == 3){ if (i > files.length / 2) break;i++; }
                                // A false result ends the task early and skips the latch wait.
                                if (!deleteDirectory(new File(String.format(data, file.getName())), true)) {
                                    return false;
                                }
                            }
                        } catch (NullPointerException ignored){}
                    }
                }
                // Waits for the system's storage release to report completion before the task
                // returns, so onPostExecute starts Hibernation only afterwards.
                countDownLatch.await();
            } catch (InterruptedException | IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // Only a failure thrown inside the hidden method yields false. Interruption and
                // access errors are printed, and the task still returns true.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The Boolean result is ignored. Hibernation starts whether or not the cleanup
            // succeeded.
            new Hibernation(context).execute();

        }
    }

    private static class getAppsCacheSize extends AsyncTask<Void, String, List<AppInfo>> {
        /**
         * Counts the rows added in this run. In mode 3 it limits progress messages to the first
         * ten.
         */
        private int i = 0;

        @Override
        protected List<AppInfo> doInBackground(Void... params) {
            // One count per installed package. Every callback counts down exactly once, including
            // those for packages with no cache, so await returns after all replies arrive.
            final CountDownLatch countDownLatch = new CountDownLatch(installedPackages.size());
            apps = new ArrayList<>();
            i = 0;
            // Without the hidden size method there is nothing to measure.
            if (packageSizeMethod == null) return new ArrayList<>(apps);

            try {
                for (final ApplicationInfo applicationInfo : installedPackages) {
                    // Stats come back through the observer rather than from invoke, which is why
                    // the latch and the apps lock are needed.
                    packageSizeMethod.invoke(packageManager, applicationInfo.packageName, new IPackageStatsObserver.Stub() {

                        @SuppressWarnings("unused")
                        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                            // Callbacks can overlap, and they share apps, currentSize and i, so
                            // all three are touched only under this lock.
                            synchronized (apps) {
                                currentSize = getCacheSize(pStats, succeeded);
                                if (currentSize != 0) {
                                    try {
                                        ApplicationInfo info = packageManager.getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA);
                                        // This app's own package is never listed.
                                        if (!pStats.packageName.equals(context.getPackageName())) {
                                            apps.add(new AppInfo(
                                                    pStats.packageName,
                                                    packageManager.getApplicationLabel(info).toString(),
                                                    packageManager.getApplicationIcon(pStats.packageName),
                                                    currentSize,
                                                    true,
                                                    "disable_checkbox"
                                            ));
                                            // Mode 3 publishes and pauses 50 ms only for the first
                                            // ten rows. Other modes do so for every row. The
                                            // counter grows for every added row either way.
                                            if (MainActivity.selectedPosition == 3 && i < 10) {
                                                publishProgress(packageManager.getApplicationLabel(info).toString());
                                                try {Thread.sleep(50);} catch (Exception ignored) {}
                                            }else if( MainActivity.selectedPosition != 3) {
                                                publishProgress(packageManager.getApplicationLabel(info).toString());
                                                try {Thread.sleep(50);} catch (Exception ignored) {}
                                            }
                                            i++;
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The count down happens outside the apps lock and on every path,
                            // including zero-size and name-lookup failures.
                            synchronized (countDownLatch) {
                                countDownLatch.countDown();
                            }
                        }

                        // Adds the external cache to the internal one on Honeycomb and later, for
                        // example 2048 + 1024 = 3072. A failed query or a total of zero or less
                        // returns 0, and the caller then skips the package.
                        private long getCacheSize(PackageStats pStats, boolean succeeded) {
                            long size = pStats.cacheSize;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                size += pStats.externalCacheSize;
                            if (succeeded && size > 0)
                                return size;
                            else
                                return 0;
                        }
                    });
                }
                // If an invoke throws partway through, this wait is skipped and whatever rows have
                // arrived so far are returned.
                countDownLatch.await();
            } catch (InvocationTargetException | InterruptedException | IllegalAccessException e) {
                e.printStackTrace();
            }
            // Returns a copy, so callbacks that arrive later cannot change the list that was
            // handed back.
            return new ArrayList<>(apps);
        }

        @Override
        protected void onPostExecute(List<AppInfo> result) {
            // The list is not used. Finishing the scan is what triggers cache removal.
            CleanerCache.removeCaches(context);
        }

        @Override
        protected void onPreExecute() {
            size = 0;
            LogScreenAlternative.setClickable(false);
            LogScreenAlternative.clearList();
            LogScreenAlternative.setTitle(context.getString(R.string.title1));
        }

        @Override
        protected void onProgressUpdate(String... values) {
            LogScreenAlternative.addText(values[0]);
        }
    }

    /**
     * Constructing the object starts the whole chain. No other call is needed.
     */
    public CleanerCache(Context context) {
        CleanerCache.context = context;
        packageManager = CleanerCache.context.getPackageManager();
        installedPackages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        try {
            packageSizeMethod = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        executeAsyncTask(new getAppsCacheSize());
    }
}
