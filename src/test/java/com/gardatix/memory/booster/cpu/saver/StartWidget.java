/*
 * Walks one widget action through every screen it reaches, feeding each recorded start intent by
 * hand into the next activity: the widget click, then TransparentActivity with its dialog, then
 * LogScreen. The active value is read from the prefs file before and after the run to show the
 * change it makes.
 */
package com.gardatix.memory.booster.cpu.saver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The widget's start, as Android runs it: the widget is placed, its Speed button tapped, the
 * dialog's Activate taken and the log screen run to its end and closed. Prints the active mode
 * before and after and saves the widget to target/widget.png and target/widget-after.png. Run by
 * the README's command, not by the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWidget {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget returns the new widget's id and has the provider build its views from
        // R.layout.widget; getViewFor then hands back those views.
        int id = widgets.createWidget(ModeWidgetProvider.class, R.layout.widget);
        System.out.println("Active mode before: " + active(app));
        save(widgets.getViewFor(id), "target/widget.png");

        widgets.getViewFor(id).findViewById(R.id.speed).performClick();
        // Lets the click's pending intent be delivered before the started intent is read.
        ShadowLooper.idleMainLooper();
        // Read from the application's shadow, since the widget click does not come from an
        // activity.
        Intent tapped = shadowOf(app).getNextStartedActivity();
        System.out.println("Speed button started " + tapped.getComponent().getShortClassName() + " with mode " + tapped.getStringExtra("mode"));
        TransparentActivity question = Robolectric.buildActivity(TransparentActivity.class, tapped).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.title)).getText()
                + ": " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // android.R.id.button1 is the AlertDialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();

        // Activate starts from the TransparentActivity, so its intent is recorded on that
        // activity's shadow.
        Intent activate = shadowOf(question).getNextStartedActivity();
        System.out.println("Activate started " + activate.getComponent().getShortClassName() + " with mode " + activate.getStringExtra("mode"));
        // Only created, not resumed; the loop below then advances the clock while waiting for the
        // success title.
        LogScreen log = Robolectric.buildActivity(LogScreen.class, activate).create().get();
        TextView title = log.findViewById(R.id.title);
        String success = log.getString(R.string.success);
        // At most 600 steps of 100 ms, a minute of simulated time, stopping once the title equals
        // the success string; contentEquals compares against any CharSequence, so a styled title
        // still matches.
        for (int i = 0; i < 600 && !success.contentEquals(title.getText()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        System.out.println("Log screen: " + title.getText());
        log.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("Log screen finished: " + log.isFinishing());
        System.out.println("Active mode after: " + active(app));
        save(widgets.getViewFor(id), "target/widget-after.png");
    }

    private static String active(Application app) {
        // With no stored active the default 4 is used; the value indexes the drawer items array,
        // so a value outside it throws ArrayIndexOutOfBoundsException.
        int active = app.getSharedPreferences("prefs", 0).getInt("active", 4);
        return active + " (" + app.getResources().getStringArray(R.array.navigation_drawer_items_array)[active] + ")";
    }

    private static void save(View widget, String path) throws Exception {
        // Exactly 1000 px wide with an unspecified height, so the widget takes the height its
        // content asks for.
        widget.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must come before getWidth and getHeight, which stay zero until then and would
        // make createBitmap throw.
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888);
        widget.draw(new Canvas(bitmap));
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
