/*
 * Covers MainActivity's grid of three content items, the tap that opens an item's page, and how
 * the banner and the cached ids change when the ad callback fires. Tests call
 * activity.callBack.onFinish directly rather than waiting for the network, and banner reads the
 * unit id from the admob frame.
 */
package com.tv.armenia.infochannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lib.admobs.AdmobModel;
import com.lib.admobs.AdmobSharedManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // the unit id of the banner that the screen shows, or null when it shows none
    static String banner(Activity activity) {
        FrameLayout admob = activity.findViewById(R.id.admob);
        // An empty frame means no banner; otherwise the first child is taken to be the AdView.
        return admob.getChildCount() == 0 ? null : ((AdView) admob.getChildAt(0)).getAdUnitId();
    }

    @Test
    public void showsTheContentListAndTheDefaultBannerUntilTheServerAnswers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gView);
        assertEquals(3, grid.getCount());
        View item = grid.getChildAt(1);
        // Index 1 is the second of the three items.
        assertEquals("Lake Sevan", ((TextView) item.findViewById(R.id.txtName)).getText().toString());
        ImageView cover = item.findViewById(R.id.imgCover);
        // A non-null bitmap shows the cover image was decoded and set.
        assertNotNull(((BitmapDrawable) cover.getDrawable()).getBitmap());
        assertEquals(activity.getString(R.string.adUnitId_banner), banner(activity));

        // A null answer, as RequestTask gives on failure, must keep the default banner and save
        // nothing.
        activity.callBack.onFinish(null);
        assertEquals(activity.getString(R.string.adUnitId_banner), banner(activity));
        assertNull(new AdmobSharedManager(activity).getAdmob());
    }

    @Test
    public void tapOnAnItemOpensItsPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gView);
        // Position 2, the third item, must map to the ararat page.
        grid.performItemClick(grid.getChildAt(2), 2, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        assertEquals("Mount Ararat", ((TextView) page.findViewById(R.id.txtTitleName)).getText().toString());
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/contentpage/ararat.html", shadowOf(webView).getLastLoadedUrl());
        // open throws if the asset is missing, so this proves the loaded url names a file that
        // exists.
        page.getAssets().open("contentpage/ararat.html").close();
    }

    @Test
    public void servedIdsReplaceTheDefaultsAndAreUsedOnTheNextStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Served ids replace the shown banner at once and are written to the cache.
        activity.callBack.onFinish(new AdmobModel("served-banner", "served-interstitial"));
        assertEquals("served-banner", banner(activity));
        assertEquals("served-interstitial", new AdmobSharedManager(activity).getAdmob().getAdUnitId_intersitial());

        // A new ContentActivity without extras takes its banner from the cached ids instead of the
        // string resource.
        ContentActivity next = Robolectric.buildActivity(ContentActivity.class).setup().get();
        assertEquals("served-banner", banner(next));
    }
}
