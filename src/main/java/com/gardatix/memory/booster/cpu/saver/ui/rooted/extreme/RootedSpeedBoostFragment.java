/*
 * Drives one screen: it sets the title, feeds a paired int and string resource array to the
 * inherited showStats, and wires the activate button. A click saves mode 3 with the int array and
 * the current navigation label. It then passes launchPurchase a LogScreenActivity intent whose
 * "mode" extra and tag are both "speed".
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

public final class RootedSpeedBoostFragment extends HomeFragment {
    /**
     * Maps boxed view ids to found views and is created lazily, so it may be null before the first
     * lookup.
     */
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
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        // The result is cached even when null, but a null entry still misses on the next get.
        view = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is torn down so that stale views are not reused by a later view.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) findCachedView(ViewIds.title);
        textView.setText(getResources().getString(2131820678));
        int[] intArray = getResources().getIntArray(2130903045);
        String[] stringArray = getResources().getStringArray(2130903046);
        showStats(intArray, stringArray);
        ((Button) findCachedView(ViewIds.activate_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RootedSpeedBoostFragment fragment = RootedSpeedBoostFragment.this;
                // Read again from the same resource id, so the saved values match those given to
                // showStats.
                int[] values = fragment.getResources().getIntArray(2130903045);
                NavDestination entry = AppUtils.getNavController(RootedSpeedBoostFragment.this).getCurrentDestination();
                // Without a current destination, the label becomes the text "null".
                fragment.saveMode(3, values, String.valueOf(entry != null ? entry.getLabel() : null));
                Intent intent = new Intent(RootedSpeedBoostFragment.this.requireContext(), LogScreenActivity.class);
                intent.putExtra("mode", "speed");
                RootedSpeedBoostFragment.this.launchPurchase(intent, "speed");
            }
        });
    }
}
