/*
 * Robolectric tests that run IdleDistillerActivity with library stubs, and with shadows in place
 * of the C++ side, then check what reaches that side, Adjust, Tenjin and the mail intent. Each
 * shadowed native call appends its arguments, as Arrays.toString text, to the shared game list, so
 * assertions compare entries by index. start builds a fresh activity and requests product details,
 * which leaves three entries: the install source at index 0 and the gems and coins details at 1
 * and 2. Calls made later in a test therefore begin at index 3.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.content.Intent;
import android.content.pm.PackageInfo;
import com.adjust.sdk.*;
import com.android.billingclient.api.*;
import com.applovin.mediation.*;
import com.applovin.mediation.ads.*;
import com.tenjin.android.TenjinSDK;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;

// Plays the game's C++ side; shadows record its native calls.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameTest.Game.class, GameTest.GameUtils.class})
public class GameTest {
    // Static so the static shadow methods can append to it; cleared in start.
    static List<String> game = new ArrayList<>();
    static void got(Object... args) { game.add(Arrays.toString(args)); }

    // Replaces the InApps native callbacks and keeps only what the assertions read: a restore
    // records just its id, a failure just the word failed.
    @Implements(InApps.class)
    public static class Game {
        @Implementation protected static void nativeResultDetails(boolean ok, float price, String text, String id, String about, String title, String currency) { got(price, text, id, about, title, currency); }
        @Implementation protected static void nativeResultPurchase(boolean ok, String currency, int price, String id, String purchaseId, String signature, String token) { got(ok, currency, price, id, purchaseId, signature, token); }
        @Implementation protected static void nativeResultPurchaseFailed(String error, int errorId, String text) { got("failed"); }
        @Implementation protected static void nativeResultRestored(String id, String purchaseId) { got(id); }
        @Implementation protected static void nativeResultRestoreFinished() { got("finished"); }
    }

    @Implements(Utils.class)
    public static class GameUtils {
        @Implementation protected static void setInstallSource(String source, boolean organic, boolean first) { got(source, organic, first); }
    }

    ActivityController<IdleDistillerActivity> app;
    // The billing stub's private static list, read by reflection; clearing it empties the store's
    // owned purchases.
    List<Purchase> owned = getStaticField(BillingClient.class, "owned");
    TenjinSDK tenjin;

    @Before
    public void start() {
        game.clear();
        owned.clear();
        Adjust.events.clear();
        // A fresh instance per test, so recorded transactions, impressions and the connect count
        // start empty.
        setStaticField(TenjinSDK.class, "instance", tenjin = new TenjinSDK());
        store(false, false);
        BillingClient.catalogue.put("gems", new SkuDetails("gems", "Gems", "Bag", "$1.99", 1990000, "USD"));
        BillingClient.catalogue.put("coins", new SkuDetails("coins", "Coins", "Pile", "4,99 €", 4990000, "EUR"));
        TenjinSDK.attribution.put("ad_network", "organic");
        // Set before setup, because the banner's loadAd pays this fill to its revenue listener
        // then.
        MaxAdView.fill = new MaxAd(0.002, "AdMob", "banner-1", "bottom");
        app = Robolectric.buildActivity(IdleDistillerActivity.class).setup();
        // nope is not in the catalogue, so no details entry comes back for it.
        for (String id : new String[]{"gems", "coins", "nope"}) InApps.addProduct(id);
        InApps.requestDetails();
    }

    // paid lets a purchase go through instead of being cancelled; test marks later purchases as
    // test purchases for the verification stub.
    static void store(boolean paid, boolean test) { setStaticField(BillingClient.class, "paid", paid); setStaticField(BillingClient.class, "test", test); }

    @Test
    public void startSetsUpAllAndKeepsForegroundFlag() {
        AdjustConfig c = Adjust.config;
        // 128 is FLAG_KEEP_SCREEN_ON, so this is 128 only when the flag is set.
        int keepScreenOn = app.get().getWindow().getAttributes().flags & 128;
        assertEquals("YOUR_ADJUST_APP_TOKEN production YOUR_FACEBOOK_APP_ID 128", c.appToken + " " + c.environment + " " + c.fbAppId + " " + keepScreenOn);
        var prefs = app.get().getSharedPreferences(IdleDistillerActivity.PREFS_NAME, 0);
        app.pause();
        String paused = "" + prefs.getAll();
        app.resume();
        assertEquals("{app_in_foreground=false}{app_in_foreground=true}", paused + prefs.getAll());
        // A second activity that is not the task root only has to get through setup, pause and
        // destroy.
        var second = Robolectric.buildActivity(IdleDistillerActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup().pause().destroy();
    }

    @Test
    public void resumeHandsInstallSourceToGame() {
        TenjinSDK.attribution.put("ad_network", "unityads");
        app.pause().resume();
        TenjinSDK.attribution.clear();
        app.pause().resume();
        // Index 3 comes from the second resume: not organic and not first, as connects is now 2.
        // With attribution cleared, the third resume records nothing, so the size is 4.
        assertEquals("[organic, true, true] [unityads, false, false] 4", game.get(0) + " " + game.get(3) + " " + game.size());
    }

    @Test
    public void gameEventGoesToAdjust() {
        IdleDistillerActivity.adjustEventLog("lvl10");
        assertEquals("lvl10", Adjust.events.get(0).token);
    }

    @Test
    public void detailsOfCatalogueProductsReachGame() {
        // Prices come from micros: 1990000 / 1000000 gives 1.99.
        assertEquals("[[1.99, $1.99, gems, Bag, Gems, USD], [4.99, 4,99 €, coins, Pile, Coins, EUR]]", game.subList(1, 3).toString());
    }

    @Test
    public void paidPurchaseReachesGameTenjinAndAdjust() {
        // The unpaid store cancels, so the game gets failed at index 3.
        InApps.requestPurchase("coins");
        store(true, false);
        InApps.requestPurchase("coins");
        store(true, true);
        InApps.requestPurchase("gems");
        // Neither the test purchase nor this one, which the store never issued, adds a Tenjin
        // transaction or an Adjust event: each holds one record, for coins.
        IdleDistillerActivity.inapp.onPurchased("gems", new Purchase("{}", "sig", "", "", null));
        shadowOf(app.get().getMainLooper()).idle();
        Purchase p = owned.get(0);
        AdjustEvent e = Adjust.events.get(0);
        // The game gets the price as an int: 4.99 becomes 4.
        assertEquals("[[failed], [true, EUR, 4, coins, , " + p.getSignature() + ", " + p.getPurchaseToken() + "]]", game.subList(3, 5).toString());
        assertEquals("coins EUR 1 4.99 " + p.getOriginalJson() + " " + p.getSignature() + " 3 1 r8ie2y 4.99 EUR " + p.getOrderId(),
                tenjin.transactions.get(0) + " " + tenjin.transactions.size() + " " + Adjust.events.size() + " " + e.token + " " + e.revenue + " " + e.currency + " " + e.orderId);
    }

    @Test
    public void restoreReportsOwnedProductsUntilConsumed() {
        store(true, false);
        InApps.requestPurchase("gems");
        InApps.requestPurchase("coins");
        InApps.requestRestoreProducts();
        InApps.requestConsume("gems");
        InApps.requestRestoreProducts();
        // Consuming gems drops it from the owned list, so the second restore reports only coins.
        assertEquals("[[gems], [coins], [finished], [coins], [finished]]", game.subList(5, 10).toString());
    }

    @Test
    public void bannerRevenueIsReported() {
        AdjustAdRevenue r = Adjust.adRevenues.get(Adjust.adRevenues.size() - 1);
        assertEquals("[" + MaxAdView.fill + "] applovin_max_sdk 0.002 USD AdMob banner-1 bottom",
                tenjin.adImpressions + " " + String.join(" ", r.source, "" + r.revenue, r.currency, r.network, r.unit, r.placement));
    }

    @Test
    public void supportMailSharesFileThroughProvider() {
        // Before com.google.android.gm is installed the intent names no package; the file goes as
        // a content URI through the app's provider.
        assertEquals("android.intent.action.SEND help@x.com Bug Hi content://com.dradara.idle_distiller.provider/files/save.dat null", mail());
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        shadowOf(app.get().getPackageManager()).installPackage(gmail);
        assertTrue(mail().endsWith(" com.google.android.gm"));
    }

    String mail() {
        SendMail.openGmailWithAttachment(app.get(), "help@x.com", "Bug", "Hi", new File(app.get().getFilesDir(), "save.dat"));
        Intent m = shadowOf(app.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return String.join(" ", m.getAction(), m.getStringArrayExtra(Intent.EXTRA_EMAIL)[0], m.getStringExtra(Intent.EXTRA_SUBJECT),
                m.getStringExtra(Intent.EXTRA_TEXT), "" + m.getParcelableExtra(Intent.EXTRA_STREAM), m.getPackage());
    }
}
