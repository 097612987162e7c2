// Tenjin SDK and attribution server stand-in.
package com.tenjin.android;

import android.content.Context;
import com.applovin.mediation.MaxAd;
import java.util.*;

public class TenjinSDK {
    public enum AppStoreType { googleplay }
    private static TenjinSDK instance = new TenjinSDK();
    public static final Map<String, String> attribution = new HashMap<>();
    public final List<String> transactions = new ArrayList<>();
    public final List<MaxAd> adImpressions = new ArrayList<>();
    private int connects;

    public static TenjinSDK getInstance(Context context, String apiKey) { return instance; }

    public void setAppStore(AppStoreType appStore) { }
    /**
     * Only counts; real Tenjin starts a tracked session.
     */
    public void connect() { connects++; }
    /**
     * Calls back synchronously with the stored map.
     */
    public void getDeeplink(Callback callback) { callback.onSuccess(!attribution.isEmpty(), connects == 1, new HashMap<>(attribution)); }
    public void eventAdImpressionAppLovin(MaxAd ad) { adImpressions.add(ad); }

    public void transaction(String productId, String currency, int quantity, double price, String receipt, String signature) {
        transactions.add(productId + " " + currency + " " + quantity + " " + price + " " + receipt + " " + signature);
    }
}
