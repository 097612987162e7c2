// Play Billing 4 stand-in.
package com.android.billingclient.api;

/**
 * build returns the builder itself.
 */
public class ConsumeParams {
    String purchaseToken;
    public static ConsumeParams newBuilder() { return new ConsumeParams(); }
    public ConsumeParams setPurchaseToken(String token) { purchaseToken = token; return this; }
    public ConsumeParams build() { return this; }
}
