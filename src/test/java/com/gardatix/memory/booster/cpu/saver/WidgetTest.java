/*
 * Checks the mode widget and the screens it leads to. The tests cover the mode texts the widget
 * draws, the mode codes its buttons send to TransparentActivity, how that dialog activates or
 * cancels, and how LogScreen plays its steps, stores the mode and closes the main drawer. Widget
 * texts are checked by the width of the bitmap in each ImageView, which drawnWidth rebuilds with
 * the same font and size. Tests share the prefs file and MainActivity's static fields.
 */
package com.gardatix.memory.booster.cpu.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    private static final String THIN = "Roboto-Thin.ttf";
    private static final String CONDENSED = "RobotoCondensed-Regular.ttf";

    @After
    public void tearDown() {
        // Launch.rooted sets the app.root.su system property, which outlives a test; clearing it
        // after every test keeps the next one unrooted.
        Launch.unrooted();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; this is the file these tests read for active, mode and
        // the button flags.
        return app().getSharedPreferences("prefs", 0);
    }

    private static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app()));
    }

    private static String[] modes() {
        // Indexed by mode number: the tests read modes()[n] as the name of mode n.
        return app().getResources().getStringArray(R.array.navigation_drawer_items_array);
    }

    /** The width of an image that holds the text in the font at the size, with its side margins. */
    private static int drawnWidth(String text, String font, float dp) {
        // Converts dp to px at the test display's density, so at density 1.0, 40 dp gives 40 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, app().getResources().getDisplayMetrics());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.createFromAsset(app().getAssets(), font));
        paint.setTextSize(px);
        // Adds px / 9 on each side in integer arithmetic, then truncates: at 40 px the margin is 4
        // per side, so a 200.6 px text gives 208; at 15 px it is 1 per side.
        return (int) (paint.measureText(text) + px / 9 * 2);
    }

    private static int shownWidth(View widget, int id) {
        return ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String title(LogScreen log) {
        return text(log.getWindow().getDecorView(), R.id.title);
    }

    private static LogScreen start(String mode) {
        Intent intent = new Intent(app(), LogScreen.class);
        if (mode != null) {
            intent.putExtra("mode", mode);
        }
        return Robolectric.buildActivity(LogScreen.class, intent).create().get();
    }

    /** Runs the log screen's posted steps up to its success text; gives each title it showed. */
    private static List<String> play(LogScreen log) {
        List<String> titles = new ArrayList<>();
        String success = log.getString(R.string.success);
        // Capped at 10000 tasks so a screen that never reaches success still ends the loop;
        // runOneTask runs exactly one queued main-looper task, advancing the clock to it.
        for (int i = 0; i < 10000 && !success.equals(title(log)); i++) {
            // Adds a title only when it differs from the last one kept, so a title repeated across
            // several tasks is listed once.
            if (titles.isEmpty() || !titles.get(titles.size() - 1).equals(title(log))) {
                titles.add(title(log));
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The title the loop stopped on, normally the success text, is always added last.
        titles.add(title(log));
        return titles;
    }

    @Test
    public void placedWidgetDrawsTheActiveModeAndTheButtonLabels() {
        View widget = widgets().getViewFor(widgets().createWidget(ModeWidgetProvider.class, R.layout.widget));
        // With no active stored, the large text shows mode 4 in the thin font at 40 dp, and the
        // three buttons show modes 2, 3 and 4 in the condensed font at 15 dp.
        assertEquals(drawnWidth(modes()[4], THIN, 40), shownWidth(widget, R.id.currMode));
        assertEquals(drawnWidth(modes()[2], CONDENSED, 15), shownWidth(widget, R.id.text1));
        assertEquals(drawnWidth(modes()[3], CONDENSED, 15), shownWidth(widget, R.id.text2));
        assertEquals(drawnWidth(modes()[4], CONDENSED, 15), shownWidth(widget, R.id.text3));

        // commit writes synchronously, so the widget placed next reads 7.
        prefs().edit().putInt("active", 7).commit();
        View other = widgets().getViewFor(widgets().createWidget(ModeWidgetProvider.class, R.layout.widget));
        assertEquals(drawnWidth(modes()[7], THIN, 40), shownWidth(other, R.id.currMode));
    }

    @Test
    public void widgetButtonsOpenTheDialogWithTheirModeCodes() {
        View widget = widgets().getViewFor(widgets().createWidget(ModeWidgetProvider.class, R.layout.widget));
        int[] buttons = {R.id.speed, R.id.battery, R.id.stability};
        String[] actions = {Widget.speedAction, Widget.batteryAction, Widget.stabilityAction};
        // The first pass, with the flags unset, expects codes 2, 3 and 4; once the flags are set,
        // the same buttons send 6, 7 and 8.
        String[][] codes = {{"2", "3", "4"}, {"6", "7", "8"}};
        for (String[] expected : codes) {
            for (int i = 0; i < buttons.length; i++) {
                widget.findViewById(buttons[i]).performClick();
                ShadowLooper.idleMainLooper();
                Intent started = shadowOf(app()).getNextStartedActivity();
                assertEquals(TransparentActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(expected[i], started.getStringExtra("mode"));
                // The twin under another name follows the same flags.
                new Widget().onReceive(app(), new Intent(actions[i]));
                assertEquals(expected[i], shadowOf(app()).getNextStartedActivity().getStringExtra("mode"));
            }
            // Nothing in this program stores these flags; set, they pick the extreme modes.
            prefs().edit().putBoolean("speed", true).putBoolean("battery", true).putBoolean("stability", true).commit();
        }
    }

    @Test
    public void dialogNamesTheModeThenActivatesOrCancels() {
        Intent intent = new Intent(app(), TransparentActivity.class).putExtra("mode", "3");
        TransparentActivity screen = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(modes()[3], text(dialog.getWindow().getDecorView(), android.R.id.title));
        assertEquals(app().getString(R.string.setting), text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The positive button starts LogScreen with the same mode code and dismisses the dialog.
        dialog.findViewById(android.R.id.button1).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogScreen.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("mode"));
        assertFalse(dialog.isShowing());

        // Recreated, as on rotation, it asks again for the same mode.
        Robolectric.buildActivity(TransparentActivity.class, intent).setup().recreate();
        // After recreate() rebuilds the activity from the same intent, the new dialog again names
        // mode 3.
        assertEquals(modes()[3], text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.title));

        TransparentActivity other = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        Dialog second = ShadowDialog.getLatestDialog();
        // button2 is the negative button: it dismisses the dialog, finishes the activity and
        // starts nothing.
        second.findViewById(android.R.id.button2).performClick();
        assertFalse(second.isShowing());
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void logScreenPlaysItsStepsThenStoresTheModeUpdatesTheWidgetAndClosesTheDrawer() {
        // A started MainActivity with its drawer open, so the test can see LogScreen close it.
        MainActivity main = Launch.main();
        View widget = widgets().getViewFor(widgets().createWidget(ModeWidgetProvider.class, R.layout.widget));
        LogScreen log = start("7");
        // Before the steps end, back and the button are both ignored: the screen stays and no
        // active value is stored.
        log.onBackPressed();
        log.findViewById(R.id.button).performClick();
        assertFalse(log.isFinishing());
        assertFalse(prefs().contains("active"));

        // Code 7 plays the battery_logs titles in order, then the success title.
        List<String> titles = new ArrayList<>(List.of(app().getResources().getStringArray(R.array.battery_logs)));
        titles.add(app().getString(R.string.title_success));
        assertEquals(titles, play(log));
        // By the end of the steps the mode name is stored, while active still waits for the
        // button.
        assertEquals("battery", prefs().getString("mode", null));
        log.onBackPressed();
        assertFalse(log.isFinishing());

        // Only after success does the button finish the screen, storing 7 both in prefs and in
        // MainActivity.activeMode.
        log.findViewById(R.id.button).performClick();
        assertTrue(log.isFinishing());
        assertEquals(7, prefs().getInt("active", 0));
        assertEquals(7, MainActivity.activeMode);
        // 499 ms after the button the drawer is still open; it is closed once settle has run its
        // further simulated frames.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        Launch.settle(main.drawerLayout);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(drawnWidth(modes()[7], THIN, 40), shownWidth(widget, R.id.currMode));
    }

    @Test
    public void modeCodesPickTheirStepsAndSavedModeAndAMissingCodeTheLastOne() {
        // Each pair is a code and the mode name it stores: 2 and 6 play speed_logs, 3 and 7 play
        // battery_logs, 8 and 4 play stability_logs. The missing code and "x" both expect battery
        // while MainActivity.currentMode is 7, set before the null case and still set for "x".
        String[][] cases = {{"2", "lite_speed"}, {"6", "speed"}, {"3", "lite_battery"}, {"7", "battery"},
                {"8", "stock"}, {"4", "stock"}, {null, "battery"}, {"x", "battery"}};
        int[] arrays = {R.array.speed_logs, R.array.speed_logs, R.array.battery_logs, R.array.battery_logs,
                R.array.stability_logs, R.array.stability_logs, R.array.battery_logs, R.array.battery_logs};
        for (int i = 0; i < cases.length; i++) {
            if (cases[i][0] == null) {
                MainActivity.currentMode = 7;
            }
            // Cleared each time, so the stored mode can only come from this start.
            prefs().edit().clear().commit();
            LogScreen log = start(cases[i][0]);
            // After 300 ms of simulated time the title must be the second step's, index 1 of its
            // array.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(cases[i][0], app().getResources().getStringArray(arrays[i])[1], title(log));
            assertEquals(cases[i][0], cases[i][1], prefs().getString("mode", null));
        }
    }

    @Test
    public void withRootTheRebootDialogsNoFinishesLikeTheButton() throws Exception {
        // The su script here swallows its input and prints nothing.
        Launch.rooted();
        LogScreen log = start("2");
        play(log);
        // With root the button shows the reboot dialog instead of finishing, though active is
        // already stored as 2.
        log.findViewById(R.id.button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(R.string.r_title), text(dialog.getWindow().getDecorView(), R.id.title));
        assertFalse(log.isFinishing());
        assertEquals(2, prefs().getInt("active", 0));

        // The dialog's negative button closes it and finishes the screen, the same end the button
        // reaches without root.
        dialog.findViewById(R.id.negative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(log.isFinishing());
    }
}
