/*
 * Android entry activity that starts the libGDX game and passes its lifecycle events to the
 * imported API class. The static block fills GameConfig when the class loads, before any instance
 * exists. onCreate then sets up GameSave with this context, builds MainGame inside the backend,
 * and only after that initializes the API. Every later callback calls super and forwards the event
 * to the API.
 */
package com.bralarel.farmmania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.gucci.GameConfig;
import com.gucci.GucciApi;

import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.game.MainGame;

public class MainActivity extends AndroidApplication {
	private static final String TAG = "MainActivity";


	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "oncreate");
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Sensors the game does not read stay off, and the wakelock keeps the screen on during
		// play.
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useGL20=true;
		config.useWakelock=true;
		// Saves are set up before MainGame is constructed and handed to initialize.
		GameSave.initGameSave(this);
		initialize(new MainGame(this), config);
		GucciApi.init(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GucciApi.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GucciApi.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GucciApi.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		GucciApi.onStop();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
		// The result is passed to the API before super handles it.
		GucciApi.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	static{
		// Because this is a static initializer, these values are already set when onCreate calls
		// the API init.
		GameConfig.ADMOB_BANNER_ID="ca-app-pub-0000000000000000/0000000000";
		GameConfig.ADMOB_INTERSTITIAL_ID="ca-app-pub-0000000000000000/1111111111";
		GameConfig.GOOGLEGAME_LEADERBIADRD_ID_LEVEL = "LEADERBOARD_ID_PLACEHOLDER";

		GameConfig.OPEN_LOG=true;

		GameConfig.OPEN_NOT_HERT_MSG=true;
	}
}
