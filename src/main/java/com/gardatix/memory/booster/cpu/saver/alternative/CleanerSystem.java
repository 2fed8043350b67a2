/*
 * Finds and deletes leftover files on external storage in three groups: gallery thumbnails, empty
 * folders, and Android/data folders that no installed package owns. GetSystemTrash scans each
 * group in turn. For each group it finds, it adds a divider row and then checked rows, and it
 * sends folder names or "title_"-prefixed headings to LogScreenAlternative. When the scan ends,
 * the rows are copied into results and CleanSystemTrash deletes each checked row according to its
 * label. It then steps through a timed progress loop and unlocks the screen. The static context,
 * emptyDirs and results tie the scan and the deletion together.
 */
package com.gardatix.memory.booster.cpu.saver.alternative;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.gardatix.memory.booster.cpu.saver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CleanerSystem {
    public static ArrayList<AppInfo> results;
    private static Context context;
    /**
     * Filled during the empty-folder scan, children before their parents, and read back by
     * cleanEmptyFolders.
     */
    private static ArrayList<File> emptyDirs;

    public CleanerSystem(Context context) {
        new GetSystemTrash(context).execute();
    }

    /**
     * Records the current time and then deletes the folders in scan order. A child comes before
     * the parent that scanParent added for it. Deleting /a/b first leaves /a empty, so /a can then
     * be deleted.
     */
    private static void cleanEmptyFolders() {
        saveDate();
        for (File f : emptyDirs) {
            f.delete();
        }
    }

    /**
     * Empties DCIM/.thumbnails but keeps the folder itself.
     */
    public static void cleanGallery() {
        File thumbs = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + "/.thumbnails");
        deleteFolderContent(thumbs);
    }

    /**
     * A null listing means either a plain file, which is deleted, or a missing or unreadable path,
     * which is left alone. A non-empty directory is emptied and then deleted, as an empty one
     * is.
     */
    public static void deleteFolderAndContent(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            if (file.isFile()) {
                file.delete();
            } else {
                return;
            }
        } else if (files.length == 0) {
            file.delete();
        } else {
            deleteFolderContent(file);
            file.delete();
        }
        return;
    }

    /**
     * Removes files and subdirectories recursively; the folder itself stays. A null listing
     * (an unreadable folder) is skipped.
     */
    public static void deleteFolderContent(File file) {
        if (file.listFiles() == null) return;
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                f.delete();
            } else {
                deleteFolderContent(f);
                // After the recursive call the subfolder should hold nothing, so it can be removed
                // as an empty directory.
                f.delete();
            }

        }
    }

    /**
     * Sums file lengths recursively. Directories add only what they contain. A folder holding a
     * 100-byte file and a subfolder with a 50-byte file gives 150, and an empty or unreadable
     * folder gives 0.
     */
    public static long folderSize(File directory) {
        long length = 0;
        if (directory.listFiles() == null || directory.listFiles().length == 0)
            return length;

        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }

    /**
     * Fetches the full installed list on every call and scans it in order. It runs once per
     * Android/data folder, so the cost grows with folders × packages.
     */
    private static boolean isInstalled(Context context, String appPackage) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            Log.d("EVENT", "Installed package :" + packageInfo.packageName);
            if (packageInfo.packageName.equals(appPackage))
                return true;
        }
        return false;
    }

    /**
     * Stores the current time in milliseconds under "date_for_check" in the private "sp"
     * preferences. commit writes synchronously.
     */
    private static void saveDate() {
        Calendar calendar = Calendar.getInstance();
        SharedPreferences preferences = context.getSharedPreferences("sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("date_for_check", calendar.getTimeInMillis());
        editor.commit();
    }

    public static void sleep(Integer integer) {
        try {
            Thread.sleep(integer);
        } catch (Exception ignored) {
        }
    }

    private static class GetSystemTrash extends AsyncTask<Void, String, List<AppInfo>> {
        /**
         * Static fields, shared by every instance of the task. count and length are reset at the
         * start of each empty-folder scan.
         */
        private static ArrayList<AppInfo> apps;
        private static long length = 0;
        private static int count = 0;

        /**
         * Each scan has its own try, so an exception in one still lets the later scans run. The
         * sleeps pace the log between stages.
         */
        @Override
        protected List<AppInfo> doInBackground(Void... params) {
            apps = new ArrayList<>();
            /**scan system trash in Gallery**/
            try {
                scanGallery(apps);
            } catch (Exception ignored) {
            }
            sleep(2000);
            /**System empty-Folders detection**/
            try {
                scanEmptyFolders(apps);
            } catch (Exception ignored) {
            }
            sleep(2000);
            /**Data folders of uninstalled apps detection**/
            try {
                scanUnusedAppData(context, apps);
            } catch (Exception ignored) {
            }
            sleep(1000);
            return apps;
        }

        @Override
        protected void onPostExecute(List<AppInfo> result) {
            // Stores a copy for CleanSystemTrash and starts the deletion right away, without a
            // confirmation step.
            results = new ArrayList<>(result);
            CleanSystemTrash();
        }

        @Override
        protected void onPreExecute() {
            LogScreenAlternative.clearList();
            LogScreenAlternative.setTitle(context.getString(R.string.title3));
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Messages that start with "title_" change the heading, and any other message is
            // appended as a log line.
            if (values[0].startsWith("title_")) {
                LogScreenAlternative.setTitle(values[0].replace("title_", ""));
            } else {
                LogScreenAlternative.addText(values[0]);
            }
        }

        /**
         * Puts the context in the outer static field, which the static helpers and the later
         * deletion task read.
         */
        public GetSystemTrash(Context context) {
            CleanerSystem.context = context;
        }

        /**
         * EMPTY-FOLDERS detection
         **/
        private void scanEmptyFolders(ArrayList<AppInfo> results) {
            publishProgress("title_" + context.getString(R.string.title5));
            emptyDirs = new ArrayList<File>();
            count = 0;
            length = 0;
            scanForEmptyDirs(Environment.getExternalStorageDirectory());
            if (emptyDirs.size() > 0) {
                results.add(new AppInfo("divider", "EMPTY FOLDERS", null, 0, false, ""));
                // The label "<count> folders" is how CleanSystemTrash recognizes this row, through
                // endsWith("folders"). The size is the sum of the File.length values of the
                // collected directories.
                results.add(new AppInfo("empty.folders", count + " folders", null, length, true, ""));
            }
        }

        private void scanForEmptyDirs(File directory) {
            // A null listing throws here. The exception propagates to doInBackground and ends the
            // empty-folder scan.
            // An unreadable subfolder is skipped.
            File[] dirs = directory.listFiles();
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    if (dir.listFiles() == null) continue;
                    if (dir.listFiles().length == 0) {
                        length += dir.length();
                        count++;
                        emptyDirs.add(dir);
                        sleep(50);
                        Log.e("EVENT", "path:" + dir.getAbsolutePath() + "\n");
                        publishProgress(dir.getAbsolutePath());
                        // After an empty folder is recorded, the scan climbs to its parent to see
                        // whether the parent holds only that folder.
                        scanParent(new File(dir.getParent()));
                    } else {
                        scanForEmptyDirs(dir);
                    }
                }
            }
        }

        /**
         * A folder whose single entry is the folder just recorded is counted as well, and the
         * climb continues. For /x/y/z where z is empty, y holds only z, and x also holds a file,
         * both z and y are added but x is not.
         */
        private static void scanParent(File file) {
            if (file.isDirectory() && file.listFiles().length == 1) {
                length += file.length();
                count++;
                emptyDirs.add(file);
                Log.e("EVENT", "parent: " + file.getAbsolutePath() + "\n");
                scanParent(new File(file.getParent()));
            }
        }

        /**
         * SYSTEM TRASH FOLDERS detection
         **/
        private void scanGallery(ArrayList<AppInfo> results) {
            File thumbs = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath() + "/.thumbnails");
            // Rows are added only when the thumbnails folder holds at least one byte.
            if (!(thumbs == null) && folderSize(thumbs) > 0) {
                results.add(new AppInfo("divider", "GALERY", null, 0, false, ""));
                results.add(new AppInfo("gallery.thumbnails", "Thumbnails", null, folderSize(thumbs), true, ""));
            }
        }

        /**
         * Data folders of uninstalled apps detection
         **/
        private void scanUnusedAppData(Context context, ArrayList<AppInfo> results) {
            publishProgress("title_" + context.getString(R.string.title6));
            results.add(new AppInfo("divider", "UNINSTALLED APPS TRASH", null, 0, false, ""));
            // Marks the list size just after the divider. If no folder row follows, the divider is
            // removed again.
            int systemHandle = results.size();
            File dataFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data");
            try {
                // A null listing throws NullPointerException, which is caught below and ends this
                // scan early.
                for (File file : dataFolder.listFiles()) {
                    if (file.isDirectory() && !isInstalled(context, file.getName())) {
                        sleep(50);
                        publishProgress(file.getName());
                        // The absolute path goes into the package-name slot, and CleanSystemTrash
                        // deletes that path.
                        results.add(new AppInfo(file.getAbsolutePath(), file.getName(), null, folderSize(file), true, ""));
                    }
                }
            } catch (NullPointerException ignored) {
            }
            if (results.size() == systemHandle)
                results.remove(results.size() - 1);
        }
    }

    private static class CleanSystemTrash extends AsyncTask<Void, Integer, Boolean> {
        protected Boolean doInBackground(Void... arg0) {
            try {
                // The label picks the action. "Thumbnails" empties the gallery cache, labels
                // ending in "folders" delete the recorded empty folders, and any other checked row
                // is deleted as a path. An exception stops the rest of the list.
                for (AppInfo app : results) {
                    Log.e("EVENT", "try:: " + app.getAppName() + app.isChecked());
                    if (app.getAppName().equals("Thumbnails") && app.isChecked()) {
                        cleanGallery();
                    } else if (app.getAppName().endsWith("folders") && app.isChecked()) {
                        cleanEmptyFolders();
                    } else if (app.isChecked()) {
                        deleteFolderAndContent(new File(app.getPcgName()));
                    }
                }
            } catch (Exception ignored) {}
            // Publishes 100 steps, 30 ms apart, so about three seconds pass before the finish
            // title.
            for (int i = 0; i < 100; i++) {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.publishProgress(i);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            LogScreenAlternative.setTitle(context.getString(R.string.title4));
            LogScreenAlternative.setClickable(true);
        }
    }

    /**
     * Runs through CleanerCache.executeAsyncTask, which uses the thread pool on Honeycomb and
     * later.
     */
    public static void CleanSystemTrash() {
        CleanerCache.executeAsyncTask(new CleanSystemTrash());
    }
}
