/*
 * Hosts the cocos2d-x game on Android and connects it to attribution and monetisation services.
 * When this activity is the task root, onCreate builds the InApps billing bridge, the AppLovin MAX
 * ad wrapper, a Firebase Functions client and the Adjust SDK. The lifecycle callbacks pass pause
 * and resume to the ad wrapper and Adjust, and write a foreground flag to SharedPreferences. A
 * completed purchase arrives from InApps in onPurchased and is logged to Tenjin at once. A cloud
 * function then checks it before Adjust revenue is tracked, and ad revenue callbacks are sent to
 * both Tenjin and Adjust.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.android.billingclient.api.Purchase;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.dradara.idle_distiller.BuildConfig;
import com.dradara.idle_distiller.R;
import com.tenjin.android.Callback;
import com.tenjin.android.TenjinSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.cocos2dx.cpp.ads.AdsAppLovinMax;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class IdleDistillerActivity extends Cocos2dxActivity implements MaxAdRevenueListener {

    public static final String PREFS_NAME = BuildConfig.APPLICATION_ID;
    /**
     * Read statically by InApps and by getTenjinInstance, so those paths need an activity whose
     * onCreate has already run.
     */
    public static IdleDistillerActivity instance;
    /**
     * Stays null when onCreate returns early, or when the try block throws before this is
     * assigned.
     */
    public static InApps inapp;

    public static final String tenjinApiKey = "YOUR_TENJIN_API_KEY";

    AdsAppLovinMax ads;

    private FirebaseFunctions mFunctions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned first, before any service that reads IdleDistillerActivity.instance is created.
        instance = this;

        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // A launch onto an existing task stops here with no billing, ads, Firebase or Adjust setup
        // and no keep-screen-on flag, which is why ads is null-checked in the lifecycle methods.
        if (!isTaskRoot()) {
            return;
        }

        // A RuntimeException from any SDK setup is only printed, and every field assigned after
        // the failing line stays null.
        try {
            inapp = new InApps(this);
            ads = new AdsAppLovinMax();

            mFunctions = FirebaseFunctions.getInstance();

            AdjustConfig config = new AdjustConfig(this,
                    "YOUR_ADJUST_APP_TOKEN",
                    "production");
            config.setLogLevel(LogLevel.VERBOSE);
            config.setFbAppId(getString(R.string.facebook_app_id));
            Adjust.onCreate(config);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override public void onDestroy() {
        if (ads != null) ads.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The flag is written false before the pause is passed on; onResume writes it true only
        // after the ad wrapper and Adjust have resumed.
        saveAppInForegroundState(false);
        if (ads != null) ads.onPause();
        super.onPause();
        Adjust.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ads != null) ads.onResume();
        Adjust.onResume();
        saveAppInForegroundState(true);

        // Tenjin connects on every resume. When the deeplink data has an ad_network entry, it is
        // passed to Utils with the organic flag set only for the value "organic", so "organic"
        // gives (organic, true, firstTime).
        TenjinSDK tenjinInstance = getTenjinInstance();
        tenjinInstance.connect();
        tenjinInstance.getDeeplink(new Callback() {
            @Override
            public void onSuccess(boolean installed, boolean firstTime, Map<String, String> deeplinkData)
            {
                String installSource = null;
                if (deeplinkData.containsKey("ad_network")) {
                    installSource = deeplinkData.get("ad_network");
                }

                if (installSource != null) {
                    Utils.setInstallSource(installSource, installSource.equals("organic"), firstTime);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        super.setKeepScreenOn(true);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
   }

    protected void saveAppInForegroundState(boolean appIsForeground)
    {
        // clear() drops every other key in this preferences file, so after apply() the file holds
        // only the app_in_foreground flag.
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.clear();
        editor.putBoolean(getString(R.string.app_in_foreground), appIsForeground);
        editor.apply();
    }

    /**
     * Fetches Tenjin's instance with the stored activity and key and sets the store type again on
     * each call; callers fetch it fresh instead of caching it.
     */
    public static TenjinSDK getTenjinInstance() {
        TenjinSDK instance = TenjinSDK.getInstance(IdleDistillerActivity.instance, tenjinApiKey);
        instance.setAppStore(TenjinSDK.AppStoreType.googleplay);

        return instance;
    }

    public void onPurchased(Purchase item, String productId, Double price, String currensy){
        String receipt = item.getOriginalJson();
        String signature = item.getSignature();

        // Tenjin gets the sale at once, with the quantity fixed at 1 and the raw receipt JSON and
        // signature, whatever server verification later returns.
        getTenjinInstance().transaction(
                productId,
                currensy,
                1,
                price,
                receipt,
                signature
        );

        // Revenue is reported to Adjust only for server-verified, non-test purchases
        verifyProduct(item, productId).addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // isSuccessful() is false when the callable or the continuation threw anything
                // other than NullPointerException, and then nothing is tracked.
                if (task.isSuccessful()){
                    boolean isVerified = task.getResult();
                    if (isVerified) {
                        AdjustEvent event = new AdjustEvent("r8ie2y");
                        event.setRevenue(price, currensy);
                        // The Play order id is attached to the event.
                        event.setOrderId(item.getOrderId());
                        Adjust.trackEvent(event);
                    }
                }
            }
        });
    }

    private Task<Boolean> verifyProduct(Purchase item, String productId) {
        // The payload sent is {package_name, products: [{sku_id, purchase_token}]}, always with
        // exactly one product.
        Map<String,Object> product = new HashMap<>();
        product.put("sku_id",       productId); // example:       inapp2.0
        product.put("purchase_token",    item.getPurchaseToken());
        ArrayList<Map<String, Object>> products = new ArrayList<>();
        products.add(product);

        Map<String, Object> data = new HashMap<>();
        data.put("package_name",  BuildConfig.APPLICATION_ID); // example: test.app
        data.put("products",   products);

        JSONObject jsonData = new JSONObject(data);

        // The continuation maps the callable's reply to a Boolean, so callers only ever see
        // verified or not.
        return mFunctions.getHttpsCallable("verifyproduct").call(jsonData).continueWith(
                new Continuation<HttpsCallableResult, Boolean>() {
                    @Override
                    public Boolean then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        try {
                            HttpsCallableResult result = task.getResult();
                            result.getData();

                            // Only the first entry of the reply list is read, matching the single
                            // product sent.
                            ArrayList<Map<String, Object>> resultList = (ArrayList<Map<String, Object>>) Objects.requireNonNull(task.getResult().getData());
                            Map<String, Object> data = resultList.get(0);

                            // A missing status key unboxes null and throws NullPointerException,
                            // which is caught below. Status 200 with test_purchase false yields
                            // true; status 200 with test_purchase true yields false.
                            boolean isVerify = (int) data.get("status") == 200;
                            boolean isTest = (boolean) data.get("test_purchase");

                            return (isVerify && !isTest);

                        } catch (NullPointerException ex) {
                            return false;
                        }
                    }
                });
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Each paid impression goes to Tenjin and to Adjust. The Adjust amount is always labelled
        // USD and carries the network, ad unit and placement from the MaxAd.
        getTenjinInstance().eventAdImpressionAppLovin(ad);

        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adRevenue.setRevenue(ad.getRevenue(), "USD");
        adRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adRevenue.setAdRevenuePlacement(ad.getPlacement());
        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * Sends an Adjust event by token alone, with no revenue or parameters.
     */
    public static void adjustEventLog(String token) {
        AdjustEvent event = new AdjustEvent(token);
        Adjust.trackEvent(event);

    }
}
