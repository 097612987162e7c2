// Adjust SDK stand-in.
package com.adjust.sdk;

/**
 * Stores arguments unchecked, unlike Adjust's token validation.
 */
public class AdjustEvent {
    public String token, currency, orderId;
    public Double revenue;
    public AdjustEvent(String token) { this.token = token; }
    public void setRevenue(double revenue, String currency) { this.revenue = revenue; this.currency = currency; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
}
