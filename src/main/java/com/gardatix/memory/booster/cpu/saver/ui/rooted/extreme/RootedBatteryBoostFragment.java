/*
 * Drives one screen: it sets the title, passes a paired int and string resource array to the
 * inherited showStats, and wires the activate button. A click saves mode 4 with that int array and
 * the current navigation label. It then hands launchPurchase a LogScreenActivity intent whose
 * "mode" extra and tag are both "battery".
 */
package com.gardatix.memory.booster.cpu.saver.ui.rooted.extreme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ViewIds;
import app.billing.HomeFragment;

import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenActivity;

import common.util.AppUtils;

import androidx.navigation.NavDestination;

import java.util.HashMap;

public final class RootedBatteryBoostFragment extends HomeFragment {
    public HashMap viewCache;

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null reads as a miss, so an id that was not found earlier is searched for
        // again.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // With no view yet, or after the view is destroyed, this returns null and caches nothing.
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that views from the destroyed hierarchy are not returned once a new view
        // exists.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Assumes the layout holds a TextView with this id; a null result would throw on setText.
        TextView textView = (TextView) findCachedView(ViewIds.title);
        textView.setText(getResources().getString(2131820676));
        int[] intArray = getResources().getIntArray(2130903042);
        String[] stringArray = getResources().getStringArray(2130903043);
        showStats(intArray, stringArray);
        ((Button) findCachedView(ViewIds.activate_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RootedBatteryBoostFragment fragment = RootedBatteryBoostFragment.this;
                int[] values = fragment.getResources().getIntArray(2130903042);
                NavDestination entry = AppUtils.getNavController(RootedBatteryBoostFragment.this).getCurrentDestination();
                // With no current destination, or a null label, String.valueOf passes the text
                // "null".
                fragment.saveMode(4, values, String.valueOf(entry != null ? entry.getLabel() : null));
                Intent intent = new Intent(RootedBatteryBoostFragment.this.requireContext(), LogScreenActivity.class);
                intent.putExtra("mode", "battery");
                RootedBatteryBoostFragment.this.launchPurchase(intent, "battery");
            }
        });
    }
}
