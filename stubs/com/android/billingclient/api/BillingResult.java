// Play Billing 4 stand-in.
package com.android.billingclient.api;

public record BillingResult(int getResponseCode) { }
