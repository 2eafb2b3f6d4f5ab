/*
 * Stand-in for the GucciApi SDK (ads, leaderboards, store pages), which can't be had. It keeps
 * the activity, logs each call it is given through android.util.Log (tag GucciApi) while
 * GameConfig.OPEN_LOG is on, and ends the activity on MODE_IMAGINECN_EXIT. No ad, leaderboard
 * or store page is shown.
 */
package com.gucci;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GucciApi {

	public enum Gucci_Enum {
		MODE_ADMOB_INTERSTITIAL,
		MODE_GAME_CENTER_LEADERBIADRD_SHOW,
		MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL,
		MODE_GAME_CENTER_LEADERBIADRD_SUBMIT,
		MODE_IMAGINECN_MORE,
		MODE_IMAGINECN_RATE,
		MODE_IMAGINECN_EXIT
	}

	private static final String TAG = "GucciApi";

	private static Activity activity;

	public static void init(Activity activity) {
		GucciApi.activity = activity;
		log("init");
	}

	public static void onApi(Gucci_Enum mode, String id, long value) {
		log("onApi " + mode + " " + id + " " + value);
		if (mode == Gucci_Enum.MODE_IMAGINECN_EXIT && activity != null) {
			activity.finish();
		}
	}

	public static void onStart() {
		log("onStart");
	}

	public static void onResume() {
		log("onResume");
	}

	public static void onPause() {
		log("onPause");
	}

	public static void onStop() {
		log("onStop");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult " + requestCode + " " + resultCode);
	}

	private static void log(String message) {
		if (GameConfig.OPEN_LOG) {
			Log.i(TAG, message);
		}
	}
}
