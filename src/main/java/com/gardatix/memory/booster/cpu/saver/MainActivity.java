/*
 * Main screen that records whether the device is rooted and, while the stored mode name is still
 * NotInitialized, seeds the speed, battery and stability values and the mode name. It then sets up
 * the toolbar and the navigation drawer and moves the nav controller to the destination for the
 * saved mode position. The drawer header items are wired with DrawerItemClickListener codes that
 * differ between rooted and non-rooted devices. The activity publishes itself and its drawer
 * through static fields, and it rebinds the header modes on every layout pass.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import app.prefs.PreferenceStore;
import app.prefs.PrefsWriter;
import app.billing.DrawerHeaderBinder;

import app.root.tools.RootUtils;

import com.google.android.material.navigation.NavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import j.o.c.g_2;

import launch.hooks.ActivityHook;
import launch.hooks.LaunchHook;

import app.billing.DrawerItemClickListener;

public final class MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate only when the header view was inflated; it stays null otherwise, which
     * is why every later use checks it.
     */
    public DrawerHeaderBinder navHelper;
    public View headerView;

    /**
     * Static, so it is replaced by each new activity instance and can be read by code that holds
     * no reference to the activity.
     */
    public static DrawerLayout drawerLayout;

    // Read and set by LogScreen: this activity while it exists, the mode code of the last widget
    // run (4, stock, by default) and the mode code that run made active.
    public static MainActivity instance;
    public static int currentMode = 4;
    public static int activeMode;

    @Override
    public void attachBaseContext(Context context) {
        g_2.e(context, "newBase");
        // Wrapping the base context lets the interceptors installed in ViewPump, such as the
        // default font, apply to views inflated by this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both hooks run before super.onCreate, so they act before any view or preference work
        // below.
        LaunchHook.up(this);
        ActivityHook.attach(this);

        super.onCreate(savedInstanceState);
        instance = this;
        Context context = this;
        PreferenceStore modePrefs = new PreferenceStore(context);
        // Any exception from the root check stores false, so the isRooted key is always written
        // before modePrefs.isRooted() is read further down.
        try {
            PrefsWriter.put(modePrefs.prefs, "isRooted", RootUtils.isRooted());
        } catch (Exception ignore) {
            PrefsWriter.put(modePrefs.prefs, "isRooted", Boolean.FALSE);
        }
        // Seeding happens only while the stored mode name equals NotInitialized.
        if (g_2.a(modePrefs.getCurrentModeName(), "NotInitialized")) {
            int[] numArray;
            String string;
            if (modePrefs.isRooted()) {
                // The first three array entries are taken in order as speed, battery and
                // stability, so the array must hold at least three values.
                numArray = getResources().getIntArray(R.array.normal_stability);
                g_2.d(numArray, "context.resources.getInt\u2026R.array.normal_stability)");
                SharedPreferences sharedPreferences = getSharedPreferences("root_booster_app_prefs", Context.MODE_PRIVATE);
                PrefsWriter.put(sharedPreferences, "currentModeSpeed", numArray[0]);
                PrefsWriter.put(sharedPreferences, "currentModeBattery", numArray[1]);
                PrefsWriter.put(sharedPreferences, "currentModeStability", numArray[2]);
                string = getResources().getString(R.string.nav_rooted_stock);
            } else {
                // Non-rooted devices get the alternative array and the alternative stock label;
                // the values land in the same three keys as in the rooted branch.
                numArray = getResources().getIntArray(R.array.normal_stability_alternative);
                g_2.d(numArray, "context.resources.getInt\u2026al_stability_alternative)");
                SharedPreferences sharedPreferences = getSharedPreferences("root_booster_app_prefs", Context.MODE_PRIVATE);
                PrefsWriter.put(sharedPreferences, "currentModeSpeed", numArray[0]);
                PrefsWriter.put(sharedPreferences, "currentModeBattery", numArray[1]);
                PrefsWriter.put(sharedPreferences, "currentModeStability", numArray[2]);
                string = getResources().getString(R.string.nav_alternative_stock);
            }
            // The mode name is written after the three values, in the same preference file.
            SharedPreferences sharedPreferences = getSharedPreferences("root_booster_app_prefs", Context.MODE_PRIVATE);
            PrefsWriter.put(sharedPreferences, "currentModeName", string);
        }

        // Views must be looked up only after the layout is set, or findViewById returns null.
        setContentView(2131492892);

        View toolbar = findViewById(R.id.toolbar);
        g_2.d(toolbar, "findViewById(R.id.toolbar)");
        Toolbar supportToolbar = (Toolbar) toolbar;
        // Installs the toolbar as the support action bar
        setSupportActionBar(supportToolbar);

        // Both views come from the layout just set; the drawer goes into the static field shared
        // across the class.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        headerView = navigationView.inflateHeaderView(2131492964);

        // Needs the layout to contain the nav host fragment, otherwise the lookup throws.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        g_2.f(navigationView, "$this$setupWithNavController");
        g_2.f(navController, "navController");

        NavigationUI.setupWithNavController(navigationView, navController);

        if (headerView != null) {
            navHelper = new DrawerHeaderBinder(headerView, this, navController, drawerLayout);
            if (navHelper != null) {
                if (navHelper.modePrefs.isRooted()) {
                    // Rooted positions 0 to 5 map to six destinations in order; any other value
                    // leaves the start destination in place.
                    switch (navHelper.modePrefs.getCurrentModePosition()) {
                        case 0:
                            navHelper.navController.navigate(R.id.rooted_stock_mode);
                            break;
                        case 1:
                            navHelper.navController.navigate(R.id.rooted_eco_mode);
                            break;
                        case 2:
                            navHelper.navController.navigate(R.id.rooted_balance_mode);
                            break;
                        case 3:
                            navHelper.navController.navigate(R.id.rooted_stability_mode);
                            break;
                        case 4:
                            navHelper.navController.navigate(R.id.rooted_performance_mode);
                            break;
                        case 5:
                            navHelper.navController.navigate(R.id.rooted_max_performance_mode);
                            break;
                    }
                    // Header items 0 to 5 get codes 1 to 6, one per rooted mode.
                    navHelper.headerView.findViewById(R.id.drawer_item0).setOnClickListener(new DrawerItemClickListener(1,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item1).setOnClickListener(new DrawerItemClickListener(2,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item2).setOnClickListener(new DrawerItemClickListener(3,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item3).setOnClickListener(new DrawerItemClickListener(4,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item4).setOnClickListener(new DrawerItemClickListener(5,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item5).setOnClickListener(new DrawerItemClickListener(6,navHelper));
                } else {
                    // Only positions 0 to 3 exist here; position 3 goes to the alternative
                    // performance mode, not a stability mode.
                    switch (navHelper.modePrefs.getCurrentModePosition()) {
                        case 0:
                            navHelper.navController.navigate(R.id.alternative_stock_mode);
                            break;
                        case 1:
                            navHelper.navController.navigate(R.id.alternative_eco_mode);
                            break;
                        case 2:
                            navHelper.navController.navigate(R.id.alternative_balance_mode);
                            break;
                        case 3:
                            navHelper.navController.navigate(R.id.alternative_performance_mode);
                            break;
                    }
                    // The non-rooted drawer relabels the first four items with the alternative
                    // mode names; item 2 reuses the alternative stock label.
                    View text0 = navHelper.headerView.findViewById(R.id.drawer_item_text0);
                    ((TextView) text0).setText(navHelper.context.getResources().getString(2131820671));
                    View text1 = navHelper.headerView.findViewById(R.id.drawer_item_text1);
                    ((TextView) text1).setText(navHelper.context.getResources().getString(2131820669));
                    View text2 = navHelper.headerView.findViewById(R.id.drawer_item_text2);
                    ((TextView) text2).setText(navHelper.context.getResources().getString(R.string.nav_alternative_stock));
                    View text3 = navHelper.headerView.findViewById(R.id.drawer_item_text3);
                    ((TextView) text3).setText(navHelper.context.getResources().getString(2131820670));

                    // Items 0 to 3 get codes 7, 8, 9 and 0, so no code is shared with the rooted
                    // set.
                    navHelper.headerView.findViewById(R.id.drawer_item0).setOnClickListener(new DrawerItemClickListener(7,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item1).setOnClickListener(new DrawerItemClickListener(8,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item2).setOnClickListener(new DrawerItemClickListener(9,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item3).setOnClickListener(new DrawerItemClickListener(0,navHelper));
                    View item4 = navHelper.headerView.findViewById(R.id.drawer_item4);
                    g_2.d(item4, "headerLayout.findViewById<View>(R.id.drawer_item4)");
                    // GONE, rather than INVISIBLE, also removes the two unused items from the
                    // header layout.
                    item4.setVisibility(View.GONE);
                    View item5 = navHelper.headerView.findViewById(R.id.drawer_item5);
                    g_2.d(item5, "headerLayout.findViewById<View>(R.id.drawer_item5)");
                    item5.setVisibility(View.GONE);
                }
            }
        }
        if (headerView != null) {
            DrawerHeaderBinder headerBinder = navHelper;
            if (headerBinder != null) {
                // Binds the modes once right away; the layout listener below binds them again
                // after layouts.
                headerBinder.bindModes();
            }
        }
        if (this.drawerLayout != null) {
            DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                // The drawer opens from the start edge on every creation of the activity.
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
        if (this.drawerLayout != null) {
            final DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                ViewTreeObserver viewTreeObserver = drawerLayout.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // The listener is never removed, so bindModes runs after every global layout
                    // of the drawer while the view tree lives, not only the first.
                    viewTreeObserver.addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public final void onGlobalLayout() {
                                    if (navHelper != null) {
                                        navHelper.bindModes();
                                    }
                                }
                            }
                    );
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        g_2.e(menu, "menu");
        getMenuInflater().inflate(2131558400, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Handles Up through the nav controller; if it does not act, the activity decides.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return navController.navigateUp() || super.onSupportNavigateUp();
    }


}
