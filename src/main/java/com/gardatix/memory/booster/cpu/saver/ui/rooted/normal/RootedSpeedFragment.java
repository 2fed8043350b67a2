/*
 * Drives one screen: it sets the title, passes a paired int and string resource array to the
 * inherited showStats, and wires the activate button. A click saves mode 0 with the int array and
 * the current navigation label. It then gives startBillingConnection a LogScreenActivity intent
 * whose "mode" extra is "lite_speed".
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

public final class RootedSpeedFragment extends HomeFragment {
    /**
     * Holds boxed view ids mapped to their views; it is null until findCachedView first runs.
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
        // A hit returns directly; a stored null is treated as a miss and searched for again.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // With no view yet, or after destruction, this returns null without caching.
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
        // Cleared so that stale views from the old hierarchy are not returned after recreation.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) findCachedView(ViewIds.title);
        textView.setText(getResources().getString(2131820677));
        int[] intArray = getResources().getIntArray(2130903057);
        String[] stringArray = getResources().getStringArray(2130903059);
        showStats(intArray, stringArray);
        ((Button) findCachedView(ViewIds.activate_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RootedSpeedFragment fragment = RootedSpeedFragment.this;
                int[] values = fragment.getResources().getIntArray(2130903057);
                NavDestination entry = AppUtils.getNavController(RootedSpeedFragment.this).getCurrentDestination();
                // A null destination or a null label makes String.valueOf pass the text "null".
                fragment.saveMode(0, values, String.valueOf(entry != null ? entry.getLabel() : null));
                Intent intent = new Intent(RootedSpeedFragment.this.requireContext(), LogScreenActivity.class);
                intent.putExtra("mode", "lite_speed");
                RootedSpeedFragment.this.startBillingConnection(intent);
            }
        });
    }
}
