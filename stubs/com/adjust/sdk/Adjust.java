// Adjust SDK stand-in: keeps, in order, what it would send.
package com.adjust.sdk;

import java.util.*;

public class Adjust {
    public static AdjustConfig config;
    public static final List<AdjustEvent> events = new ArrayList<>();
    public static final List<AdjustAdRevenue> adRevenues = new ArrayList<>();
    public static void onCreate(AdjustConfig adjustConfig) { config = adjustConfig; }
    public static void onPause() { }
    public static void onResume() { }
    /**
     * Only keeps the event; real Adjust sends it on.
     */
    public static void trackEvent(AdjustEvent event) { events.add(event); }
    public static void trackAdRevenue(AdjustAdRevenue adRevenue) { adRevenues.add(adRevenue); }
}
