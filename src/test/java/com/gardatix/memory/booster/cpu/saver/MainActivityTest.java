/*
 * Launches MainActivity from the launcher intent and checks its opening state straight after
 * setup. The drawer header lists four modes and hides two rows, and its title is the alternative
 * stock string. The drawer is open at START, and the navigation controller sits on
 * alternative_balance_mode.
 */
package com.gardatix.memory.booster.cpu.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheAlternativeDrawerAndTheStockScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        View header = activity.headerView;
        assertEquals("Speed", text(header, R.id.drawer_item_text0));
        assertEquals("Battery", text(header, R.id.drawer_item_text1));
        assertEquals("Stock", text(header, R.id.drawer_item_text2));
        assertEquals("Extreme", text(header, R.id.drawer_item_text3));
        // Rows drawer_item4 and drawer_item5 exist in the header but are GONE in this opening
        // state.
        assertEquals(View.GONE, header.findViewById(R.id.drawer_item4).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.drawer_item5).getVisibility());
        assertEquals(activity.getString(R.string.nav_alternative_stock), text(header, R.id.title));
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(R.id.alternative_balance_mode,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    /**
     * Casts whatever view carries the id to TextView; an id absent from root gives a
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
