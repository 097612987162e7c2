// Adjust SDK stand-in.
package com.adjust.sdk;

/**
 * Keeps all arguments unchecked; Adjust validates the source.
 */
public class AdjustAdRevenue {
    public String source, currency, network, unit, placement;
    public Double revenue;
    public AdjustAdRevenue(String source) { this.source = source; }
    public void setRevenue(Double revenue, String currency) { this.revenue = revenue; this.currency = currency; }
    public void setAdRevenueNetwork(String network) { this.network = network; }
    public void setAdRevenueUnit(String unit) { this.unit = unit; }
    public void setAdRevenuePlacement(String placement) { this.placement = placement; }
}
