/*
 * Process-wide single holder of one Context; each init call replaces the context held before.
 */
package com.lib.admobs.controls;

import android.content.Context;

public class ActivityContextor {

    private static final ActivityContextor instance = new ActivityContextor();
    private Context context;

    public static ActivityContextor getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
