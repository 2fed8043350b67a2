/*
 * Drives one screen: it sets the title, shows a paired int and string resource array through the
 * inherited showStats, and wires the activate button. A click saves mode 5 with the int array and
 * the current navigation label. It then calls launchPurchase with a LogScreenActivity intent whose
 * "mode" extra and tag are both "stability".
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

public final class RootedStabilityBoostFragment extends HomeFragment {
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
        // A hit returns at once; a null stored for an id reads the same as a miss.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // getView is null before the view is created or after it is destroyed, and then nothing is
        // cached.
        View view2 = getView();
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
        // Cleared so that a recreated view never receives views from the previous hierarchy.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Expects a TextView with this id in the layout; a missing view throws on setText.
        TextView textView = (TextView) findCachedView(ViewIds.title);
        textView.setText(getResources().getString(2131820679));
        int[] intArray = getResources().getIntArray(2130903047);
        String[] stringArray = getResources().getStringArray(2130903048);
        showStats(intArray, stringArray);
        ((Button) findCachedView(ViewIds.activate_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RootedStabilityBoostFragment fragment = RootedStabilityBoostFragment.this;
                int[] values = fragment.getResources().getIntArray(2130903047);
                NavDestination entry = AppUtils.getNavController(RootedStabilityBoostFragment.this).getCurrentDestination();
                // A null destination or a null label yields the text "null" through
                // String.valueOf.
                fragment.saveMode(5, values, String.valueOf(entry != null ? entry.getLabel() : null));
                Intent intent = new Intent(RootedStabilityBoostFragment.this.requireContext(), LogScreenActivity.class);
                intent.putExtra("mode", "stability");
                RootedStabilityBoostFragment.this.launchPurchase(intent, "stability");
            }
        });
    }
}
