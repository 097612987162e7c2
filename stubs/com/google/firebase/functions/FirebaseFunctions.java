// Firebase Functions stand-in; a call plays the game's "verifyproduct" over the billing stand-in's tokens.
package com.google.firebase.functions;

import com.android.billingclient.api.BillingClient;
import com.dradara.idle_distiller.BuildConfig;
import com.google.android.gms.tasks.*;
import java.util.*;
import org.json.*;

public class FirebaseFunctions {
    public static FirebaseFunctions getInstance() { return new FirebaseFunctions(); }
    public FirebaseFunctions getHttpsCallable(String name) { return this; }

    /**
     * Answers locally with a finished task; the real callable calls a Cloud Function over the
     * network.
     */
    public Task<HttpsCallableResult> call(Object data) {
        JSONObject request = (JSONObject) data;
        JSONArray products = request.optJSONArray("products");
        boolean ours = BuildConfig.APPLICATION_ID.equals(request.optString("package_name"));
        ArrayList<Map<String, Object>> answer = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            Boolean test = BillingClient.issued.get(product.optString("sku_id") + " " + product.optString("purchase_token"));
            answer.add(Map.of("status", test != null && ours ? 200 : 404, "test_purchase", test != null && test));
        }
        return Tasks.forResult(new HttpsCallableResult(answer));
    }
}
