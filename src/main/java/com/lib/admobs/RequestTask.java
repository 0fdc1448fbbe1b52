/*
 * Fetches the ids over HTTP on AsyncTask's background thread and hands them to the listener on the
 * main thread. doInBackground builds a GET url from the base url and the encoded package name,
 * reads the whole body into one string and parses it as a JSON object. onPostExecute passes that
 * result, possibly null, to the listener.
 */
package com.lib.admobs;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

// Asks the ad server for the ad unit ids that it holds for a package:
// execute(url, packageName); the listener gets them on the main thread, or null.
public class RequestTask extends AsyncTask<String, Void, AdmobModel> {

    /**
     * AdmobSharedManager stores the ids under these same keys.
     */
    static final String BANNER = "adUnitId_banner";
    static final String INTERSITIAL = "adUnitId_intersitial";

    public interface OnCallBackListener {
        void onFinish(AdmobModel adsModel);
    }

    private final OnCallBackListener listener;

    public RequestTask(OnCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected AdmobModel doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(params[0] + "?package=" + URLEncoder.encode(params[1], "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder answer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                answer.append(line);
            }
            reader.close();
            JSONObject json = new JSONObject(answer.toString());
            // A missing key gives null, not an error, so one or both ids may be null.
            return new AdmobModel(json.optString(BANNER, null), json.optString(INTERSITIAL, null));
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        } finally {
            // Runs on every path, the early returns included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(AdmobModel admobModel) {
        listener.onFinish(admobModel);
    }
}
