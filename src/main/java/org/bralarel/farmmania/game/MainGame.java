/*
 * Root libGDX game object: create sets up the save store, starts loading assets and shows the
 * loading screen, after which the screens take over. Leaderboard requests are posted to an Android
 * Handler and run in handleMessage on the looper thread of whatever thread constructed this
 * object, then are forwarded to GucciApi.
 */
package org.bralarel.farmmania.game;

import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Game;
import com.gucci.GameConfig;
import com.gucci.GucciApi;
import com.bralarel.farmmania.activity.MainActivity;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.screen.LoadingScreen;
import org.bralarel.farmmania.util.GameUtil;

public class MainGame extends Game {
	public MainActivity mainActivity = null;
	public MainGame(MainActivity mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}
	@Override
	public void create() {
		// Save access must be ready before anything reads saved progress.
		GameSave.initGameSave(mainActivity);
		DataAssets.initDataAssets();
		// Loading only starts here; LoadingScreen polls it each frame to learn when it ends.
		DataAssets.getAssets().startToLoadAllData();
		setScreen(new LoadingScreen(this));
		GameUtil.checkAllDate(mainActivity, this, false, true);
	}
	private final int HANDLER_SHOWLEADERBOARD_LEVEL=208;
	private final int HANDLER_SHOWLEADERBOARD_ALL=209;
	private final int HANDLER_ACHIEVEMENT=207;
	private final int HANDLER_INITADSUTIL=206;
	/**
	 * Built without a Looper argument, so the constructing thread must have a Looper.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_SHOWLEADERBOARD_LEVEL:				
				GucciApi.onApi(GucciApi.Gucci_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW, GameConfig.GOOGLEGAME_LEADERBIADRD_ID_LEVEL, 0L);
				break;
			case HANDLER_SHOWLEADERBOARD_ALL:				
				GucciApi.onApi(GucciApi.Gucci_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL, "", 0L);
				break;
			default:
				break;
			}
		};
	};
	public void showLeaderboard(String reason){
		handler.sendEmptyMessage(HANDLER_SHOWLEADERBOARD_LEVEL);
	}
	public void showAllLeaderboard(){
		handler.sendEmptyMessage(HANDLER_SHOWLEADERBOARD_ALL);
	}
	public void initAdsUtil(){
		handler.sendEmptyMessage(HANDLER_INITADSUTIL);
	}
	@Override
	public void dispose() {
		// Assets are released before the superclass hides the current screen.
		DataAssets.getAssets().dispose();
		super.dispose();
	}
	public void signIn(){
	}
	public void signOut(){
	}
	public MainActivity getMainActivity() {
		return mainActivity;
	}
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
}
