/*
 * Adds an AppLovin MAX banner along the bottom of the activity held in
 * IdleDistillerActivity.instance, which must be set first, and sends its ad revenue to that
 * activity.
 */
package org.cocos2dx.cpp.ads;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.cpp.IdleDistillerActivity;

public class AdsAppLovinMax {
    private final MaxAdView banner;

    public AdsAppLovinMax() {
        IdleDistillerActivity activity = IdleDistillerActivity.instance;
        // Converts 50 dp to pixels: a density of 2.0 gives 100.
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        banner = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", activity);
        banner.setRevenueListener(activity);
        activity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        banner.loadAd();
    }

    public void onPause() {
        banner.stopAutoRefresh();
    }

    public void onResume() {
        banner.startAutoRefresh();
    }

    public void onDestroy() {
        banner.destroy();
    }
}
