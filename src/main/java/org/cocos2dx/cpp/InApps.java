/*
 * Links Play billing, through BillingWrapper, to the game's native code. The game queues product
 * ids with addProduct, and the request methods all act on a single static BillingWrapper. The
 * wrapper answers through the Listener methods, which unpack SkuDetails and Purchase data into the
 * native callbacks. A successful purchase is also passed to IdleDistillerActivity for Tenjin
 * reporting and server verification. Each constructor call resets the static fields, so they
 * always belong to the most recently built instance.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class InApps implements BillingWrapper.Listener {
    /**
     * Null until an InApps is constructed, so addProduct and requestDetails need the constructor
     * to have run first.
     */
    private static ArrayList<String> products;
    private static BillingWrapper billingWrapper;
    private static List<String> subscribes = new ArrayList<>();



    private String productId; //id в игре
    private boolean waitPurchaseResult = false; //ждём покупку

    /**
     * Replaces the shared product list and wrapper, so any ids queued before this call are lost.
     */
    InApps(Activity ctx){
        products = new ArrayList<>();

        billingWrapper = new BillingWrapper();
        billingWrapper.initialize(ctx, this);
    }

    /**
     * Returns the activity's static field; requestPurchase dereferences it directly.
     */
    static InApps getSelf() {
        return IdleDistillerActivity.inapp;
    }

    /**
     * Returns an empty string when details for the id have not been loaded.
     */
    private String getCurrensy(String productID){
        String currency = "";

        SkuDetails skuDetails = billingWrapper.getSkuDetails(productID);
        if (skuDetails != null) {
            return skuDetails.getPriceCurrencyCode();
        }

        return currency;
    }

    /**
     * Micros are divided by a million, so 1990000 gives 1.99; without loaded details the price is
     * 0.
     */
    private double getPrice(String productID){
        double price = 0;

        SkuDetails skuDetails = billingWrapper.getSkuDetails(productID);
        if (skuDetails != null) {
            price = skuDetails.getPriceAmountMicros() / 1e6;
        }

        return price;
    }
    /**
     * The id is not used: this reloads all owned products and always returns false. Results arrive
     * later through onRestoreProduct and onRestoreProductsFinished.
     */
    public boolean requestRestoreProduct(String id) {
        billingWrapper.loadOwnedProducts();



        return false;
    }

    public static void addProduct(String id) {
        products.add(id);
    }

    private static void _requestDetails(ArrayList<String> products) {
        billingWrapper.loadProductDetails(products);
    }

    /**
     * On any exception the queued ids are discarded, so they must be added again before the next
     * request.
     */
    public static void requestDetails() {
        try {
            _requestDetails(products);
        }
        catch (Exception e) {
            Log.d("InApps", e.toString());
            products.clear();
        }
    }
    public static void requestPurchase(String productId) {
        InApps s = getSelf();

        // The requested id and a waiting flag are kept on the instance; the purchase itself starts
        // only if a wrapper exists.
        s.waitPurchaseResult = true;
        s.productId = productId;

        if (billingWrapper != null) {
            billingWrapper.purchase(productId);
        }
    }

    public static void requestRestoreProducts() {
        billingWrapper.loadOwnedProducts();
    }

    public static void requestConsume(String productId) {
        billingWrapper.consume(productId);
    }

    @Override
    public void onGotDetails(SkuDetails skuDetails) {
        // The float division turns micros into currency units, so 1990000 becomes 1.99f.
        nativeResultDetails(true, (float) skuDetails.getPriceAmountMicros()/1000000, skuDetails.getPrice(), skuDetails.getSku(), skuDetails.getDescription(), skuDetails.getTitle(), skuDetails.getPriceCurrencyCode());
    }

    @Override
    public void onPurchased(String productID, Purchase purchase) {

        // Details for productID must already be loaded, because they are used without a check. The
        // int cast truncates, so 1990000 micros reaches native code as 1.
        SkuDetails skuDetails = billingWrapper.getSkuDetails(productID);
        nativeResultPurchase(true, skuDetails.getPriceCurrencyCode(), (int) (skuDetails.getPriceAmountMicros() / 1000000.0f), productID, "", purchase.getSignature(),purchase.getPurchaseToken());

        // Currency and price are read again through the helpers, which fall back to "" and 0, and
        // reach the activity at full precision.
        String currensy = getCurrensy(productID);
        double price = getPrice(productID);

        IdleDistillerActivity.instance.onPurchased(purchase, productID, price, currensy);
    }


    @Override
    public void onPurchaseError() {
        // No error details are passed: native code gets empty strings and code 0.
        nativeResultPurchaseFailed("", 0, "");

    }

    @Override
    public void onRestoreProductsFinished() {

        nativeResultRestoreFinished();
    }

    @Override
    public void onRestoreProduct(String productId, String purchaseToken) {

        nativeResultRestored(productId, purchaseToken);
    }

    /**
     * Declared native, so the game's native library must be loaded before any listener callback
     * reaches these.
     */
    public static native void nativeResultDetails(boolean ok, float price, String priceString, String id, String description, String title, String priceCurrencyCode);
    public static native void nativeResultDetailsFinished(boolean ok);
    public static native void nativeResultPurchase(boolean ok, String currency, int price, String id, String inappPurchaseID, String signature, String token);
    public static native void nativeResultPurchaseFailed(String error, int errorId, String errorText);
    public static native void nativeResultRestored(String id, String purchaseID);
    public static native void nativeResultRestoreFinished();
}
