/*
 * Checks what ContentActivity shows when started without extras, and how it treats served ids that
 * lack a banner, reading the banner through MainActivityTest.banner.
 */
package com.tv.armenia.infochannel;

import static com.tv.armenia.infochannel.MainActivityTest.banner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lib.admobs.AdmobModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    @Test
    public void withoutExtrasShowsNoPageButTheDefaultBanner() {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.adUnitId_banner), banner(activity));
    }

    @Test
    public void servedIdsWithoutBannerKeepTheDefaultNowAndShowNoBannerOnTheNextStart() {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        // The callback is invoked directly, skipping the network; a null banner id must not
        // replace the default already shown.
        activity.callBack.onFinish(new AdmobModel(null, "served-interstitial"));
        assertEquals(activity.getString(R.string.adUnitId_banner), banner(activity));

        // Preferences persist within the test, so the next MainActivity reads the ids just saved
        // and, with a null banner id, shows no banner.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(banner(next));
    }
}
