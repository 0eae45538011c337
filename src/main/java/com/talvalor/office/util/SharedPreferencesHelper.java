/*
 * Lazily opens the private SharedPreferences file named by APP_SHARD from the context BaseActivity
 * exposes, and caches it in a static field. The null checks are unsynchronized.
 */
package com.talvalor.office.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvalor.office.application.BaseActivity;

public class SharedPreferencesHelper {

	public static final String APP_SHARD = "underwritingcard";

    private static SharedPreferences mSharedPreferences;

    private static SharedPreferences.Editor mEditor;

    public static SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = BaseActivity.getAppContext().getSharedPreferences(
                    APP_SHARD, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static SharedPreferences.Editor getEditor() {
        if (mEditor == null) {
            // A single Editor is cached and handed to every caller. Puts made through it stay
            // pending until some caller commits or applies them, and they are then written
            // together.
            mEditor = getSharedPreferences().edit();
        }
        return mEditor;
    }

}
