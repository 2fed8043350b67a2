/*
 * Drives two activities under Robolectric and checks the titles and rows each shows. LogActivity
 * takes an int mode and hands it to its presenter, an AppListLoader. LogScreenAlternative is the
 * cache and junk cleaner, reached through the CLEAN_CACHE action. Helpers fake installed packages,
 * with optional cache sizes, in the shadow package manager and write zero-filled files under the
 * shadow external storage. run then steps the main looper in 10 ms slices while worker threads
 * progress, collecting each new title and row until a done condition holds. The last tests call
 * static helpers of AppListLoader and CacheUtils directly to pin down counts, caps and deletion
 * rules.
 */
package com.gardatix.memory.booster.cpu.saver.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.applist.AppListLoader;
import app.cache.clean.AppCacheManager;
import app.cache.clean.CacheItem;
import app.cache.clean.CacheUtils;

import com.gardatix.memory.booster.cpu.saver.App;
import com.gardatix.memory.booster.cpu.saver.R;
import com.gardatix.memory.booster.cpu.saver.ui.log.uplifted.LogActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlternativeLogScreensTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers a fake package; system sets FLAG_SYSTEM, the flag the app-list tests expect to be
     * filtered out. Stats and a red icon are added only when cache plus external cache is above
     * zero, so install(..., 3000, 2000) reports 5000 bytes over both fields while install(..., 0,
     * 0) has no stats entry at all.
     */
    private static void install(String packageName, String name, boolean system, long cache, long externalCache) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Named by its label alone: like most apps, it declares no Application class.
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cache;
        stats.externalCacheSize = externalCache;
        shadowOf(context().getPackageManager()).installPackage(info);
        if (cache + externalCache > 0) {
            // The overload taking PackageStats attaches the two cache sizes that a stats query
            // reports for this package.
            shadowOf(context().getPackageManager()).addPackage(info, stats);
            shadowOf(context().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        }
    }

    private static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Parent folders are made first because Files.write does not create them; the content is bytes
     * zero bytes, so expected folder sizes are plain sums of these counts.
     */
    private static File file(String path, int bytes) throws Exception {
        File f = external(path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Casts every adapter item to String, so the list under test must hold plain strings or this
     * throws ClassCastException.
     */
    private static List<String> rows(Activity activity, int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    /**
     * Steps the main looper by 10 ms (and lets background threads run) until done, recording each
     * new title and every row shown.
     */
    private static void run(Activity activity, int listId, List<String> titles, List<String> shown, BooleanSupplier done) throws Exception {
        // Two minutes of wall-clock time bound the loop, so a screen that never finishes fails at
        // the final assertTrue instead of hanging the suite.
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling moves Robolectric's main clock 10 ms and runs the messages due by then, which
            // drives the screens' delayed steps; the short real sleep lets worker threads post
            // their results.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
            String title = title(activity);
            // A title is recorded only when it is non-empty and differs from the last one
            // recorded, so titles seen as A, A, B, A give [A, B, A].
            if (!title.isEmpty() && (titles.isEmpty() || !titles.get(titles.size() - 1).equals(title))) {
                titles.add(title);
            }
            // Rows are kept in first-appearance order without duplicates, so rows that are later
            // cleared from the list still count as shown.
            for (String row : rows(activity, listId)) {
                if (!shown.contains(row)) {
                    shown.add(row);
                }
            }
        }
        // Checked once more because the loop also ends on timeout.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Only create() is run, so the activity is never resumed; the mode travels as the int extra
     * "mode".
     */
    private static ActivityController<LogActivity> startLog(int mode) {
        return Robolectric.buildActivity(LogActivity.class, new Intent(context(), LogActivity.class).putExtra("mode", mode)).create();
    }

    @Test
    public void logActivityShowsEachModesStepsThenCloses() throws Exception {
        install("com.example.one", "One", false, 0, 0);
        install("com.example.two", "Two", false, 0, 0);
        install("com.example.sys", "Sys", true, 0, 0);
        file("Pictures/photo.jpg", 10);
        // modes[m] pairs with steps[m], the title sequence expected for that mode; title_success
        // is appended to each sequence below.
        int[] modes = {2, 3, 4, 6};
        int[][] steps = {{R.string.title9, R.string.title10}, {R.string.title11, R.string.title12},
                {R.string.title7, R.string.title8}, {R.string.title1, R.string.title2, R.string.title3, R.string.title5, R.string.title6}};
        String success = context().getString(R.string.title_success);
        for (int m = 0; m < modes.length; m++) {
            LogActivity activity = startLog(modes[m]).get();
            // Each mode number is passed straight through as the presenter's maxItems.
            assertEquals(modes[m], activity.presenter.maxItems);
            activity.findViewById(R.id.button).performClick();
            // The first click starts the work rather than closing the screen.
            assertFalse(activity.isFinishing());
            List<String> titles = new ArrayList<>();
            List<String> shown = new ArrayList<>();
            run(activity, R.id.lv, titles, shown, () -> title(activity).equals(success));

            List<String> expected = new ArrayList<>();
            for (int id : steps[m]) {
                expected.add(context().getString(id));
            }
            expected.add(success);
            assertEquals(expected, titles);
            // In every mode both user apps are shown and the system-flagged Sys never is.
            assertTrue(shown.contains("One") && shown.contains("Two") && !shown.contains("Sys"));
            // Only mode 6 lists folders, so the Pictures path shows up there and in no other mode.
            assertEquals(modes[m] == 6, shown.contains(external("Pictures").getPath()));
            // After success the adapter is emptied, although rows were shown during the run.
            assertEquals(0, activity.listAdapter.getCount());
            // A second click on the same button, now at success, finishes with RESULT_OK.
            activity.findViewById(R.id.button).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void storageScanListsEachFolderOnce() throws Exception {
        // DCIM holds one file and an empty Camera subfolder, the folder whose row is counted
        // below.
        file("DCIM/a.jpg", 1);
        File camera = external("DCIM/Camera");
        camera.mkdirs();
        LogActivity activity = startLog(6).get();
        // A one-element array because the lambda may not reassign a captured local but may change
        // array contents.
        int[] most = {0};
        run(activity, R.id.lv, new ArrayList<>(), new ArrayList<>(), () -> {
            // Keeps the highest number of copies of the Camera path seen in the list at any step;
            // 1 means it was shown and never listed twice at once.
            most[0] = Math.max(most[0], Collections.frequency(rows(activity, R.id.lv), camera.getPath()));
            return title(activity).equals(context().getString(R.string.title_success));
        });
        assertEquals(1, most[0]);
    }

    @Test
    public void otherModesGoStraightToSuccessAndLeavingCancelsTheScan() throws Exception {
        // Mode 5 is not one of the stepping modes and reaches title_success with no click and no
        // steps.
        LogActivity other = startLog(5).get();
        run(other, R.id.lv, new ArrayList<>(), new ArrayList<>(), () -> title(other).equals(context().getString(R.string.title_success)));

        // Mode 2 is created but never clicked; destroying it must cancel the job of the
        // presenter's coroutine scope and clear its listener.
        ActivityController<LogActivity> controller = startLog(2);
        AppListLoader loader = controller.get().presenter;
        controller.destroy();
        // JobKt.getJob reads the Job element of the scope's context, which must be present for
        // this call to succeed.
        assertTrue(JobKt.getJob(loader.scope.getCoroutineContext()).isCancelled());
        assertNull(loader.listener);
    }

    @Test
    public void collectAppNamesSkipsSystemAppsAndCapsTheList() {
        // Every tenth package, App0, App10 up to App50, is a system app, leaving 54 user apps,
        // enough to exceed the cap of 50.
        for (int i = 0; i < 60; i++) {
            install("com.example.app" + i, "App" + i, i % 10 == 0, 0, 0);
        }
        // 61 installed with the app itself: 50 at most, 25 when reducing.
        ArrayList<String> names = AppListLoader.collectAppNames(null, context(), false);
        assertEquals(50, names.size());
        // App0 is a system app, so it is among the names left out.
        assertFalse(names.contains("App0"));
        assertEquals(25, AppListLoader.collectAppNames(null, context(), true).size());
    }

    @Test
    public void reducingFewerThanFiftyTakesHalfOfAllInstalled() {
        // App0 is the only system app here.
        for (int i = 0; i < 9; i++) {
            install("com.example.app" + i, "App" + i, i == 0, 0, 0);
        }
        // 10 installed with the app itself, one of them a system app: half of all is 5.
        assertEquals(5, AppListLoader.collectAppNames(null, context(), true).size());
        // Without reducing, all 9 non-system apps are listed: App1 to App8 and the app itself.
        assertEquals(9, AppListLoader.collectAppNames(null, context(), false).size());
    }

    /**
     * Marks external storage as mounted before create, then checks that the CLEAN_CACHE action,
     * limited to this package, resolves to LogScreenAlternative, so a wrong intent filter fails
     * here rather than in the cleaning checks.
     */
    private static ActivityController<LogScreenAlternative> startCleaner(int mode) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent("com.gardatix.memory.booster.cpu.saver.CLEAN_CACHE").setPackage(context().getPackageName()).putExtra("mode", mode);
        assertEquals(LogScreenAlternative.class.getName(), context().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(LogScreenAlternative.class, intent).create();
    }

    @Test
    public void cleanerModeFourDisablesCleaningAndHibernationThenFinishes() throws Exception {
        LogScreenAlternative activity = startCleaner(4).get();
        // Mode 4 is started by the button, unlike mode 2 below, which runs without any click.
        activity.findViewById(R.id.activateBtn).performClick();
        assertFalse(activity.isFinishing());
        List<String> titles = new ArrayList<>();
        // Completion is read from the static LogScreenAlternative.finished flag rather than from
        // the title.
        run(activity, R.id.listView1, titles, new ArrayList<>(), () -> LogScreenAlternative.finished);

        // Only the last three distinct titles are compared, so earlier titles do not matter; the
        // last is the string with id 0x7f1100a6.
        assertEquals(List.of("Disabling app cleaning", "Disabling hibernation", context().getString(0x7f1100a6)), titles.subList(titles.size() - 3, titles.size()));
        // Back leaves the finished screen open; only the button closes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.activateBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanerListsCachedAppsDeletesTheirCachesAndListsUserApps() throws Exception {
        // Cached reports 3000 internal and 2000 external cache bytes, External only 10 external
        // bytes, and Clean none, so Clean gets no stats entry.
        install("com.example.cached", "Cached", false, 3000, 2000);
        install("com.example.external", "External", false, 0, 10);
        install("com.example.clean", "Clean", false, 0, 0);
        // Both packages' cache folders are expected to be deleted whole, Clean's as well although
        // its package reported no cache, while the files folder survives.
        File cached = file("Android/data/com.example.cached/cache/a.bin", 5);
        File kept = file("Android/data/com.example.cached/files/b.bin", 5);
        File other = file("Android/data/com.example.clean/cache/c.bin", 5);

        LogScreenAlternative activity = startCleaner(2).get();
        List<String> titles = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        run(activity, R.id.listView1, titles, shown, () -> LogScreenAlternative.finished);

        // Mode 2 shows exactly these three titles, in this order.
        assertEquals(List.of(context().getString(R.string.scanning), context().getString(R.string.junk_process_scan),
                context().getString(R.string.process_scan_done)), titles);
        List<String> withCache = new ArrayList<>();
        for (CacheItem item : AppCacheManager.cacheItems) {
            withCache.add(item.packageName);
        }
        // Sorted because only which packages are in cacheItems is asserted, not their order.
        withCache.sort(null);
        // Clean, without stats, is missing from cacheItems, yet it is still shown below among the
        // listed user apps.
        assertEquals(List.of("com.example.cached", "com.example.external"), withCache);
        assertTrue(shown.containsAll(List.of("Cached", "External", "Clean")));
        assertFalse(cached.getParentFile().exists());
        assertFalse(other.getParentFile().exists());
        assertTrue(kept.exists());
        activity.findViewById(R.id.activateBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modeThreeCleansAboutHalfOfTheCacheFolders() throws Exception {
        List<File> caches = new ArrayList<>();
        // Four packages, each with a one-byte file in its cache folder.
        for (int i = 0; i < 4; i++) {
            caches.add(file("Android/data/com.example.app" + i + "/cache/x.bin", 1));
        }
        LogScreenAlternative activity = startCleaner(3).get();
        run(activity, R.id.listView1, new ArrayList<>(), new ArrayList<>(), () -> LogScreenAlternative.finished);
        int deleted = 0;
        for (File cache : caches) {
            deleted += cache.exists() ? 0 : 1;
        }
        // For four cache folders, mode 3 is expected to delete exactly 3.
        assertEquals(3, deleted);
    }

    @Test
    public void modeSixScansAndDeletesJunk() throws Exception {
        install("com.example.installed", "Installed", false, 0, 0);
        // The setup is a 100-byte file in DCIM/.thumbnails, data of an app that is not installed,
        // data of an installed app, and a Music/inner/empty chain of folders holding no files.
        File thumb = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails/t.jpg");
        thumb.getParentFile().mkdirs();
        Files.write(thumb.toPath(), new byte[100]);
        File gone = file("Android/data/com.example.gone/files/old.bin", 7);
        File keptData = file("Android/data/com.example.installed/files/new.bin", 7);
        File empty = external("Music/inner/empty");
        empty.mkdirs();

        LogScreenAlternative activity = startCleaner(6).get();
        List<String> titles = new ArrayList<>();
        run(activity, R.id.listView1, titles, new ArrayList<>(), () -> LogScreenAlternative.finished);

        assertEquals(context().getString(R.string.cache_clean_done), titles.get(titles.size() - 1));
        List<String> labels = new ArrayList<>();
        for (CacheItem item : CacheUtils.cacheEntries) {
            labels.add(item.label);
        }
        // Entries come as a group label followed by its item; the uninstalled-app trash item is
        // named by the package folder.
        assertEquals(List.of("GALERY", "Thumbnails", "EMPTY FOLDERS", "3 folders",
                "UNINSTALLED APPS TRASH", "com.example.gone"), labels);
        assertFalse(thumb.exists());
        // The thumbnail files are removed but the .thumbnails folder itself stays.
        assertTrue(thumb.getParentFile().isDirectory());
        assertFalse(empty.exists());
        // The whole data folder of the app that is not installed is removed, while the installed
        // app's data below is kept.
        assertFalse(external("Android/data/com.example.gone").exists());
        assertTrue(keptData.exists());
    }

    @Test
    public void eachCleanCountsOnlyItsOwnEmptyFolders() throws Exception {
        // keep.txt keeps Docs itself from counting as an empty folder.
        file("Docs/keep.txt", 1);
        external("Docs/first").mkdirs();
        LogScreenAlternative first = startCleaner(6).get();
        run(first, R.id.listView1, new ArrayList<>(), new ArrayList<>(), () -> LogScreenAlternative.finished);
        // The first clean removes Docs/first; the second clean then sees only Docs/second and
        // Docs/third.
        external("Docs/second").mkdirs();
        external("Docs/third").mkdirs();
        LogScreenAlternative second = startCleaner(6).get();
        run(second, R.id.listView1, new ArrayList<>(), new ArrayList<>(), () -> LogScreenAlternative.finished);

        List<String> labels = new ArrayList<>();
        for (CacheItem item : CacheUtils.cacheEntries) {
            labels.add(item.label);
        }
        // Read after the second run, the entries count 2 folders, so the first run's folder is not
        // carried over.
        assertEquals(List.of("EMPTY FOLDERS", "2 folders"), labels);
    }

    @Test
    public void junkRowsNeedContent() throws Exception {
        // No LogScreenAlternative is created in this test, so the static titleView is given a bare
        // TextView before the task is used.
        LogScreenAlternative.titleView = new TextView(context());
        CacheUtils.JunkScanTask task = new CacheUtils.JunkScanTask(context());
        ArrayList<CacheItem> rows = new ArrayList<>();
        // An empty .thumbnails folder and an empty Android/data folder must add no rows, as
        // checked below.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails").mkdirs();
        task.addThumbnailEntry(rows);
        external("Android/data").mkdirs();
        task.addUninstalledAppsEntries(context(), rows);
        assertEquals(0, rows.size());
    }

    @Test
    public void folderSizeAndDeleteKeepOnlyTheFolder() throws Exception {
        File root = Files.createTempDirectory("junk").toFile();
        File nested = new File(root, "a/b");
        nested.mkdirs();
        Files.write(new File(root, "one.bin").toPath(), new byte[3]);
        Files.write(new File(nested, "two.bin").toPath(), new byte[4]);
        new File(root, "empty").mkdirs();

        // 3 bytes at the top plus 4 in a/b give 7, so sizes are summed through nested folders; an
        // empty or missing folder sizes to 0.
        assertEquals(7, CacheUtils.getFolderSize(root));
        assertEquals(0, CacheUtils.getFolderSize(new File(root, "empty")));
        assertEquals(0, CacheUtils.getFolderSize(new File(root, "missing")));
        CacheUtils.deleteDirContents(root);
        // root still exists and lists nothing: its contents are deleted but not root itself.
        assertEquals(List.of(), List.of(root.list()));
    }

    @Test
    public void unreadableFoldersAreSkipped() throws Exception {
        File root = Files.createTempDirectory("junk").toFile();
        File empty = new File(root, "empty");
        empty.mkdirs();
        Files.write(new File(root, "keep.txt").toPath(), new byte[1]);
        // Unreadable: a directory whose listing is null, as Android gives for a protected folder.
        File locked = new File(root, "locked") {
            @Override public boolean isDirectory() { return true; }
            @Override public File[] listFiles() { return null; }
        };
        // dir keeps the real root path but lists only locked and empty, hiding keep.txt from the
        // scan.
        File dir = new File(root.getPath()) {
            @Override public File[] listFiles() { return new File[]{locked, empty}; }
        };
        // emptyFolders is a static list, reset here so earlier tests leave nothing in it.
        CacheUtils.emptyFolders = new ArrayList<>();
        new CacheUtils.JunkScanTask(context()).findEmptyFolders(dir);
        // locked, whose listing is null, is skipped rather than counted as empty.
        assertEquals(List.of(empty), CacheUtils.emptyFolders);
        // Deleting also gets past the null listing and still removes empty.
        CacheUtils.deleteDirContents(dir);
        assertFalse(empty.exists());
    }
}
