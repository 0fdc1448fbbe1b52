/*
 * Lists bundled content pages in a grid and opens the tapped one in ContentActivity, with banner
 * and interstitial ads. onCreate parses contentlist/content.json from assets into listContent,
 * then attaches the ViewContent adapter, which reads that list by position. The click handler uses
 * the same position to pass the entry's link and title on. Ads follow the same steps as in
 * ContentActivity: stored or resource IDs first, then IDs fetched by RequestTask.
 */
package com.tv.armenia.infochannel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * convertDataToObject replaces this list; the adapter and the click handler both index it by
     * grid position, so the two stay in step only while its order is unchanged.
     */
    private ArrayList<ItemContent> listContent = new ArrayList<ItemContent>();
    private final String pathContent = "contentlist/content.json";
    private GridView gView;
    private AdmobModel admobIds;

    private AdView mAdView;
    private InterstitialAd adMob_interstitial;
    private FrameLayout adContainer;
    private ISharedAdsmob admobManager;


    /**
     * Needs the layout set first for the R.id.admob lookup; it starts the fetch, reads nothing
     * back from it, and shows ads from stored IDs or, with no stored model, from string resources.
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
        requestTask.execute(getString(R.string.url_ads), getPackageName());

        if (admobIds == null) {
            mAdView.setAdUnitId(getString(R.string.adUnitId_banner));
            mAdView.loadAd(new AdRequest.Builder().build());
            adContainer.addView(mAdView);
            adMob_interstitial = new InterstitialAd(this);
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

        } else {
            // A null ID in the stored model skips that unit; a model without a banner ID leaves
            // the container empty until callBack fills it.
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
     * A null result keeps the current ads. Otherwise a new banner replaces the old one and a new
     * interstitial is shown once loaded, each falling back to its resource ID when the model's is
     * null. The model then goes to the manager that admobLoader reads with getAdmob.
     */
    RequestTask.OnCallBackListener callBack = new RequestTask.OnCallBackListener() {
        @Override
        public void onFinish(AdmobModel adsModel) {
            if (adsModel != null) {
                adContainer.removeAllViews();
                mAdView = new AdView(MainActivity.this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                if (adsModel.getAdUnitId_banner() != null)
                    mAdView.setAdUnitId(adsModel.getAdUnitId_banner());
                else
                    mAdView.setAdUnitId(getString(R.string.adUnitId_banner));
                mAdView.loadAd(new AdRequest.Builder().build());
                adContainer.addView(mAdView);
                adMob_interstitial = new InterstitialAd(MainActivity.this);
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

                admobManager.addAdmob(adsModel);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before setAdapter, because getCount reads listContent and nothing here tells
        // the adapter about later changes.
        convertDataToObject();
        gView = findViewById(R.id.gView);


        gView.setAdapter(new ViewContent());
        gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight to listContent, as in getItem; the id argument is
                // ignored, and getItemId returns 0 for every row.
                startActivity(new Intent(MainActivity.this, ContentActivity.class)
                        .putExtra(ContentActivity.URL, listContent.get(position).getLink())
                        .putExtra(ContentActivity.TITLE_NAME, listContent.get(position).getTitle()));
            }
        });

        admobLoader();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Reads the content list from the assets; the JSON array is expected on the first line.
    public void convertDataToObject() {
        BufferedReader reader = null;
        // A fresh list each call, so calling again does not append duplicates.
        listContent = new ArrayList<ItemContent>();
        // Parse and I/O errors are swallowed, leaving listContent with whatever was added before
        // the failure, possibly nothing.
        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open(pathContent), "UTF-8"));

            // A JSON array spread over several lines fails here with JSONException.
            String dataLine = reader.readLine();
            JSONArray arrData = new JSONArray(dataLine);
            if (arrData != null) {
                // getJSONObject throws for a non-object element; for example, a bad third element
                // leaves two entries.
                for (int i = 0; i < arrData.length(); i++) {
                    JSONObject obj = arrData.getJSONObject(i);
                    ItemContent data = new ItemContent();
                    // optString and optInt give "" and 0 for missing keys, so absent fields become
                    // empty values rather than errors.
                    data.setLink(obj.optString("link"));
                    data.setId(obj.optInt("id"));
                    data.setTitle(obj.optString("title"));
                    data.setCoverImage(obj.optString("cover_image"));

                    listContent.add(data);

                }
            }

            Log.i("", "Size Of Data : " + listContent.size());
        } catch (JSONException ignored) {
        } catch (IOException ignored) {
        } finally {
            // reader stays null when the asset could not be opened.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    class ViewContent extends BaseAdapter {

        public class ViewHolderItem {
            private TextView textViewItem;
            private ImageView imageViewItem;
        }

        @Override
        public int getCount() {
            return listContent.size();
        }

        @Override
        public Object getItem(int position) {
            return listContent.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolderItem viewHolder;
            // Child views are looked up only for a new row; a recycled row gets them back from the
            // ViewHolderItem in its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_list, parent, false);

                viewHolder = new ViewHolderItem();
                viewHolder.textViewItem = convertView.findViewById(R.id.txtName);
                viewHolder.imageViewItem = convertView.findViewById(R.id.imgCover);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolderItem) convertView.getTag();
            }

            ItemContent objectItem = (ItemContent) getItem(position);

            if (objectItem != null) {
                viewHolder.textViewItem.setText(objectItem.getTitle());
                viewHolder.textViewItem.setTag(objectItem.getId());

                // The cover is decoded from assets on every getView call; on IOException the image
                // view keeps its current bitmap, which in a recycled row is the previous entry's
                // cover.
                try {
                    viewHolder.imageViewItem.setImageBitmap(getBitmapFromAsset("contentlist/images/" + objectItem.getCoverImage()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return convertView;
        }

        /**
         * Opens the asset path and decodes it; decodeStream returns null for undecodable data,
         * which clears the image view.
         */
        private Bitmap getBitmapFromAsset(String strName) throws IOException {
            AssetManager assetManager = getAssets();
            InputStream istr = assetManager.open(strName);
            Bitmap bitmap = BitmapFactory.decodeStream(istr);

            return bitmap;
        }
    }
}
