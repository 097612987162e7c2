// Play Billing 4 stand-in.
package com.android.billingclient.api;

import java.util.ArrayList;

public record Purchase(String getOriginalJson, String getSignature, String getOrderId, String getPurchaseToken, ArrayList<String> getSkus) { }
