/*
 * Runs the home screen: it shows mode stats with animated bars, saves the chosen mode to private
 * preferences, and wires the drawer and menu buttons. onViewCreated builds the BillingManager and
 * the menu dialog, which the click listeners and billing callbacks use later, and onDestroyView
 * tears them down. Billing callbacks post their dialogs to the UI thread. startBillingConnection
 * and launchPurchase store an intent in pendingIntent, and onConfirmed launches it through an
 * activity-result launcher. When the started activity returns -1, the launcher refreshes the
 * drawer header and opens the drawer.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ViewIds;
import app.ui.anim.AnimUtilsKt;
import app.billing.purchase.dialog.ActionDialog;
import app.billing.purchase.dialog.PermissionDialog;
import app.prefs.PrefsWriter;
import app.typeface.TypefaceSpanCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import com.gardatix.memory.booster.cpu.saver.MainActivity;
import com.gardatix.memory.booster.cpu.saver.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public class HomeFragment extends Fragment implements PermissionDialog.PermissionListener, ActionDialog.ActionListener, BillingCallback {
    /**
     * A new one is created in each onViewCreated; launchPurchase, onDestroyView and the purchase
     * confirm listener read it, and each throws if it was never set.
     */
    public BillingManager billing;
    /**
     * Set by startBillingConnection or launchPurchase and launched by onConfirmed; it is
     * overwritten, never cleared, so a second onConfirmed launches the same intent again.
     */
    public Intent pendingIntent;
    /**
     * Registered in the constructor because the Activity Result API accepts registrations only
     * before the fragment is created; registering in a later callback would throw.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    public ActionDialog menuDialog;

    public HomeFragment() {
        super();
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intrinsics.checkNotNullExpressionValue(result, "result");
                // Only result code -1 is acted on: the header modes are rebound if the header
                // exists, and then the drawer opens, just as the code 0 button does; other codes
                // are ignored.
                if (result.getResultCode() == -1) {
                    // reload the modes shown in the drawer header
                    FragmentActivity activity = HomeFragment.this.requireActivity();
                    MainActivity activity2 = (MainActivity) activity;
                    if (activity2.headerView != null) {
                        DrawerHeaderBinder drawerHeaderBinder = activity2.navHelper;
                        if (drawerHeaderBinder != null) {
                            drawerHeaderBinder.bindModes();
                        }
                    }
                    DrawerLayout drawerLayout = activity2.drawerLayout;
                    if (drawerLayout != null) {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            }
        });
        this.resultLauncher = registerForActivityResult;
    }
    /**
     * Maps view ids to views found in the current view hierarchy; onDestroyView clears it so that
     * views of a destroyed hierarchy are not returned.
     */
    public HashMap viewCache;

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching while there is no root view. A lookup that finds nothing stores
     * null, and since null reads as a miss, the next call searches again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Writes the three stat percentages, the mode name and the list position to the private file
     * root_booster_app_prefs. percent needs at least three entries, read as speed, battery and
     * stability, the same order showStats uses for its bars.
     */
    public final void saveMode(int position, int[] percent, String modeName) {
        Intrinsics.checkNotNullParameter(percent, "percent");
        Intrinsics.checkNotNullParameter(modeName, "modeName");
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Intrinsics.checkNotNullParameter(requireContext, "context");
        Intrinsics.checkNotNullParameter(percent, "percent");
        Intrinsics.checkNotNullParameter(requireContext, "context");
        Intrinsics.checkNotNullParameter(requireContext, "context");
        // Each of the three write groups opens the same file by name, so all five keys land in one
        // preferences file.
        SharedPreferences sharedPreferences = requireContext.getSharedPreferences("root_booster_app_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026EY, Context.MODE_PRIVATE)");
        PrefsWriter.put(sharedPreferences, "currentModeSpeed", percent[0]);
        PrefsWriter.put(sharedPreferences, "currentModeBattery", percent[1]);
        PrefsWriter.put(sharedPreferences, "currentModeStability", percent[2]);
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        Intrinsics.checkNotNullParameter(requireContext2, "context");
        Intrinsics.checkNotNullParameter(modeName, "name");
        Context context = requireContext2;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("root_booster_app_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context.getSharedPrefere\u2026EY, Context.MODE_PRIVATE)");
        Intrinsics.checkNotNullParameter(modeName, "value");
        PrefsWriter.put(sharedPreferences2, "currentModeName", modeName);
        Context requireContext3 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
        Intrinsics.checkNotNullParameter(requireContext3, "context");
        Intrinsics.checkNotNullParameter(requireContext3, "context");
        Intrinsics.checkNotNullParameter(requireContext3, "context");
        SharedPreferences sharedPreferences3 = requireContext3.getSharedPreferences("root_booster_app_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences3, "context.getSharedPrefere\u2026EY, Context.MODE_PRIVATE)");
        PrefsWriter.put(sharedPreferences3, "currentModePosition", position);
    }

    /**
     * Appends each text and then a blank line to the home text view, making the part before the
     * first newline bold and 1.2 times larger.
     */
    public final void showStats(int[] percent, String[] texts) {
        Intrinsics.checkNotNullParameter(percent, "percent");
        Intrinsics.checkNotNullParameter(texts, "texts");
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Typeface createFromAsset = Typeface.createFromAsset(activity.getAssets(), "SourceSansPro-Bold.ttf");
        for (String str : texts) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            Intrinsics.checkNotNullExpressionValue(createFromAsset, "boldFont");
            Typeface typeface = createFromAsset;
            // Each text must contain a newline: without one, indexOf gives -1, which is not a
            // valid span end, and setSpan throws.
            spannableStringBuilder.setSpan(new TypefaceSpanCompat("", typeface), 0, str.indexOf("\n"), 34);
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, str.indexOf("\n"), 33);
            ((TextView) findCachedView(ViewIds.text_home)).append(spannableStringBuilder);
            ((TextView) findCachedView(ViewIds.text_home)).append("\n\n");
        }
        // Each bar target is dpToPx of the percent, cast to int and then doubled; since the cast
        // comes before the multiply, a dpToPx result of 131.25 becomes 131 and then 262.
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ViewIds.bar_layout);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "bar_layout");
        RelativeLayout barLayout = relativeLayout;
        Intrinsics.checkNotNullParameter(barLayout, "layout");
        Intrinsics.checkNotNullParameter(percent, "percent");
        View viewSpeed = barLayout.findViewById(R.id.pb_cpu);
        View viewBattery = barLayout.findViewById(R.id.pb_battery);
        View viewStability = barLayout.findViewById(R.id.pb_stability);

        // animate each bar from its previous width to the new one
        Intrinsics.checkNotNullExpressionValue(viewSpeed, "speedBar");
        // Each bar animates from the target stored by the previous call, so the stored values are
        // updated only after all three animations start; updating first would animate each bar
        // from its new size to itself.
        AnimUtilsKt.animateHeight(viewSpeed, (int) AnimUtilsKt.dpToPx(percent[0]) * 2, AnimUtilsKt.lastSpeedWidth);
        Intrinsics.checkNotNullExpressionValue(viewBattery, "batteryBar");
        AnimUtilsKt.animateHeight(viewBattery, (int) AnimUtilsKt.dpToPx(percent[1]) * 2, AnimUtilsKt.lastBatteryWidth);
        Intrinsics.checkNotNullExpressionValue(viewStability, "stabilityBar");
        AnimUtilsKt.animateHeight(viewStability, (int) AnimUtilsKt.dpToPx(percent[2]) * 2, AnimUtilsKt.lastStabilityWidth);

        // These values are held in AnimUtilsKt rather than in the fragment, so a recreated home
        // view animates from the last values shown.
        AnimUtilsKt.lastSpeedWidth = (int) AnimUtilsKt.dpToPx(percent[0]) * 2;
        AnimUtilsKt.lastBatteryWidth = (int) AnimUtilsKt.dpToPx(percent[1]) * 2;
        AnimUtilsKt.lastStabilityWidth = (int) AnimUtilsKt.dpToPx(percent[2]) * 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_home, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BillingManager billingManager = this.billing;
        // billing is set only in onViewCreated, so destroying a view that never reached it throws
        // here.
        if (billingManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billing");
            throw null;
        }
        // end the billing client connection
        if (billingManager.client != null) {
            billingManager.client.endConnection();
        }
        billingManager.listener = null;

        // Clearing after the view is gone keeps findCachedView from returning views of the
        // destroyed hierarchy.
        clearViewCache();

    }

    @Override
    public void onAccept() {
        // Opens a chooser for an email draft with a fixed recipient and a fixed subject.
        Intent intent = new Intent("android.intent.action.SENDTO",
                Uri.fromParts("mailto", "feedback@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Root Booster PROBLEM");
        this.startActivity(Intent.createChooser(intent, "Send email..."));
    }

    @Override
    public void onReject() {
        FragmentActivity activity = HomeFragment.this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Builds an app details web address from this app's own package name and opens it with a
        // view intent.
        final String packageName = activity.getPackageName();
        Context mContext = HomeFragment.this.requireContext();
        mContext.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
    }
    @Override
    public void onError(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        // Billing errors are posted to the UI thread as a PurchaseDialogRunnable, which offers to
        // buy the same sku again.
        requireActivity().runOnUiThread(new PurchaseDialogRunnable(this, sku));

    }
    @Override
    public void onPurchased(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        // The permission dialog is built inside runOnUiThread, because dialogs must be created on
        // the UI thread.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                FragmentActivity activity = HomeFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                PermissionDialog permissionDialog = new PermissionDialog(activity, HomeFragment.this);

                permissionDialog.show();

           }
        });
    }


    @Override
    public void onSkuDetails(SkuDetails sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        // The sku details go to PriceDialogTask, which also runs on the UI thread.
        requireActivity().runOnUiThread(new PriceDialogTask(this, sku));

    }
    @Override
    public void onConfirmed() {
        // Does nothing when no intent was stored; when the launched activity finishes, the
        // launcher's callback built in the constructor handles the result.
        Intent intent = this.pendingIntent;
        if (intent != null) {
            this.resultLauncher.launch(intent, null);
        }
    }

    /**
     * Stores the intent, then shows the permission dialog; the intent itself starts only when
     * onConfirmed runs later.
     */
    public final void startBillingConnection(Intent mIntent) {
        Intrinsics.checkNotNullParameter(mIntent, "mIntent");
        this.pendingIntent = mIntent;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        new PermissionDialog(requireContext, this).show();
    }

    /**
     * Stores the intent before the purchase starts; onConfirmed launches it later.
     */
    public final void launchPurchase(Intent mIntent, String sku) {
        Intrinsics.checkNotNullParameter(mIntent, "mIntent");
        Intrinsics.checkNotNullParameter(sku, "sku");

        this.pendingIntent = mIntent;
        BillingManager fragment = this.billing;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billing");
            throw null;
        }
        fragment.purchase(sku);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // instantiate billing manager
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        HomeFragment fragment = HomeFragment.this;
        // The fragment is passed as the BillingCallback. The client is built only when the manager
        // has none yet, with the manager as its purchase listener and pending purchases enabled.
        BillingManager billingManager = new BillingManager(activity, this);
        fragment.billing = billingManager;
        if (billingManager.client == null) {
            Activity activity2 = billingManager.activity;
            // The billing client builder needs a context, so a missing activity fails early with
            // this message.
            if (activity2 == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            billingManager.client = BillingClient.newBuilder(activity2).setListener(billingManager).enablePendingPurchases().build();
        }

        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // menuDialog must be set before the listeners below are attached, because the code 1
        // listener reads it on every click.
        menuDialog = new ActionDialog(requireContext, this);
        // Code 0 on the notes button opens the drawer, and code 1 on the report button shows the
        // menu popup.
        view.findViewById(R.id.main_button_notes).setOnClickListener(new ActionClickListener(0, this ));
        view.findViewById(R.id.main_button_report_problem).setOnClickListener(new ActionClickListener(1, this));
    }
}
