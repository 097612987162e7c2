// Play Billing 4 stand-in.
package com.android.billingclient.api;

import java.util.*;
import org.json.*;

public record Purchase(String getOriginalJson, String getSignature, String getOrderId, String getPurchaseToken, ArrayList<String> getSkus) {
    public Purchase(String originalJson, String signature) throws JSONException { this(originalJson, signature, new JSONObject(originalJson)); }

    private Purchase(String originalJson, String signature, JSONObject json) {
        this(originalJson, signature, json.optString("orderId"), json.optString("purchaseToken"), new ArrayList<>(List.of(json.optString("productId"))));
    }
}
