/*
 * Shows the extreme boost screen. The title comes from a string resource, and an integer array
 * with its string array is handed to showStats. On activate, the button records mode 3 with the
 * current destination label through saveMode. It then sends an intent for LogActivity, carrying
 * mode 6, through launchPurchase with the "extrememode" key rather than startBillingConnection.
 * View lookups go through a per-fragment id cache that is reset in onDestroyView.
 */
package com.gardatix.memory.booster.cpu.saver.ui.alternative;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ViewIds;
import app.billing.HomeFragment;

import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenAlternative;
import com.gardatix.memory.booster.cpu.saver.ui.log.uplifted.LogActivity;

import common.util.AppUtils;

import androidx.navigation.NavDestination;

import java.util.HashMap;

/**
 * Fragment for extreme boost mode on alternative UI
 */
public final class AltExtremeBoostFragment extends HomeFragment {
    /**
     * Id-to-view cache; stays null until the first findCachedView call.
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
    public View findCachedView(int id) {
        // A miss searches getView() and caches whatever findViewById returns, which may be null
        // for an id absent from the layout. With no root view it returns null and caches nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so that later lookups rebuild from the new view, not the destroyed one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) findCachedView(ViewIds.title);
        textView.setText(getResources().getString(2131820670));
        int[] intArray = getResources().getIntArray(2130903041);
        String[] stringArray = getResources().getStringArray(2130903044);
        showStats(intArray, stringArray);
        ((Button) findCachedView(ViewIds.activate_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AltExtremeBoostFragment altExtremeFragment = AltExtremeBoostFragment.this;
                int[] intArray = altExtremeFragment.getResources().getIntArray(2130903041);
                NavDestination destination = AppUtils.getNavController(AltExtremeBoostFragment.this).getCurrentDestination();
                // Mode 3 is passed to saveMode. The destination label is passed as text, which
                // becomes "null" when there is no current destination.
                altExtremeFragment.saveMode(3, intArray, String.valueOf(destination != null ? destination.getLabel() : null));
                Intent intent = new Intent(AltExtremeBoostFragment.this.requireContext(), LogActivity.class);
                String str = LogScreenAlternative.MODE_KEY;
                intent.putExtra("mode", 6);
                // Unlike the other alternative modes, this one goes through launchPurchase with a
                // fixed key.
                AltExtremeBoostFragment.this.launchPurchase(intent, "extrememode");
            }
        });
    }
}
