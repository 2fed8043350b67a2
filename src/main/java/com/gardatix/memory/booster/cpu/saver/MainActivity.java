package com.gardatix.memory.booster.cpu.saver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import app.prefs.PreferenceStore;
import app.booster.core.base.common.shared.data.prefs.PrefsWriter;
import app.billing.DrawerHeaderBinder;

import app.root.tools.RootUtils;

import com.google.android.material.navigation.NavigationView;

import h.b.k.j_2;
import h.b.k.m;
import h.b.k.u;
import h.b.k.x;
import h.p.e;
import h.p.i_2;
import h.p.k;
import h.p.k$a;

import j.o.c.g_2;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

import launch.hooks.ActivityHook;
import launch.hooks.LaunchHook;

import unnamed.DrawerItemClickListener;

public final class MainActivity extends j_2 {

    public DrawerHeaderBinder navHelper;
    public View headerView;

    public DrawerLayout drawerLayout;

    @Override
    public void attachBaseContext(Context context) {
        g_2.e(context, "newBase");
        // The base context is wrapped here because attachBaseContext runs before onCreate and
        // before any view is inflated.
        super.attachBaseContext(new i.a.a.a.g_2(context, null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LaunchHook.up(this);
        ActivityHook.attach(this);

        super.onCreate(savedInstanceState);
        Context context = this;
        PreferenceStore modePrefs = new PreferenceStore(context);
        // The root result is stored again on every create. If the check throws, false is stored
        // rather than the previous value being kept.
        try {
            PrefsWriter.put(modePrefs.prefs, "isRooted", RootUtils.isRooted());
        } catch (Exception ignore) {
            PrefsWriter.put(modePrefs.prefs, "isRooted", Boolean.FALSE);
        }
        // Defaults are written only while the mode name is "NotInitialized", so a name that is
        // already stored is left alone.
        if (g_2.a(modePrefs.getCurrentModeName(), "NotInitialized")) {
            int[] numArray;
            String string;
            if (modePrefs.isRooted()) {
                // The array needs at least three entries, read as speed, battery and stability in
                // that order. A shorter array throws ArrayIndexOutOfBoundsException.
                numArray = getResources().getIntArray(R.array.normal_stability);
                g_2.d(numArray, "context.resources.getInt\u2026R.array.normal_stability)");
                SharedPreferences sharedPreferences = getSharedPreferences("root_booster_app_prefs", Context.MODE_PRIVATE);
                PrefsWriter.put(sharedPreferences, "currentModeSpeed", numArray[0]);
                PrefsWriter.put(sharedPreferences, "currentModeBattery", numArray[1]);
                PrefsWriter.put(sharedPreferences, "currentModeStability", numArray[2]);
                string = getResources().getString(R.string.nav_rooted_stock);
            } else {
                // This array uses the same three-entry layout as the rooted one.
                numArray = getResources().getIntArray(R.array.normal_stability_alternative);
                g_2.d(numArray, "context.resources.getInt\u2026al_stability_alternative)");
                SharedPreferences sharedPreferences = getSharedPreferences("root_booster_app_prefs", Context.MODE_PRIVATE);
                PrefsWriter.put(sharedPreferences, "currentModeSpeed", numArray[0]);
                PrefsWriter.put(sharedPreferences, "currentModeBattery", numArray[1]);
                PrefsWriter.put(sharedPreferences, "currentModeStability", numArray[2]);
                string = getResources().getString(R.string.nav_alternative_stock);
            }
            // The mode name is the display string of the default just chosen, kept in the same
            // preferences file as the three values.
            SharedPreferences sharedPreferences = getSharedPreferences("root_booster_app_prefs", Context.MODE_PRIVATE);
            PrefsWriter.put(sharedPreferences, "currentModeName", string);
        }

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(2131492892);

        View toolbar = findViewById(R.id.toolbar);
        g_2.d(toolbar, "findViewById(R.id.toolbar)");
        Toolbar supportToolbar = (Toolbar) toolbar;
        // Installs the toolbar as the support action bar
        m delegate = (m) r();
        // The toolbar is installed only when the delegate's host is an Activity; otherwise this
        // block is skipped.
        if (delegate.g_3 instanceof Activity) {
            delegate.F();
            h.b.k.a actionBar = delegate.l_2;
            if (actionBar instanceof x) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.m = null;
            if (actionBar != null) {
                actionBar.h();
            }
            Object host = delegate.g_3;
            // The host was checked above to be an Activity, so the title comes from the activity.
            u toolbarActionBar = new u(supportToolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.n, delegate.j);
            delegate.l_2 = toolbarActionBar;
            delegate.i.setCallback(toolbarActionBar.c);
            delegate.g();
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // headerView may be null, and every later use of it or of navHelper is guarded.
        headerView = navigationView.c(2131492964);

        NavController navController = g.b.a.a.a.I(this, R.id.nav_host_fragment);
        g_2.f(navigationView, "$this$setupWithNavController");
        g_2.f(navController, "navController");

        // Drawer selections are routed through the nav controller.
        navigationView.setNavigationItemSelectedListener(new h.p.w.a(navController, navigationView));
        // The listener holds the navigation view weakly, so it does not keep the view alive.
        WeakReference weakReference = new WeakReference<>(navigationView);
        h.p.w.b_2 listener = new h.p.w.b_2(weakReference, navController);
        // When the back stack already has an entry, the listener runs once with its top
        // destination so the drawer matches before any change. Only then is it registered.
        if (!navController.h_4.isEmpty()) {
            e backStackEntry = navController.h_4.peekLast();
            listener.a(navController, backStackEntry.e_3, backStackEntry.f);
        }
        navController.l.add(listener);

        if (headerView != null) {
            navHelper = new DrawerHeaderBinder(headerView, this, navController, drawerLayout);
            if (navHelper != null) {
                // Rooted devices use six modes, positions 0 to 5. A position outside that range
                // navigates nowhere, and the start destination stays.
                if (navHelper.modePrefs.isRooted()) {
                    switch (navHelper.modePrefs.getCurrentModePosition()) {
                        case 0:
                            navHelper.navController.e(R.id.rooted_stock_mode, null,null);
                            break;
                        case 1:
                            navHelper.navController.e(R.id.rooted_eco_mode, null,null);
                            break;
                        case 2:
                            navHelper.navController.e(R.id.rooted_balance_mode, null,null);
                            break;
                        case 3:
                            navHelper.navController.e(R.id.rooted_stability_mode, null,null);
                            break;
                        case 4:
                            navHelper.navController.e(R.id.rooted_performance_mode, null,null);
                            break;
                        case 5:
                            navHelper.navController.e(R.id.rooted_max_performance_mode, null,null);
                            break;
                    }
                    // Click tags 1 to 6 go to drawer_item0 through drawer_item5 in order.
                    navHelper.headerView.findViewById(R.id.drawer_item0).setOnClickListener(new DrawerItemClickListener(1,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item1).setOnClickListener(new DrawerItemClickListener(2,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item2).setOnClickListener(new DrawerItemClickListener(3,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item3).setOnClickListener(new DrawerItemClickListener(4,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item4).setOnClickListener(new DrawerItemClickListener(5,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item5).setOnClickListener(new DrawerItemClickListener(6,navHelper));
                } else {
                    // Unrooted devices use four modes, 0 to 3. A position of 4 or 5 saved while
                    // rooted matches no case here.
                    switch (navHelper.modePrefs.getCurrentModePosition()) {
                        case 0:
                            navHelper.navController.e(R.id.alternative_stock_mode, null,null);
                            break;
                        case 1:
                            navHelper.navController.e(R.id.alternative_eco_mode, null,null);
                            break;
                        case 2:
                            navHelper.navController.e(R.id.alternative_balance_mode, null,null);
                            break;
                        case 3:
                            navHelper.navController.e(R.id.alternative_performance_mode, null,null);
                            break;
                    }
                    // The first four item labels are replaced with names taken from resources.
                    View text0 = navHelper.headerView.findViewById(R.id.drawer_item_text0);
                    ((TextView) text0).setText(navHelper.context.getResources().getString(2131820671));
                    View text1 = navHelper.headerView.findViewById(R.id.drawer_item_text1);
                    ((TextView) text1).setText(navHelper.context.getResources().getString(2131820669));
                    View text2 = navHelper.headerView.findViewById(R.id.drawer_item_text2);
                    ((TextView) text2).setText(navHelper.context.getResources().getString(R.string.nav_alternative_stock));
                    View text3 = navHelper.headerView.findViewById(R.id.drawer_item_text3);
                    ((TextView) text3).setText(navHelper.context.getResources().getString(2131820670));

                    navHelper.headerView.findViewById(R.id.drawer_item0).setOnClickListener(new DrawerItemClickListener(7,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item1).setOnClickListener(new DrawerItemClickListener(8,navHelper));
                    navHelper.headerView.findViewById(R.id.drawer_item2).setOnClickListener(new DrawerItemClickListener(9,navHelper));
                    // Tags 7, 8, 9 and 0 differ from the rooted 1 to 6, so the two layouts share
                    // no tag.
                    navHelper.headerView.findViewById(R.id.drawer_item3).setOnClickListener(new DrawerItemClickListener(0,navHelper));
                    View item4 = navHelper.headerView.findViewById(R.id.drawer_item4);
                    g_2.d(item4, "headerLayout.findViewById<View>(R.id.drawer_item4)");
                    // GONE hides the unused fifth and sixth items and frees their space.
                    item4.setVisibility(View.GONE);
                    View item5 = navHelper.headerView.findViewById(R.id.drawer_item5);
                    g_2.d(item5, "headerLayout.findViewById<View>(R.id.drawer_item5)");
                    item5.setVisibility(View.GONE);
                }
            }
        }
        // bindModes runs once here and again from the layout listener below.
        if (headerView != null) {
            DrawerHeaderBinder headerBinder = navHelper;
            if (headerBinder != null) {
                headerBinder.bindModes();
            }
        }
        if (this.drawerLayout != null) {
            DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.o();
            }
        }
        if (this.drawerLayout != null) {
            final DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                ViewTreeObserver viewTreeObserver = drawerLayout.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // The listener is not removed in this class, so bindModes runs after every
                    // global layout pass, not just the first.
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
        return true;
    }

    /**
     * Handles Up. With more than one back-stack entry the controller handles it directly;
     * otherwise the task is rebuilt at a parent graph. If neither acts, super.v() decides.
     */
    @Override
    public boolean v() {
        NavController navController = g.b.a.a.a.I(this, R.id.nav_host_fragment);
        boolean up;
        if (navController.d() == 1) {
            // Only one destination is on the back stack: find the first parent graph that does not
            // start at the current destination and restart the task there through a deep link
            up = false;
            h.p.j_2 destination = navController.c();
            int destId = destination.g;
            k parent = destination.f;
            while (parent != null) {
                if (parent.n != destId) {
                    Bundle extras = new Bundle();
                    Activity activity = navController.b_4;
                    // The launching intent and its matched arguments are passed on only when that
                    // intent carries data.
                    if (activity != null && activity.getIntent() != null && navController.b_4.getIntent().getData() != null) {
                        extras.putParcelable("android-support-nav:controller:deepLinkIntent", navController.b_4.getIntent());
                        h.p.j_2.a match = navController.d.e(new i_2(navController.b_4.getIntent()));
                        if (match != null) {
                            extras.putAll(match.e.a(match.f));
                        }
                    }
                    Context navContext = navController.a_4;
                    Intent intent;
                    // Inside an activity the same activity class is relaunched. Otherwise the
                    // package's launch intent is used, or an empty intent if there is none.
                    if (navContext instanceof Activity) {
                        intent = new Intent(navContext, navContext.getClass());
                    } else {
                        intent = navContext.getPackageManager().getLaunchIntentForPackage(navContext.getPackageName());
                        if (intent == null) {
                            intent = new Intent();
                        }
                    }
                    // 268468224 is 0x10008000, FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK,
                    // so the current task is cleared and replaced.
                    intent.addFlags(268468224);
                    k graph = navController.d;
                    if (graph == null) {
                        throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                    }
                    int targetId = parent.g;
                    // Breadth-first search from the root graph for the parent's id, stopping at
                    // the first node that matches.
                    ArrayDeque<h.p.j_2> deque = new ArrayDeque<>();
                    deque.add(graph);
                    h.p.j_2 target = null;
                    while (!deque.isEmpty() && target == null) {
                        h.p.j_2 node = deque.poll();
                        if (node.g == targetId) {
                            target = node;
                            continue;
                        }
                        if (node instanceof k) {
                            k$a children = new k$a((k) node);
                            while (children.hasNext()) {
                                deque.add((h.p.j_2) children.next());
                            }
                        }
                    }
                    if (target == null) {
                        String destinationName = h.p.j_2.d(navContext, targetId);
                        throw new IllegalArgumentException("Navigation destination " + destinationName
                                + " cannot be found in the navigation graph " + graph);
                    }
                    // If target.b() returns null, the check below throws instead of building a
                    // link with no ids.
                    intent.putExtra("android-support-nav:controller:deepLinkIds", target.b());
                    intent.putExtra("android-support-nav:controller:deepLinkExtras", extras);
                    if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                        throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                    }
                    h.h.d.g_2 taskStack = new h.h.d.g_2(navContext);
                    taskStack.a(new Intent(intent));
                    // Every queued intent, not only the last, gets the launching intent as
                    // deepLinkIntent.
                    for (int i = 0; i < taskStack.e.size(); i++) {
                        taskStack.e.get(i).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                    }
                    taskStack.c();
                    // The current activity is finished only after taskStack.c() has run.
                    Activity hostActivity = navController.b_4;
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                    // Only the first parent that passes the check is used. If none does, up stays
                    // false.
                    up = true;
                    break;
                }
                destId = parent.g;
                parent = parent.f;
            }
        } else {
            up = navController.g();
        }
        return up ? true : super.v();
    }


}
