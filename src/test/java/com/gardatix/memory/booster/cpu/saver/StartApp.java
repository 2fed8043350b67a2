/*
 * Draws the started app's window into a real bitmap, which needs the native graphics mode set on
 * the class. The console lists only the drawer rows that are visible, and the saved PNG is
 * overwritten on every run.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as Android's launcher does it: App, then MainActivity from the launcher's
 * intent. Prints the toolbar title and the drawer's mode texts and saves the window to
 * target/start.png. Run by the README's start command, not by the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // visible() attaches the window, so the decor view is measured and laid out and has a
        // non-zero size for the bitmap below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        // One second of simulated main-looper time lets posted start-up work finish before the
        // titles are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        View header = activity.headerView;
        System.out.println("Drawer: " + ((TextView) header.findViewById(R.id.title)).getText());
        // items and rows are parallel: entry i of each is the text view and the row of drawer
        // position i.
        int[] items = {R.id.drawer_item_text0, R.id.drawer_item_text1, R.id.drawer_item_text2,
                R.id.drawer_item_text3, R.id.drawer_item_text4, R.id.drawer_item_text5};
        int[] rows = {R.id.drawer_item0, R.id.drawer_item1, R.id.drawer_item2, R.id.drawer_item3,
                R.id.drawer_item4, R.id.drawer_item5};
        for (int i = 0; i < items.length; i++) {
            if (header.findViewById(rows[i]).getVisibility() == View.VISIBLE) {
                System.out.println("  " + ((TextView) header.findViewById(items[i])).getText());
            }
        }

        View root = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException on a zero width or height, which is what a
        // window that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory; if target does not exist, FileOutputStream
        // throws FileNotFoundException.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
