/*
 * Robolectric tests for the main activity's drawer and mode screens, run in native graphics mode.
 * Preferences are written before Launch.main(). The tests then check which screen opens for each
 * stored position, the drawer header's title and bar widths, and each screen's title, spans and
 * bar heights. They also follow the activate path through the permission dialog to the log screen
 * and its mode extra. ROOTED and ALTERNATIVE list the screen classes in position order, and
 * Launch.rooted() switches which list applies.
 */
package com.gardatix.memory.booster.cpu.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.billing.DrawerHeaderBinder;
import app.billing.HomeFragment;
import app.prefs.PrefsWriter;
import app.typeface.TypefaceSpanCompat;
import app.ui.anim.AnimUtilsKt;

import com.gardatix.memory.booster.cpu.saver.ui.alternative.AltBatteryFragment;
import com.gardatix.memory.booster.cpu.saver.ui.alternative.AltExtremeBoostFragment;
import com.gardatix.memory.booster.cpu.saver.ui.alternative.AltSpeedFragment;
import com.gardatix.memory.booster.cpu.saver.ui.alternative.AltStockFragment;
import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenActivity;
import com.gardatix.memory.booster.cpu.saver.ui.log.uplifted.LogActivity;
import com.gardatix.memory.booster.cpu.saver.ui.rooted.extreme.RootedBatteryBoostFragment;
import com.gardatix.memory.booster.cpu.saver.ui.rooted.extreme.RootedSpeedBoostFragment;
import com.gardatix.memory.booster.cpu.saver.ui.rooted.extreme.RootedStabilityBoostFragment;
import com.gardatix.memory.booster.cpu.saver.ui.rooted.normal.RootedBatteryFragment;
import com.gardatix.memory.booster.cpu.saver.ui.rooted.normal.RootedSpeedFragment;
import com.gardatix.memory.booster.cpu.saver.ui.rooted.normal.RootedStockFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerAndScreensTest {
    /**
     * Indexed both by stored position and by drawer item, so the order must match the rooted
     * positions 0 to 5.
     */
    private static final Class<?>[] ROOTED = {RootedSpeedFragment.class, RootedBatteryFragment.class,
            RootedStockFragment.class, RootedSpeedBoostFragment.class, RootedBatteryBoostFragment.class,
            RootedStabilityBoostFragment.class};
    /**
     * The unrooted screens in position order. Only the first four drawer items are used for them.
     */
    private static final Class<?>[] ALTERNATIVE = {AltSpeedFragment.class, AltBatteryFragment.class,
            AltStockFragment.class, AltExtremeBoostFragment.class};
    private static final int[] DRAWER_ITEMS = {R.id.drawer_item0, R.id.drawer_item1, R.id.drawer_item2,
            R.id.drawer_item3, R.id.drawer_item4, R.id.drawer_item5};

    @After
    public void tearDown() {
        Launch.unrooted();
    }

    @Test
    public void firstStartStoresTheDefaultModeAndSizesTheHeaderBars() {
        MainActivity activity = Launch.main();

        assertFalse(Launch.prefs().getBoolean("isRooted", true));
        assertEquals("Stock", Launch.prefs().getString("currentModeName", null));
        assertFalse(Launch.prefs().contains("currentModePosition"));
        int[] values = activity.getResources().getIntArray(R.array.normal_stability_alternative);
        assertEquals(values[0], Launch.prefs().getInt("currentModeSpeed", -1));
        assertEquals(values[1], Launch.prefs().getInt("currentModeBattery", -1));
        assertEquals(values[2], Launch.prefs().getInt("currentModeStability", -1));
        View header = activity.headerView;
        assertEquals("Stock", ((TextView) header.findViewById(R.id.title)).getText().toString());
        // The header must already be laid out to have a positive width, since the bar widths are
        // derived from it.
        int width = header.findViewById(R.id.menu).getWidth();
        assertTrue(width > 0);
        // Each bar is the menu width times its percentage, truncated by the int cast. A 400 px
        // menu and a value of 75 give 300.
        assertEquals((int) (width * (values[0] / 100.0)), header.findViewById(R.id.currentModeSpeed).getLayoutParams().width);
        assertEquals((int) (width * (values[1] / 100.0)), header.findViewById(R.id.currentModeBattery).getLayoutParams().width);
        assertEquals((int) (width * (values[2] / 100.0)), header.findViewById(R.id.currentModeStability).getLayoutParams().width);
    }

    @Test
    public void laterStartKeepsTheStoredMode() {
        // The stored name and speed are written before launch and are not replaced by the
        // first-start defaults.
        PrefsWriter.put(Launch.prefs(), "currentModeName", "Battery");
        PrefsWriter.put(Launch.prefs(), "currentModeSpeed", 10);
        MainActivity activity = Launch.main();

        assertEquals("Battery", ((TextView) activity.headerView.findViewById(R.id.title)).getText().toString());
        assertEquals(10, Launch.prefs().getInt("currentModeSpeed", -1));
    }

    @Test
    public void headerBarsFollowTheHeaderWidth() {
        MainActivity activity = Launch.main();
        // Inflated without a parent, so the header has no size until it is measured below.
        View header = LayoutInflater.from(activity).inflate(R.layout.nav_header_main, null);
        PrefsWriter.put(Launch.prefs(), "currentModeSpeed", 100);
        PrefsWriter.put(Launch.prefs(), "currentModeBattery", 0);
        PrefsWriter.put(Launch.prefs(), "currentModeStability", 50);
        // A null drawer layout is passed, and the item click listener skips the close when there
        // is none.
        DrawerHeaderBinder binder = new DrawerHeaderBinder(header, activity, activity.navHelper.navController, null);

        // Binding before layout gives every bar a width of 0, because the header width is still 0.
        binder.bindModes();
        assertEquals(0, header.findViewById(R.id.currentModeSpeed).getLayoutParams().width);

        // After an exact 400 px measure and layout, the values 100, 0 and 50 give widths of 400, 0
        // and 200.
        header.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, 400, header.getMeasuredHeight());
        binder.bindModes();
        assertEquals(400, header.findViewById(R.id.currentModeSpeed).getLayoutParams().width);
        assertEquals(0, header.findViewById(R.id.currentModeBattery).getLayoutParams().width);
        assertEquals(200, header.findViewById(R.id.currentModeStability).getLayoutParams().width);
    }

    @Test
    public void drawerItemsOpenTheirModeAndCloseTheDrawer() {
        MainActivity activity = Launch.main();
        View header = activity.headerView;
        // On an unrooted device the last two drawer items are hidden, which leaves four.
        assertEquals(View.GONE, header.findViewById(R.id.drawer_item4).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.drawer_item5).getVisibility());
        for (int i = 0; i < ALTERNATIVE.length; i++) {
            // Opening without animation puts the drawer fully open before each click.
            // Launch.settle runs before isDrawerOpen is read, so the close has finished.
            activity.drawerLayout.openDrawer(GravityCompat.START, false);
            header.findViewById(DRAWER_ITEMS[i]).performClick();
            Launch.settle(activity.drawerLayout);
            assertEquals(ALTERNATIVE[i], Launch.screen(activity).getClass());
            assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void rootedDrawerHasSixItems() throws Exception {
        // Launch.rooted() is called before launch, so the activity starts with isRooted stored as
        // true and all six items shown.
        Launch.rooted();
        MainActivity activity = Launch.main();
        assertTrue(Launch.prefs().getBoolean("isRooted", false));
        assertEquals("Stock", ((TextView) activity.headerView.findViewById(R.id.title)).getText().toString());
        for (int i = 0; i < ROOTED.length; i++) {
            View item = activity.headerView.findViewById(DRAWER_ITEMS[i]);
            assertEquals(View.VISIBLE, item.getVisibility());
            item.performClick();
            Launch.idle();
            assertEquals(ROOTED[i], Launch.screen(activity).getClass());
        }
    }

    @Test
    public void eachStoredPositionOpensTheScreenThatStoresIt() throws Exception {
        for (int p = 0; p < ALTERNATIVE.length; p++) {
            // A new activity is launched for each position, so each launch reads the position
            // written just before it.
            PrefsWriter.put(Launch.prefs(), "currentModePosition", p);
            assertEquals(ALTERNATIVE[p], Launch.screen(Launch.main()).getClass());
        }
        // The rooted list reuses positions 0 to 5, so position 2 now opens RootedStockFragment
        // rather than AltStockFragment.
        Launch.rooted();
        for (int p = 0; p < ROOTED.length; p++) {
            PrefsWriter.put(Launch.prefs(), "currentModePosition", p);
            assertEquals(ROOTED[p], Launch.screen(Launch.main()).getClass());
        }
    }

    @Test
    public void everyScreenShowsItsTitleTextsAndBars() throws Exception {
        checkScreens(ALTERNATIVE);
        Launch.rooted();
        checkScreens(ROOTED);
    }

    private void checkScreens(Class<?>[] screens) {
        for (int p = 0; p < screens.length; p++) {
            PrefsWriter.put(Launch.prefs(), "currentModePosition", p);
            MainActivity activity = Launch.main();
            Fragment screen = Launch.screen(activity);
            View view = screen.requireView();
            NavController nav = Launch.nav(activity);
            assertEquals(nav.getCurrentDestination().getLabel().toString(), ((TextView) view.findViewById(R.id.title)).getText().toString());
            CharSequence text = ((TextView) view.findViewById(R.id.text_home)).getText();
            Spanned spanned = (Spanned) text;
            // text_home carries four bold typeface spans and four size spans. The first bold span
            // covers the first line, from 0 to the first newline.
            TypefaceSpanCompat[] bold = spanned.getSpans(0, text.length(), TypefaceSpanCompat.class);
            assertEquals(4, bold.length);
            assertEquals(0, spanned.getSpanStart(bold[0]));
            assertEquals(text.toString().indexOf('\n'), spanned.getSpanEnd(bold[0]));
            assertEquals(4, spanned.getSpans(0, text.length(), RelativeSizeSpan.class).length);
            int[] values = screenValues(activity, screen);
            int[] bars = {R.id.pb_cpu, R.id.pb_battery, R.id.pb_stability};
            for (int b = 0; b < 3; b++) {
                // The cast happens before the doubling. So at density 1.5, dpToPx(33) gives 49.5,
                // which truncates to 49, for an expected height of 98.
                assertEquals((int) AnimUtilsKt.dpToPx(values[b]) * 2, view.findViewById(bars[b]).getLayoutParams().height);
            }
        }
    }

    private static int[] screenValues(Activity activity, Fragment screen) {
        // The name list and the id list are parallel: a class's position among the names picks the
        // id at the same index. A class that is not listed gives index -1 and throws.
        String name = screen.getClass().getSimpleName();
        int[] ids = {0x7f030012, 0x7f03000e, 0x7f030016, 0x7f030001, 0x7f030011, 0x7f03000d, 0x7f030015, 0x7f030005, 0x7f030002, 0x7f030007};
        String[] names = {"AltSpeedFragment", "AltBatteryFragment", "AltStockFragment", "AltExtremeBoostFragment", "RootedSpeedFragment",
                "RootedBatteryFragment", "RootedStockFragment", "RootedSpeedBoostFragment", "RootedBatteryBoostFragment", "RootedStabilityBoostFragment"};
        return activity.getResources().getIntArray(ids[java.util.Arrays.asList(names).indexOf(name)]);
    }

    /** Presses the screen's activate button and runs Dexter's activity for the permission check. */
    private static void activate(MainActivity activity, View screen) {
        screen.findViewById(R.id.activate_btn).performClick();
        Launch.runDexter(activity);
    }

    /** Activates, confirms the permission dialog and returns the log screen intent started. */
    private static Intent activateAndConfirm(MainActivity activity, View screen) {
        activate(activity, screen);
        // Confirm is pressed on the latest dialog, which activate leaves as the permission dialog
        // when storage is granted.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void activateOnANormalModeSavesItAndStartsItsLogScreenAfterThePermissionDialog() {
        PrefsWriter.put(Launch.prefs(), "currentModePosition", 0);
        MainActivity activity = Launch.main();
        Launch.grantStorage();
        View view = Launch.screen(activity).requireView();

        // Activate saves the position, name and values before the dialog appears, so they are
        // stored even without confirming.
        activate(activity, view);

        assertEquals(0, Launch.prefs().getInt("currentModePosition", -1));
        assertEquals("Speed", Launch.prefs().getString("currentModeName", null));
        // Position 0 unrooted is AltSpeedFragment, and this is the same array id that screenValues
        // pairs with it.
        int[] values = activity.getResources().getIntArray(0x7f030012);
        assertEquals(values[0], Launch.prefs().getInt("currentModeSpeed", -1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LogActivity.class.getName(), started.getComponent().getClassName());
        // Unrooted modes start LogActivity with an int mode, here 2 for the speed screen.
        assertEquals(2, started.getIntExtra("mode", -1));
    }

    @Test
    public void rootedActivatePassesTheModeNameAndCancelOnlyCloses() throws Exception {
        Launch.rooted();
        // Rooted position 1 is RootedBatteryFragment, and its name is stored even though the first
        // dialog is cancelled.
        PrefsWriter.put(Launch.prefs(), "currentModePosition", 1);
        MainActivity activity = Launch.main();
        Launch.grantStorage();
        View view = Launch.screen(activity).requireView();

        activate(activity, view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog: no activity starts and the saved name stays.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Battery", Launch.prefs().getString("currentModeName", null));

        // A second activate on the same view works, and confirming starts LogScreenActivity with
        // the string mode "lite_battery".
        Intent started = activateAndConfirm(activity, view);
        assertEquals(LogScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("lite_battery", started.getStringExtra("mode"));
    }

    @Test
    public void deniedStoragePermissionShowsNothing() {
        MainActivity activity = Launch.main();
        // With storage denied no dialog appears, so the latest dialog is whatever was there
        // before, possibly null.
        Launch.denyStorage();
        Dialog before = ShadowDialog.getLatestDialog();
        activate(activity, Launch.screen(activity).requireView());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void okFromTheLogScreenOpensTheDrawerAndOtherResultsLeaveIt() {
        MainActivity activity = Launch.main();
        Launch.grantStorage();
        View view = Launch.screen(activity).requireView();
        // The drawer is closed without animation, so the result alone decides whether it ends up
        // open.
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);

        Intent started = activateAndConfirm(activity, view);
        // receiveResult delivers the result for the started intent to the activity.
        // RESULT_CANCELED leaves the drawer closed.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        Launch.idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        started = activateAndConfirm(activity, view);
        // RESULT_OK opens the drawer, and Launch.settle runs before the check.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        Launch.settle(activity.drawerLayout);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void notesButtonOpensTheDrawer() {
        MainActivity activity = Launch.main();
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        Launch.idle();
        // The drawer is closed and the looper idled first, so the open state seen afterward comes
        // from the click.
        Launch.screen(activity).requireView().findViewById(R.id.main_button_notes).performClick();
        Launch.settle(activity.drawerLayout);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void optionsMenuInflatesAndUpGoesBack() {
        MainActivity activity = Launch.main();
        // The options menu lives on the toolbar, so it is read from there.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_settings));

        // From alternative_eco_mode, up returns true and goes back to alternative_balance_mode,
        // the destination below it.
        Launch.nav(activity).navigate(R.id.alternative_eco_mode);
        Launch.idle();
        assertTrue(activity.onSupportNavigateUp());
        Launch.idle();
        assertEquals(R.id.alternative_balance_mode, Launch.nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void saveModeStoresItsKeys() {
        MainActivity activity = Launch.main();
        HomeFragment screen = (HomeFragment) Launch.screen(activity);
        // saveMode writes the position as given and the three values in order as speed, battery
        // and stability. Position 5 need not match the current screen.
        screen.saveMode(5, new int[]{1, 2, 3}, "Name");
        assertEquals(5, Launch.prefs().getInt("currentModePosition", -1));
        assertEquals(1, Launch.prefs().getInt("currentModeSpeed", -1));
        assertEquals(2, Launch.prefs().getInt("currentModeBattery", -1));
        assertEquals(3, Launch.prefs().getInt("currentModeStability", -1));
        assertEquals("Name", Launch.prefs().getString("currentModeName", null));
    }
}
