/*
 * Turns a click on a drawer header item into navigation. The item's tag picks a destination id
 * from DESTINATIONS, and the binder's NavController navigates there. The binder's drawer layout,
 * when there is one, is then closed toward the start edge.
 */
package app.billing;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.gardatix.memory.booster.cpu.saver.R;

/**
 * A drawer header item: tags 1 to 6 open rooted positions 0 to 5, tags 7, 8, 9 and 0 alternative
 * positions 0 to 3; then the drawer closes.
 */
public final class DrawerItemClickListener implements View.OnClickListener {
    /**
     * The tag indexes this array directly, so it must be 0 to 9. For example, tag 0 navigates to
     * alternative_performance_mode and tag 6 to rooted_max_performance_mode.
     */
    static final int[] DESTINATIONS = {R.id.alternative_performance_mode, R.id.rooted_stock_mode,
            R.id.rooted_eco_mode, R.id.rooted_balance_mode, R.id.rooted_stability_mode,
            R.id.rooted_performance_mode, R.id.rooted_max_performance_mode,
            R.id.alternative_stock_mode, R.id.alternative_eco_mode, R.id.alternative_balance_mode};

    public final int tag;
    public final DrawerHeaderBinder binder;

    public DrawerItemClickListener(int tag, DrawerHeaderBinder binder) {
        this.tag = tag;
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.navController.navigate(DESTINATIONS[tag]);
        // A binder built with a null drawer layout still navigates and just skips the close.
        if (binder.drawerLayout != null) {
            binder.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
