// Play Billing 4 stand-in.
package com.android.billingclient.api;

import org.json.*;

public record SkuDetails(String getSku, String getTitle, String getDescription, String getPrice, long getPriceAmountMicros, String getPriceCurrencyCode) {
    public SkuDetails(String json) throws JSONException { this(new JSONObject(json)); }

    private SkuDetails(JSONObject json) {
        this(json.optString("productId"), json.optString("title"), json.optString("description"), json.optString("price"),
                json.optLong("price_amount_micros"), json.optString("price_currency_code"));
    }
}
