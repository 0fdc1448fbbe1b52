/*
 * Shows one bundled asset page in a WebView under a title, both taken from the launching Intent's
 * extras, and surrounds it with a banner and an interstitial ad. onCreate sets up the page, then
 * calls admobLoader. admobLoader shows ads from stored unit IDs, or from string resources, and
 * starts a RequestTask. If the task's callBack gets a model, it rebuilds both ads with the fetched
 * IDs. The callback replaces mAdView and adMob_interstitial, which it shares with admobLoader.
 */
package com.tv.armenia.infochannel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lib.admobs.AdmobModel;
import com.lib.admobs.AdmobSharedManager;
import com.lib.admobs.RequestTask;
import com.lib.admobs.controls.ActivityContextor;
import com.lib.admobs.controls.ISharedAdsmob;

public class ContentActivity extends Activity {
    /**
     * Extra key for the page path relative to the contentpage asset folder; MainActivity fills it
     * from ItemContent.getLink.
     */
    public static final String URL = "URL";
    public static final String TITLE_NAME = "TITLE_NAME";

    private AdView mAdView;
    private AdmobModel admobIds;
    private InterstitialAd adMob_interstitial;
    private FrameLayout adContainer;
    private ISharedAdsmob admobManager;

    /**
     * Must run after setContentView, because it looks up the R.id.admob container; removeAllViews
     * drops any banner left from an earlier call.
     */
    void admobLoader() {
        ActivityContextor.getInstance().init(this);
        admobManager = new AdmobSharedManager(this);
        admobIds = admobManager.getAdmob();

        adContainer = findViewById(R.id.admob);
        adContainer.removeAllViews();
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);

        /*
        find new ADS
         */
        RequestTask requestTask = new RequestTask(callBack);
        // The fetched result is delivered only through callBack, and the code below reads nothing
        // from the task, so ads appear first from stored or resource IDs.
        requestTask.execute(getString(R.string.url_ads), getPackageName());

        // With no stored model, for example on a first run, both ad units fall back to the IDs in
        // string resources.
        if (admobIds == null) {
            mAdView.setAdUnitId(getString(R.string.adUnitId_banner));
            mAdView.loadAd(new AdRequest.Builder().build());
            adContainer.addView(mAdView);
            adMob_interstitial = new InterstitialAd(this);
            adMob_interstitial.setAdUnitId(getString(R.string.adUnitId_intersitial));
            AdRequest.Builder builder = new AdRequest.Builder();
            // The interstitial is shown as soon as it has loaded, with no user action.
            adMob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adMob_interstitial.show();
                }
            });

            adMob_interstitial.loadAd(builder.build());

        } else {
            // Each unit is set up only when its stored ID is non-null; a model without an
            // interstitial ID leaves adMob_interstitial unassigned unless callBack sets it later.
            if (admobIds.getAdUnitId_banner() != null) {
                mAdView.setAdUnitId(admobIds.getAdUnitId_banner());
                mAdView.loadAd(new AdRequest.Builder().build());
                adContainer.addView(mAdView);
            }
            if (admobIds.getAdUnitId_intersitial() != null) {
                adMob_interstitial = new InterstitialAd(this);
                adMob_interstitial.setAdUnitId(admobIds.getAdUnitId_intersitial());
                AdRequest.Builder builder = new AdRequest.Builder();
                adMob_interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adMob_interstitial.show();
                    }
                });

                adMob_interstitial.loadAd(builder.build());
            }
        }
    }

    /**
     * A null model keeps the ads from admobLoader. Otherwise the old banner is removed so two
     * never stack, and both ads are rebuilt, each falling back to its string resource when the
     * model's ID is null; for example, a banner ID with a null interstitial ID gives a fetched
     * banner and a resource interstitial.
     */
    RequestTask.OnCallBackListener callBack = new RequestTask.OnCallBackListener() {
        @Override
        public void onFinish(AdmobModel adsModel) {
            if (adsModel != null) {
                adContainer.removeAllViews();
                mAdView = new AdView(ContentActivity.this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                if (adsModel.getAdUnitId_banner() != null)
                    mAdView.setAdUnitId(adsModel.getAdUnitId_banner());
                else
                    mAdView.setAdUnitId(getString(R.string.adUnitId_banner));
                mAdView.loadAd(new AdRequest.Builder().build());
                adContainer.addView(mAdView);
                adMob_interstitial = new InterstitialAd(ContentActivity.this);
                if (adsModel.getAdUnitId_intersitial() != null)
                    adMob_interstitial.setAdUnitId(adsModel.getAdUnitId_intersitial());
                else
                    adMob_interstitial.setAdUnitId(getString(R.string.adUnitId_intersitial));
                AdRequest.Builder builder = new AdRequest.Builder();
                adMob_interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adMob_interstitial.show();
                    }
                });

                adMob_interstitial.loadAd(builder.build());

                // Hands the model to the manager that admobLoader reads with getAdmob.
                admobManager.addAdmob(adsModel);

            }
        }
    };

    private TextView txtTitleName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        txtTitleName = findViewById(R.id.txtTitleName);

        WebView view = findViewById(R.id.webView);
        // Scale 1 together with overview mode and a wide viewport starts the page zoomed out to
        // its full width.
        view.setInitialScale(1);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setLoadWithOverviewMode(true);
        view.getSettings().setUseWideViewPort(true);
        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        view.setScrollbarFadingEnabled(false);

        Bundle bundle = getIntent().getExtras();

        // Without extras no page or title is set, but ads still load; a missing URL extra alone
        // makes getString return null and the path end in "contentpage/null".
        if (bundle != null) {
            txtTitleName.setText(bundle.getString(TITLE_NAME));
            view.loadUrl("file:///android_asset/contentpage/" + bundle.getString(URL));
        }
        admobLoader();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
