// Play Billing 4 and Play Store stand-in: unpaid; only tests set paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.*;
import org.json.*;

public class BillingClient {
    public @interface SkuType { String INAPP = "inapp"; }
    public @interface BillingResponseCode { int OK = 0, USER_CANCELED = 1; }
    public interface SkuDetailsResponseListener { void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList); }
    public interface PurchasesResponseListener { void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases); }
    public interface ConsumeResponseListener { void onConsumeResponse(BillingResult result, String purchaseToken); }

    public static final Map<String, SkuDetails> catalogue = new HashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean paid, test;
    public static final Map<String, Boolean> issued = new HashMap<>();
    private PurchasesUpdatedListener listener;

    public static BillingClient newBuilder(Context context) { return new BillingClient(); }
    public BillingClient setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
    public BillingClient enablePendingPurchases() { return this; }
    public BillingClient build() { return this; }

    /**
     * Reports OK at once on the calling thread; real Play Billing connects asynchronously and may
     * fail.
     */
    public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(new BillingResult(0)); }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        l.onSkuDetailsResponse(new BillingResult(0), params.skus.stream().filter(catalogue::containsKey).map(catalogue::get).toList());
    }

    /**
     * No purchase screen appears, and the listener hears the outcome before this returns, unlike
     * Play Billing.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(paid ? 0 : BillingResponseCode.USER_CANCELED);
        listener.onPurchasesUpdated(result, paid ? List.of(issue(params.skuDetails.getSku())) : null);
        return result;
    }

    private static Purchase issue(String sku) {
        String orderId = "GPA." + UUID.randomUUID(), token = UUID.randomUUID().toString();
        String json = new JSONObject(Map.of("orderId", orderId, "productId", sku, "purchaseToken", token, "purchaseState", 0)).toString();
        Purchase purchase = new Purchase(json, Integer.toHexString(json.hashCode()), orderId, token, new ArrayList<>(List.of(sku)));
        owned.add(purchase);
        issued.put(sku + " " + token, test);
        return purchase;
    }

    /**
     * Ignores the type and answers at once, unlike Play Billing.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(new BillingResult(0), new ArrayList<>(owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        l.onConsumeResponse(new BillingResult(0), params.purchaseToken);
    }
}
