// Play Billing 4 stand-in.
package com.android.billingclient.api;

import java.util.*;

public class SkuDetailsParams {
    List<String> skus;
    public static SkuDetailsParams newBuilder() { return new SkuDetailsParams(); }
    public SkuDetailsParams setSkusList(List<String> skusList) { skus = new ArrayList<>(skusList); return this; }
    /**
     * Type ignored; real params keep it.
     */
    public SkuDetailsParams setType(String type) { return this; }
    public SkuDetailsParams build() { return this; }
}
