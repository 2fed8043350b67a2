/*
 * Finds junk on external storage and deletes it. JunkScanTask gathers three kinds of rows,
 * reporting progress as it goes: gallery thumbnails, empty folders, and folders under Android/data
 * whose name is not an installed package. When it completes, it copies the rows into cacheEntries
 * and starts CacheDeleteTask, which deletes the checked rows and then marks the log screen
 * finished. The static appContext, cacheEntries and emptyFolders carry state between the two
 * tasks, so JunkScanTask must have been constructed before any deletion runs.
 */
package app.cache.clean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.gardatix.memory.booster.cpu.saver.R;
import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenAlternative;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CacheUtils {

    public static Context appContext;
    public static ArrayList<CacheItem> cacheEntries;
    public static ArrayList<File> emptyFolders;


    public static class CacheDeleteTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void[] params) {
            // Any exception ends the loop at that row. Later rows are left untouched, and the task
            // still returns true.
            try {
                // Rows are told apart by label. Dividers are created unchecked and so are skipped.
                // The Thumbnails row clears the contents of DCIM/.thumbnails, and the summary row
                // labelled like "12 folders" deletes the recorded empty folders. endsWith is
                // case-sensitive, so the "EMPTY FOLDERS" divider does not match.
                for (CacheItem f : cacheEntries) {
                    Log.e("EVENT", "try:: " + f.label + f.checked);

                    if (f.label.equals("Thumbnails") && f.checked) {
                        deleteDirContents(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/.thumbnails"));
                        continue;
                    }
                    if (f.label.endsWith("folders") && f.checked) {
                        clearStoredFiles();
                        continue;
                    }

                    // For other rows, packageName is a file path. A non-empty directory is
                    // emptied first. A plain file is deleted. Each directory is then deleted with
                    // ff.delete.
                    if (f.checked) {
                        File ff = new File(f.packageName);
                        if (ff.listFiles() != null) {
                            if (ff.listFiles().length != 0) {
                                deleteDirContents(ff);
                            }
                        } else {
                            if (ff.isFile()) {
                                ff.delete();
                            }
                            continue;
                        }
                        ff.delete();
                    }
                }
            } catch (Exception e) {
            }


            // Publishes progress 0 through 99 at 30 ms intervals, so the task lasts at least about
            // three seconds after deleting.
            for (int i = 0; i < 100; i++) {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                publishProgress(i);
            }

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            String title = appContext.getString(R.string.cache_clean_done);
            LogScreenAlternative.titleView.setText(title);
            LogScreenAlternative.finished = true;
        }

    }


    /**
     * Fetches the full installed list on every call and scans it linearly. Because it is called
     * once per Android/data folder, 40 folders with 200 apps mean 40 list queries and up to 8,000
     * comparisons.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageManager manager = context.getPackageManager();
        List<ApplicationInfo> installList = manager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo ap : installList) {
            Log.d("EVENT", "Installed package :" + ap.packageName);
            if (ap.packageName.equals(pkg))
                return true;
        }
        return false;
    }


    public static class JunkScanTask extends AsyncTask<Void, String, List<CacheItem>> {
        public static ArrayList<CacheItem> junkEntries;
        public static long junkSize;
        public static int junkCount;


        public JunkScanTask(Context c) {
            // Also sets the outer class's appContext, which CacheDeleteTask and clearStoredFiles
            // read later.
            appContext = c;
        }


        @Override
        protected void onPreExecute() {
            LogScreenAlternative.adapter.clear();
            String title = appContext.getString(R.string.junk_in_scan);
            LogScreenAlternative.titleView.setText(title);
        }


        @Override
        protected void onProgressUpdate(String... values) {
            // A string starting with "title_" replaces the screen title with the rest of the
            // string, so "title_Scanning" shows "Scanning". All other strings are appended to the
            // list. replace removes every occurrence, not only the prefix.
            if (values[0].startsWith("title_")) {
                String title = values[0].replace("title_", "");
                LogScreenAlternative.titleView.setText(title);
            } else {

                String scanndedFile = values[0];
                LogScreenAlternative.adapter.add(scanndedFile);
            }

        }


        @Override
        protected List<CacheItem> doInBackground(Void... params) {
            junkEntries = new ArrayList<>();

            // Each stage has its own try, so an exception in one keeps the rows already added.
            // Rows appear in stage order, and the fixed pauses add five seconds.
            try {
                addThumbnailEntry(junkEntries);
            } catch (Exception ignore) {
            }
            sleepMillis(2000);
            try {
                addEmptyFolderEntries(junkEntries);
            } catch (Exception ignore) {
            }
            sleepMillis(2000);
            try {
                addUninstalledAppsEntries(appContext, junkEntries);
            } catch (Exception ignore) {
            }
            sleepMillis(1000);

            return junkEntries;
        }

        public final void addThumbnailEntry(ArrayList<CacheItem> junkItems) {
            File thumbnailsFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/.thumbnails");
            // Rows are added only when the files inside total more than zero bytes. A missing,
            // unreadable or empty folder gives 0 and adds no rows. CacheDeleteTask matches the
            // second row by its "Thumbnails" label.
            if (getFolderSize(thumbnailsFolder) > 0) {
                CacheItem divider = new CacheItem("divider", "GALERY", null, 0, false, "");
                junkItems.add(divider);
                CacheItem thumbs = new CacheItem("gallery.thumbnails", "Thumbnails", null, getFolderSize(thumbnailsFolder), true, "");
                junkItems.add(thumbs);
            }
        }

        public final void addUninstalledAppsEntries(Context c, ArrayList<CacheItem> junkItems) {
            String title = c.getString(R.string.junk_out_scan);
            publishProgress("title_" + title);
            CacheItem divider = new CacheItem("divider", "UNINSTALLED APPS TRASH", null, 0, false, "");
            junkItems.add(divider);
            // dividerPosition is the size just after the divider is added. If no folder row
            // follows, the size is unchanged and the divider is removed. For example, with 4 rows
            // before, the divider makes 5, and with nothing added, index 4 is dropped.
            int dividerPosition = junkItems.size();
            File externalData = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data");
            try {
                File[] files = externalData.listFiles();
                for (File f : files) {
                    // A folder whose name is not an installed package becomes a checked row. Its
                    // packageName is the folder's absolute path, which CacheDeleteTask deletes.
                    if (f.isDirectory() && !isPackageInstalled(c, f.getName())) {
                        sleepMillis(50);
                        publishProgress(f.getName());
                        junkItems.add(new CacheItem(f.getAbsolutePath(), f.getName(), null, getFolderSize(f), true, ""));
                    }
                }
            } catch (NullPointerException ignore) {
            }
            if (junkItems.size() == dividerPosition) {
                junkItems.remove(junkItems.size() - 1);
            }
        }

        /**
         * junkCount and junkSize are static; each scan counts them again from zero.
         */
        public final void addEmptyFolderEntries(ArrayList<CacheItem> junkItems) {
            String title = appContext.getString(R.string.junk_empty_in_scan);
            publishProgress("title_" + title);
            emptyFolders = new ArrayList<>();
            junkCount = 0;
            junkSize = 0;
            findEmptyFolders(Environment.getExternalStorageDirectory());
            if (emptyFolders.size() > 0) {
                CacheItem divider = new CacheItem("divider", "EMPTY FOLDERS", null, 0, false, "");
                junkItems.add(divider);
                // One summary row covers all empty folders. Its label, such as "12 folders", is
                // what CacheDeleteTask recognises by its ending.
                CacheItem folders = new CacheItem("empty.folders", junkCount + " folders", null, junkSize, true, "");
                junkItems.add(folders);
            }
        }

        /**
         * Goes down depth-first. listFiles returning null throws here, and addEmptyFolderEntries'
         * caller catches it.
         * An unreadable subfolder is skipped.
         */
        public final void findEmptyFolders(File dir) {
            File[] files = dir.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    if (f.listFiles() == null) continue;
                    if (f.listFiles().length == 0) {
                        junkSize += f.length();
                        junkCount++;
                        emptyFolders.add(f);
                        sleepMillis(50);
                        Log.e("EVENT", "path:"+ f.getAbsolutePath() +"\n");
                        publishProgress(f.getAbsolutePath());
                        // Recording the child before its ancestors keeps emptyFolders in
                        // child-first order. clearStoredFiles needs that order because File.delete
                        // removes only empty directories.
                        addEmptyParents(new File(f.getParent()));
                    } else {
                        findEmptyFolders(f);
                    }
                }
            }
        }

        /**
         * Climbs while a directory's single entry is the empty folder below it. For a/b/c, with c
         * empty, b holding only c and a holding only b, the list gets c, then b, then a. The climb
         * stops at the first directory with two or more entries.
         */
        public static void addEmptyParents(File dir) {
            if (dir.isDirectory() && dir.listFiles().length == 1) {
                junkSize += dir.length();
                junkCount++;
                emptyFolders.add(dir);
                Log.e("EVENT", "parent: " + dir.getAbsolutePath()+"\n");
                addEmptyParents(new File(dir.getParent()));
            }
        }


        @Override
        protected void onPostExecute(final List<CacheItem> result) {
            // cacheEntries is assigned before the task starts, so the pool thread deletes this
            // scan's rows.
            cacheEntries = new ArrayList<CacheItem>(result);
            CacheDeleteTask task = new CacheDeleteTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Stores the current time under "date_for_check" in the "sp" preferences using commit, which
     * writes synchronously on the delete task's thread. It then deletes the last scan's folders in
     * recorded order. A folder that gained an entry since the scan stays, because File.delete
     * removes only empty directories.
     */
    public static void clearStoredFiles() {
        Calendar c = Calendar.getInstance();
        SharedPreferences settings = appContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        long dateTime = c.getTimeInMillis();
        editor.putLong("date_for_check", dateTime);
        editor.commit();
        //delete empty
        for (File emptyFolder : emptyFolders) {
            emptyFolder.delete();
        }
    }

    /**
     * Removes files and folders at every level; the directory itself is kept. An unreadable
     * folder is skipped.
     */
    public static void deleteDirContents(File file) {
        File[] contents = file.listFiles();
        if (contents == null) return;
        for (File f : contents) {
            if (f.isFile()) {
                f.delete();
            } else {
                // The subfolder is emptied first because File.delete fails on a non-empty
                // directory.
                deleteDirContents(f);
                f.delete();
            }
        }
    }

    /**
     * Sums file lengths at every depth, and an unreadable or empty folder counts as 0. For
     * example, a.jpg of 100 bytes plus sub/b.jpg of 50 bytes gives 150.
     */
    public static long getFolderSize(File folder) {
        File[] files = folder.listFiles();
        long size = 0;
        if (files == null) return 0;
        if (files.length == 0) return 0;
        for (File file : folder.listFiles()) {
            size += file.isFile() ? file.length() : getFolderSize(file);
        }
        return size;
    }

    public static void sleepMillis(Integer millis) {
        try {
            Thread.sleep(millis.intValue());
        } catch (Exception ignore) {
        }
    }


}
