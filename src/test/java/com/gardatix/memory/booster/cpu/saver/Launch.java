/*
 * Static helpers that bring the app to the state a test needs and then step it forward under
 * Robolectric. They launch MainActivity from the launcher intent, run the main looper, slide the
 * drawer, find the shown screen, set storage permissions and answer Dexter's permission activity.
 * rootedPrinting writes an executable shell script and puts its path in the app.root.su system
 * property. That property stays set for the rest of the JVM until unrooted clears it, so a test
 * that calls rooted should call unrooted afterwards, as WidgetTest does in its @After.
 */
package com.gardatix.memory.booster.cpu.saver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the launcher does and drives what the tests need around it. */
public final class Launch {
    private Launch() {
    }

    /**
     * Opens the private file root_booster_app_prefs; WidgetTest reads a different file, prefs, so
     * values written through one are not seen through the other.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("root_booster_app_prefs", Context.MODE_PRIVATE);
    }

    static ActivityController<MainActivity> controller() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the controller comes back holding a resumed activity.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static MainActivity main() {
        MainActivity activity = controller().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs main-looper tasks due within the next three seconds, advancing the simulated clock
        // by that much; anything scheduled later stays queued.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** Moves the drawer's slide on: Robolectric draws no frames, which is where DrawerLayout settles. */
    static void settle(DrawerLayout drawer) {
        // 100 steps of 16 ms, about 1.6 s of simulated time, each followed by computeScroll so the
        // drawer's scroller moves as one drawn frame would move it.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        idle();
    }

    static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    static Fragment screen(MainActivity activity) {
        // The host fragment's child manager holds the destinations, and its primary navigation
        // fragment is the one currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Makes the root stand-in find an su binary: a script that swallows its commands. */
    static void rooted() throws IOException {
        rootedPrinting(null);
    }

    /** As rooted, with an su that answers every command with the given line. */
    public static void rootedPrinting(String line) throws IOException {
        File su = File.createTempFile("fake-su", "");
        // The script reads its input to the end, so piped commands are consumed, then echoes line
        // if one was given; line goes between double quotes as is, so the shell still expands $
        // and backquotes inside it.
        Files.write(su.toPath(), ("#!/bin/sh\ncat > /dev/null\n" + (line == null ? "" : "echo \"" + line + "\"\n")).getBytes());
        su.setExecutable(true);
        su.deleteOnExit();
        System.setProperty("app.root.su", su.getPath());
    }

    public static void unrooted() {
        System.clearProperty("app.root.su");
    }

    static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    static void denyStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Runs Dexter's own activity, which Robolectric only records as started. */
    static void runDexter(Activity from) {
        // getNextStartedActivity removes the oldest recorded start, so an intent for any other
        // activity is consumed here as well.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next != null && DexterActivity.class.getName().equals(next.getComponent().getClassName())) {
            ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, next).setup();
            idle();
            ShadowActivity.PermissionsRequest request = shadowOf(dexter.get()).getLastRequestedPermission();
            if (request != null) {
                // Every requested permission is answered as denied, one result per name.
                int[] denied = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                dexter.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
                idle();
            }
            dexter.pause().stop().destroy();
        }
        idle();
    }
}
