/*
 * Robolectric tests for the paid-mode flow. Clicking a HomeFragment's activate button sets the sku
 * and the kept intent. The tests then drive PurchasesUpdatedListener, BillingListener and
 * BillingManager.onPurchasesUpdated directly with built Purchase and SkuDetails objects. A
 * Recording client keeps what was queried, launched, acknowledged or ended. ShadowDialog shows
 * which dialog the app put up, and its buttons are clicked to follow the path to the price dialog,
 * the permission dialog and the started activity.
 */
package com.gardatix.memory.booster.cpu.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.billing.BillingListener;
import app.billing.BillingManager;
import app.billing.HomeFragment;
import app.billing.PurchasesUpdatedListener;
import app.prefs.PrefsWriter;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gardatix.memory.booster.cpu.saver.ui.alternative.AltExtremeBoostFragment;
import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenActivity;
import com.gardatix.memory.booster.cpu.saver.ui.log.uplifted.LogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * A shared success result. The tests pass it as the store's answer in the callbacks they call,
     * and Recording returns it from isFeatureSupported.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    /**
     * JUnit runs this after every test, failed ones included, so each test ends with
     * Launch.unrooted() whether or not it called Launch.rooted().
     */
    @After
    public void tearDown() {
        Launch.unrooted();
    }

    /**
     * The position is written after the activity has already launched. Whatever Launch.screen
     * returns is then cast, so a screen that is not a HomeFragment throws ClassCastException here.
     */
    private static HomeFragment openScreen(MainActivity activity, int position) {
        PrefsWriter.put(Launch.prefs(), "currentModePosition", position);
        return (HomeFragment) Launch.screen(activity);
    }

    private static Purchase purchase(String sku, int state, boolean acknowledged) throws Exception {
        // The store's JSON writes 0 for purchased and 4 for pending.
        int raw = state == Purchase.PurchaseState.PENDING ? 4 : 0;
        // The token is "token-" plus the sku, so purchase("other", ...) carries "token-other",
        // which is what the acknowledgement test expects. Any state other than PENDING is written
        // as purchased.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\",\"purchaseState\":" + raw
                + ",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    private static SkuDetails details(String sku) throws Exception {
        // Every details object carries the price "9,99 TL" and the type inapp, which are the
        // values the price dialog tests compare against.
        return new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"9,99 TL\"}");
    }

    @Test
    public void extremeActivateStoresTheModeAndShowsTheRetryDialogWhenBillingIsUnavailable() {
        // Position 3 is written before launch, so the unrooted activity opens
        // AltExtremeBoostFragment.
        PrefsWriter.put(Launch.prefs(), "currentModePosition", 3);
        MainActivity activity = Launch.main();
        HomeFragment screen = (HomeFragment) Launch.screen(activity);
        assertTrue(screen instanceof AltExtremeBoostFragment);

        // The click stores the mode and prepares the sku and the kept intent. With billing
        // unavailable, the next visible dialog is the retry dialog, which has a cancel button.
        screen.requireView().findViewById(R.id.activate_btn).performClick();
        Launch.idle();

        assertEquals(3, Launch.prefs().getInt("currentModePosition", -1));
        assertEquals("Extreme", Launch.prefs().getString("currentModeName", null));
        assertEquals("extrememode", screen.billing.sku);
        assertEquals(LogActivity.class.getName(), screen.pendingIntent.getComponent().getClassName());
        // The alternative extreme mode keeps LogActivity with the int extra 6, while rooted modes
        // pass a string extra instead.
        assertEquals(6, screen.pendingIntent.getIntExtra("mode", -1));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertTrue(retry.findViewById(R.id.cancel_button) != null);

        // Confirming retry closes this dialog, and a fresh retry dialog replaces it. Cancelling
        // that one closes it without opening another, so the latest dialog stays the same object.
        retry.findViewById(R.id.confirm_button).performClick();
        Launch.idle();
        assertFalse(retry.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(retry, again);
        assertTrue(again.isShowing());
        again.findViewById(R.id.cancel_button).performClick();
        assertFalse(again.isShowing());
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rootedBoostModesAskForTheirSku() throws Exception {
        // Rooted positions 3, 4 and 5 map to the skus speed, battery and stability, in that order.
        // For example, i = 1 writes position 4 and expects "battery" both as the sku and as the
        // log screen's string extra.
        Launch.rooted();
        String[] skus = {"speed", "battery", "stability"};
        for (int i = 0; i < 3; i++) {
            PrefsWriter.put(Launch.prefs(), "currentModePosition", 3 + i);
            // A fresh activity is launched each round, so each position is read at start.
            MainActivity activity = Launch.main();
            HomeFragment screen = (HomeFragment) Launch.screen(activity);
            screen.requireView().findViewById(R.id.activate_btn).performClick();
            Launch.idle();
            assertEquals(skus[i], screen.billing.sku);
            assertEquals(LogScreenActivity.class.getName(), screen.pendingIntent.getComponent().getClassName());
            assertEquals(skus[i], screen.pendingIntent.getStringExtra("mode"));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void ownedPurchaseShowsThePermissionDialogThatStartsTheKeptIntent() throws Exception {
        MainActivity activity = Launch.main();
        // Storage is granted first, so the permission check run by runDexter reaches the confirm
        // dialog.
        Launch.grantStorage();
        HomeFragment screen = openScreen(activity, 2);
        Intent kept = new Intent(activity, LogActivity.class).putExtra("mode", 6);
        // The kept intent and the sku are set by hand rather than through activate, so only the
        // listener path is exercised.
        screen.pendingIntent = kept;
        screen.billing.sku = "extrememode";

        // An acknowledged purchase whose product is the current sku counts as owned, so the
        // listener goes on to the permission dialog.
        new PurchasesUpdatedListener(screen.billing).onQueryPurchasesResponse(OK,
                Collections.singletonList(purchase("extrememode", Purchase.PurchaseState.PURCHASED, true)));
        Launch.runDexter(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();

        // The kept intent is started for a result, carrying the mode extra 6 set above.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(6, started.getIntExtra("mode", -1));
    }

    @Test
    public void notOwnedQueriesTheSkuDetailsUnderTheProductName() throws Exception {
        MainActivity activity = Launch.main();
        HomeFragment screen = openScreen(activity, 2);
        Recording client = new Recording();
        screen.billing.client = client;
        // Each pair is the current sku and the product it should query. The three rooted boost
        // skus all query "extreme", while "extrememode" queries itself.
        String[][] cases = {{"speed", "extreme"}, {"battery", "extreme"}, {"stability", "extreme"}, {"extrememode", "extrememode"}};
        for (String[] c : cases) {
            screen.billing.sku = c[0];
            // The only purchase is "other", which matches none of the skus, so every round takes
            // the not-owned path. skuQuery keeps only the last query, so it is checked inside the
            // loop.
            new PurchasesUpdatedListener(screen.billing).onQueryPurchasesResponse(OK,
                    Collections.singletonList(purchase("other", Purchase.PurchaseState.PURCHASED, true)));
            assertEquals(Collections.singletonList(c[1]), client.skuQuery.getSkusList());
            assertEquals("inapp", client.skuQuery.getSkuType());
        }
    }

    @Test
    public void failedQueryShowsTheRetryDialog() throws Exception {
        MainActivity activity = Launch.main();
        HomeFragment screen = openScreen(activity, 2);
        Dialog before = ShadowDialog.getLatestDialog();
        // An ERROR response puts up a new dialog that has a cancel button, which is the retry
        // dialog.
        new PurchasesUpdatedListener(screen.billing).onQueryPurchasesResponse(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build(), new ArrayList<>());
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button) != null);
    }

    @Test
    public void skuDetailsShowThePriceDialogWhoseConfirmLaunchesTheFlow() throws Exception {
        MainActivity activity = Launch.main();
        HomeFragment screen = openScreen(activity, 2);
        Recording client = new Recording();
        screen.billing.client = client;
        // With the sku "speed", the price dialog shows layout_extreme_mode as GONE.
        screen.billing.sku = "speed";

        new BillingListener(screen.billing).onSkuDetailsResponse(OK, Collections.singletonList(details("extreme")));
        Dialog price = ShadowDialog.getLatestDialog();
        assertEquals("Price: 9,99 TL", ((TextView) price.findViewById(R.id.price_text)).getText().toString());
        assertEquals(View.GONE, price.findViewById(R.id.layout_extreme_mode).getVisibility());
        // Confirm closes the price dialog and calls launchBillingFlow. An OK flow result adds no
        // dialog, so the latest dialog is still the price dialog.
        price.findViewById(R.id.confirm_button).performClick();
        assertFalse(price.isShowing());
        assertTrue(client.flow != null);
        assertSame(ShadowDialog.getLatestDialog(), price);

        // When launchBillingFlow returns SERVICE_DISCONNECTED, confirming the next price dialog
        // leads to the retry dialog instead.
        client.flowResult = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        new BillingListener(screen.billing).onSkuDetailsResponse(OK, Collections.singletonList(details("extreme")));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button) != null);
    }

    @Test
    public void emptyOrFailedSkuDetailsShowTheRetryDialog() throws Exception {
        MainActivity activity = Launch.main();
        HomeFragment screen = openScreen(activity, 2);
        Dialog before = ShadowDialog.getLatestDialog();
        // An OK answer with an empty list and an ERROR answer with a non-empty list each put up a
        // new retry dialog.
        new BillingListener(screen.billing).onSkuDetailsResponse(OK, new ArrayList<>());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotSame(before, retry);
        new BillingListener(screen.billing).onSkuDetailsResponse(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build(), Collections.singletonList(details("extreme")));
        assertNotSame(retry, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button) != null);
    }

    @Test
    public void turkishPutsThePriceFirst() throws Exception {
        // The default locale is swapped inside try and restored in finally, so later tests keep
        // their locale even when the assertion fails.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("tr", "TR"));
            MainActivity activity = Launch.main();
            HomeFragment screen = openScreen(activity, 2);
            new BillingListener(screen.billing).onSkuDetailsResponse(OK, Collections.singletonList(details("extreme")));
            // In this locale the price text puts the price before the label, where other locales
            // give Price: 9,99 TL.
            assertEquals("9,99 TL Price:", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.price_text)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void newPurchasesAreAcknowledgedAndOnlyAVerifiedListUnlocks() throws Exception {
        MainActivity activity = Launch.main();
        Launch.grantStorage();
        HomeFragment screen = openScreen(activity, 2);
        Recording client = new Recording();
        BillingManager billing = screen.billing;
        billing.client = client;
        // The sku "battery" is unlocked by a purchase of the product "extreme", which matches the
        // query mapping in the not-owned test.
        billing.sku = "battery";
        screen.pendingIntent = new Intent(activity, LogScreenActivity.class);

        // Of the three purchases, only "other" is both purchased and not yet acknowledged, so only
        // its token is acknowledged. The pending extreme purchase is neither acknowledged nor
        // starts anything.
        billing.onPurchasesUpdated(OK, Arrays.asList(purchase("extreme", Purchase.PurchaseState.PENDING, false),
                purchase("other", Purchase.PurchaseState.PURCHASED, false), purchase("x", Purchase.PurchaseState.PURCHASED, true)));
        // The acknowledgement is awaited by polling because the call may come from another thread.
        // Without the wait, the list could still be empty at the assertion.
        awaitAcknowledged(client, 1);
        assertEquals(Collections.singletonList("token-other"), client.acknowledged);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // USER_CANCELED is ignored even when an owned extreme purchase is in the list, so nothing
        // starts.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(),
                Collections.singletonList(purchase("extreme", Purchase.PurchaseState.PURCHASED, true)));
        Launch.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only OK with a purchased, acknowledged extreme purchase leads to the permission dialog
        // and then to LogScreenActivity.
        billing.onPurchasesUpdated(OK, Collections.singletonList(purchase("extreme", Purchase.PurchaseState.PURCHASED, true)));
        Launch.runDexter(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(LogScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static void awaitAcknowledged(Recording client, int count) throws InterruptedException {
        // Polls up to 1000 times at 10 ms each, about 10 seconds in all. It returns quietly on
        // timeout and leaves the failure to the assertion that follows.
        for (int i = 0; i < 1000 && client.acknowledged.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void destroyingTheScreenEndsTheConnectionAndDropsTheListener() {
        MainActivity activity = Launch.main();
        HomeFragment screen = openScreen(activity, 2);
        Recording client = new Recording();
        screen.billing.client = client;
        // The manager is held before navigation so it can still be checked after the screen is
        // gone.
        BillingManager billing = screen.billing;

        // Navigating away and then popping back through alternative_balance_mode with inclusive
        // set removes those entries and destroys the screen. The test then expects the client
        // connection to be ended and the listener to be cleared.
        Launch.nav(activity).navigate(R.id.alternative_eco_mode);
        Launch.nav(activity).popBackStack(R.id.alternative_balance_mode, true);
        Launch.idle();

        assertTrue(client.ended);
        assertNull(billing.listener);
    }

    @Test
    public void menuItemsReportAProblemAndSayThanks() {
        MainActivity activity = Launch.main();
        HomeFragment screen = openScreen(activity, 2);

        screen.requireView().findViewById(R.id.main_button_report_problem).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(Gravity.TOP | Gravity.END, menu.getWindow().getAttributes().gravity);
        // report_problem closes the menu and starts a chooser wrapping a mailto SENDTO intent with
        // a fixed subject.
        menu.findViewById(R.id.report_problem).performClick();
        assertFalse(menu.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Root Booster PROBLEM", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The menu is opened again because its item closed the first one. say_thanks opens the
        // app's store page by package name.
        screen.requireView().findViewById(R.id.main_button_report_problem).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.say_thanks).performClick();
        assertFalse(second.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getData().toString());
    }

    /** A client that records what the app asks of it. */
    static final class Recording extends BillingClient {
        /**
         * Synchronized because acknowledgePurchase may be called off the test thread while
         * awaitAcknowledged reads the size.
         */
        final List<String> acknowledged = Collections.synchronizedList(new ArrayList<>());
        SkuDetailsParams skuQuery;
        BillingFlowParams flow;
        /**
         * The result code that launchBillingFlow returns. Tests set it to a failure to reach the
         * retry path.
         */
        int flowResult = BillingResponseCode.OK;
        boolean ended;

        /**
         * Always connected and ready, and startConnection never calls back, so the app sees a
         * ready client without any connection callback.
         */
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String feature) { return OK; }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            flow = params;
            return BillingResult.newBuilder().setResponseCode(flowResult).build();
        }
        /**
         * Returns null, because the tests deliver purchase results by calling the listeners
         * directly.
         */
        @Override public Purchase.PurchasesResult queryPurchases(String type) { return null; }
        /**
         * The response listener is never called; only the token is kept.
         */
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            acknowledged.add(params.getPurchaseToken());
        }
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { }
        @Override public void endConnection() { ended = true; }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) { }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) { }
        /**
         * Only records the query and never answers, so sku details responses come from the tests
         * calling BillingListener themselves.
         */
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) { skuQuery = params; }
        @Override public void startConnection(BillingClientStateListener listener) { }
        @Override public boolean isReady() { return true; }
    }
}
