/*
 * Connects the app to Google Play Billing for one-time products and relays the results to a
 * Listener. initialize must run first: it builds the client with this object as the purchase
 * listener and starts the connection. loadProductDetails fills the details cache that purchase
 * reads, so a product can be bought only after its details have arrived. Purchases, purchase
 * errors and restored products reach the Listener from billing callbacks, and consume looks up
 * owned purchases and consumes the ones that match.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.android.billingclient.api.*;

import java.util.*;

public class BillingWrapper implements PurchasesUpdatedListener, BillingClientStateListener {
    public interface Listener {
        void onGotDetails(SkuDetails skuDetails);
        void onPurchased(String productId, Purchase purchase);
        void onPurchaseError();
        void onRestoreProductsFinished();
        void onRestoreProduct(String productId, String purchaseToken);
    }

    private static final String INAPP = BillingClient.SkuType.INAPP;
    private Activity activity;
    private Listener listener;
    private BillingClient client;
    /**
     * Keyed by SKU and filled only by loadProductDetails; an id that was never loaded gives null.
     */
    private final Map<String, SkuDetails> details = new HashMap<>();

    public void initialize(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        client.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {}

    @Override
    public void onBillingServiceDisconnected() {}

    public SkuDetails getSkuDetails(String productId) {
        return details.get(productId);
    }

    public void loadProductDetails(ArrayList<String> productIds) {
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(productIds).setType(INAPP).build(), (result, list) -> {
            for (SkuDetails skuDetails : list) {
                details.put(skuDetails.getSku(), skuDetails);
                listener.onGotDetails(skuDetails);
            }
        });
    }

    public void purchase(String productId) {
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(productId)).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any non-OK code, a user cancel included, becomes onPurchaseError with no detail, and the
        // return keeps the loop away from the purchase list.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onPurchaseError();
            return;
        }
        for (Purchase purchase : purchases) {
            // Only the first SKU of each purchase is passed on.
            listener.onPurchased(purchase.getSkus().get(0), purchase);
        }
    }

    public void loadOwnedProducts() {
        client.queryPurchasesAsync(INAPP, (result, list) -> {
            for (Purchase purchase : list) {
                listener.onRestoreProduct(purchase.getSkus().get(0), purchase.getPurchaseToken());
            }
            // Called once after the loop, even when nothing is owned.
            listener.onRestoreProductsFinished();
        });
    }

    public void consume(String productId) {
        client.queryPurchasesAsync(INAPP, (result, list) -> {
            for (Purchase purchase : list) {
                // Matches any SKU of a purchase, not just the first, so every owned purchase that
                // holds the product is consumed.
                if (purchase.getSkus().contains(productId)) {
                    client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (r, token) -> {});
                }
            }
        });
    }
}
