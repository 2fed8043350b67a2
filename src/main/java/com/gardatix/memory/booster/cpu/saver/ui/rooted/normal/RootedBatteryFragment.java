/*
 * Drives one screen: it sets the title, hands a paired int and string resource array to the
 * inherited showStats, and wires the activate button. A click saves mode 1 with that int array and
 * the current navigation label. It then passes a LogScreenActivity intent with "mode" set to
 * "lite_battery" to startBillingConnection, which takes no tag.
 */
package com.gardatix.memory.booster.cpu.saver.ui.rooted.normal;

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

public final class RootedBatteryFragment extends HomeFragment {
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
        // A cached null counts as a miss, so a failed search is repeated on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // No view exists yet, or it is already destroyed; null is returned and nothing is cached.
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
        // Emptied so that views of the destroyed hierarchy are not handed to a new one.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) findCachedView(ViewIds.title);
        textView.setText(getResources().getString(2131820675));
        int[] intArray = getResources().getIntArray(2130903053);
        String[] stringArray = getResources().getStringArray(2130903055);
        showStats(intArray, stringArray);
        ((Button) findCachedView(ViewIds.activate_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RootedBatteryFragment fragment = RootedBatteryFragment.this;
                // Same resource id as the displayed array, so the saved values match what the
                // screen shows.
                int[] values = fragment.getResources().getIntArray(2130903053);
                NavDestination entry = AppUtils.getNavController(RootedBatteryFragment.this).getCurrentDestination();
                // When there is no current destination, the label passed is the text "null".
                fragment.saveMode(1, values, String.valueOf(entry != null ? entry.getLabel() : null));
                Intent intent = new Intent(RootedBatteryFragment.this.requireContext(), LogScreenActivity.class);
                intent.putExtra("mode", "lite_battery");
                RootedBatteryFragment.this.startBillingConnection(intent);
            }
        });
    }
}
