/*
 * Drives one screen: it sets the title, shows a paired int and string resource array through the
 * inherited showStats, and wires the activate button. A click saves mode 2 with that int array and
 * the current navigation label. It then passes a LogScreenActivity intent with "mode" set to
 * "stock" to startBillingConnection.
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

public final class RootedStockFragment extends HomeFragment {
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
        // A cached null reads as a miss, so a failed search is retried on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // No view before creation or after destruction; null is returned and the cache is left
        // unchanged.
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
        // Emptied so that views of the torn-down hierarchy are not reused.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Needs a TextView with this id in the layout, or setText throws.
        TextView textView = (TextView) findCachedView(ViewIds.title);
        textView.setText(getResources().getString(2131820680));
        int[] intArray = getResources().getIntArray(2130903061);
        String[] stringArray = getResources().getStringArray(2130903063);
        showStats(intArray, stringArray);
        ((Button) findCachedView(ViewIds.activate_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RootedStockFragment fragment = RootedStockFragment.this;
                int[] values = fragment.getResources().getIntArray(2130903061);
                NavDestination entry = AppUtils.getNavController(RootedStockFragment.this).getCurrentDestination();
                // Without a current destination, the label saved is the text "null".
                fragment.saveMode(2, values, String.valueOf(entry != null ? entry.getLabel() : null));
                Intent intent = new Intent(RootedStockFragment.this.requireContext(), LogScreenActivity.class);
                intent.putExtra("mode", "stock");
                RootedStockFragment.this.startBillingConnection(intent);
            }
        });
    }
}
