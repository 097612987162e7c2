// AppLovin MAX stand-in: a run gives the fill.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;
import com.applovin.mediation.*;

public class MaxAdView extends View {
    public static MaxAd fill;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) { super(context); }
    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }
    public void startAutoRefresh() { }
    public void stopAutoRefresh() { }
    public void destroy() { revenueListener = null; }

    /**
     * Pays at once without loading anything, unlike AppLovin MAX.
     */
    public void loadAd() {
        if (fill != null && revenueListener != null) revenueListener.onAdRevenuePaid(fill);
    }
}
