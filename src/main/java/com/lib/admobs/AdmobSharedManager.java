/*
 * Saves one AdmobModel in a private preferences file and reads it back. A separate flag records
 * that a save happened, so a model saved with null ids still comes back as a model, not as null.
 * Each save overwrites the previous ids.
 */
package com.lib.admobs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.admobs.controls.ISharedAdsmob;

// Caches the ad unit ids in the app's SharedPreferences.
public class AdmobSharedManager implements ISharedAdsmob {

    private static final String PREFERENCES = "admob";
    private static final String STORED = "stored";

    private final SharedPreferences preferences;

    public AdmobSharedManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // The stored ids, or null when none were ever stored.
    @Override
    public AdmobModel getAdmob() {
        // The flag, not the strings, tells "never saved" apart from "saved with null ids".
        if (!preferences.getBoolean(STORED, false)) {
            return null;
        }
        return new AdmobModel(preferences.getString(RequestTask.BANNER, null),
                preferences.getString(RequestTask.INTERSITIAL, null));
    }

    @Override
    public void addAdmob(AdmobModel admobModel) {
        // apply() writes to disk later but updates the in-memory values at once, so a getAdmob
        // right after sees the new ids.
        preferences.edit()
                .putBoolean(STORED, true)
                .putString(RequestTask.BANNER, admobModel.getAdUnitId_banner())
                .putString(RequestTask.INTERSITIAL, admobModel.getAdUnitId_intersitial())
                .apply();
    }
}
