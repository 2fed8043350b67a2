/*
 * Handles clicks for two home-screen buttons in one listener, choosing the behavior by the which
 * code given at construction. Code 0 refreshes the drawer header modes and opens the navigation
 * drawer. Code 1 builds and shows a menu popup that uses the fragment's menu dialog.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.ViewIds;
import app.billing.purchase.dialog.ActionDialog;

import com.gardatix.memory.booster.cpu.saver.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Cast to HomeFragment on every click, so it must be the home fragment or the click throws a
     * ClassCastException.
     */
    public final Object target;
    public final int which;

    public ActionClickListener(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.which;
        // Only codes 0 and 1 are handled; any other code reaches throw null and throws a
        // NullPointerException on click.
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // open the menu dialog
            ActionDialog menuDialog = ((HomeFragment) this.target).menuDialog;
            // menuDialog is assigned in HomeFragment.onViewCreated, so a click before that point
            // throws here.
            if (menuDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("menuDialog");
                throw null;
            }
            Dialog dialog = new Dialog(menuDialog.context, 2131886327);
            View inflate = View.inflate(menuDialog.context, 2131492915, null);
            // Both menu rows share the same menuDialog and Dialog, told apart by index 0 for the
            // problem row and 1 for the thanks row.
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            ((LinearLayout) inflate.findViewById(ViewIds.report_problem)).setOnClickListener(new MenuItemClickListener(0, menuDialog, dialog));
            ((LinearLayout) inflate.findViewById(ViewIds.say_thanks)).setOnClickListener(new MenuItemClickListener(1, menuDialog, dialog));
            dialog.setContentView(inflate);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            window.setLayout(-2, -2);
            Window window2 = dialog.getWindow();
            Intrinsics.checkNotNull(window2);
            window2.setGravity(8388661);
            dialog.show();
            return;
        }
        HomeFragment fragment = (HomeFragment) this.target;
        FragmentActivity activity = fragment.requireActivity();
        MainActivity mainActivity = (MainActivity) activity;
        // The modes are rebound only when the header and its helper both exist, but the drawer
        // opens either way.
        if (mainActivity.headerView != null) {
            DrawerHeaderBinder drawerHeaderBinder = mainActivity.navHelper;
            if (drawerHeaderBinder != null) {
                drawerHeaderBinder.bindModes();
            }
        }
        DrawerLayout drawerLayout = mainActivity.drawerLayout;
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
