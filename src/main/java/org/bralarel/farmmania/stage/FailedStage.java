/*
 * Builds the level-failed result panel as a scene2d stage. The constructor stores the final score
 * and the goal counters, then initStage places a background, three star images and menu and retry
 * buttons, and a switch on the level's rank adds the goal read-out for that kind of level. Goal
 * totals come from the Level that LevelUtil.getNextLevel returns for levelNum, while achieved
 * counts come from the caller. The owner must call show to request the interstitial and submit to
 * the leaderboard, and show acts only once per instance.
 */
package org.bralarel.farmmania.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gucci.GameConfig;
import com.gucci.GucciApi;

import org.bralarel.farmmania.actor.FontBitmapLable;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.screen.ScreenManager;
import org.bralarel.farmmania.util.Level;
import org.bralarel.farmmania.util.LevelUtil;
import org.bralarel.farmmania.util.MClickListener;

/**
 * All actors are created during construction, so each result shown needs its own instance.
 */
public class FailedStage extends Stage {

	
	private final String TAG = "GameOverStage";
	private MainGame mGame;
	/**
	 * targetScore and score are only drawn when the rank is 1.
	 */
	long targetScore;
	long score;
	/**
	 * levelNum is used for the rank lookup, for retry, and as the value sent to the leaderboard.
	 */
	int levelNum;
	Image failedPanel;
	Image font_failed;
	private boolean isFirst = true;

	/**
	 * Achieved counts passed in by the caller: successIce over iceNum forms the ice label, and
	 * each toyDown value is paired with a goal total below.
	 */
	int successIce;
	int ftoyDown;
	int stoyDown;
	int ttoyDown;
	int barrier;
	/**
	 * Goal totals are copied from the Level in initStage; keyToy is shown only for rank 4.
	 */
	int firstToy;
	int secondToy;
	int thirdToy;
	int keyToy;
	int iceNum;
	/**
	 * The rank from LevelUtil.getRank selects which goal read-out the switch in initStage draws.
	 */
	int type;
	/**
	 * Every field is assigned before initStage runs, because initStage reads them while building
	 * its labels.
	 */
	public FailedStage(long target,long s,MainGame game,int level,int si,int fdown,int sdown,int tdown,int icen){
		
		// This is libGDX's legacy constructor, which sets a fixed virtual size; true keeps the
		// aspect ratio.
		super(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		targetScore = target;
		score = s;
		mGame = game;
		levelNum = level;
		successIce = si;
		ftoyDown = fdown;
		stoyDown = sdown;
		ttoyDown = tdown;
		iceNum = icen;
		initStage();
	}

	private void initStage() {
		
		Level nextLevel = LevelUtil.getNextLevel(levelNum);
		
		barrier = nextLevel.getBarrier();
		firstToy = nextLevel.getPrimary_toy();
		secondToy = nextLevel.getMiddle_toy();
		thirdToy = nextLevel.getAdvanced_toy();
		keyToy = nextLevel.getKeyToy();
		
		type = LevelUtil.getRank(levelNum);
		Image bg_result = new Image(DataAssets.getAssets().bg_result);
		// (W - w) / 2 centres each image horizontally; the stars then shift by -200, 0 and +200
		// from that centre.
		bg_result.setPosition((GameData.DEF_SIZE_WIDTH - bg_result.getWidth()) / 2,
				384);
		addActor(bg_result);

		Image star1 = new Image(DataAssets.getAssets().star_gray);
		star1.setPosition((GameData.DEF_SIZE_WIDTH - star1.getWidth()) / 2 - 200,
				921.60004f);
		addActor(star1);
		
		Image star2 = new Image(DataAssets.getAssets().star_gray);
		star2.setPosition((GameData.DEF_SIZE_WIDTH - star2.getWidth()) / 2 ,
				921.60004f);
		addActor(star2);
		
		Image star3 = new Image(DataAssets.getAssets().star_gray);
		star3.setPosition((GameData.DEF_SIZE_WIDTH - star3.getWidth()) / 2 +200,
				921.60004f);
		addActor(star3);
		
		// The buttons sit at 36% of the stage height, with menu 150 units left of centre and retry
		// 150 units right.
		float btnHeight = 0.36f;
		final Image btn_menu = new Image(DataAssets.getAssets().btn_menu_up);
		btn_menu.setPosition((GameData.DEF_SIZE_WIDTH - btn_menu.getWidth()) / 2
				- 150, GameData.DEF_SIZE_HEIGHT * btnHeight);
		btn_menu.addListener(new MClickListener(btn_menu) {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				ScreenManager.toMenuScreen(mGame);
				super.touchUp(event, x, y, pointer, button);
			}
		});

		addActor(btn_menu);
		final Image btn_retry = new Image(DataAssets.getAssets().btn_retry);
		btn_retry.setPosition((GameData.DEF_SIZE_WIDTH - btn_retry.getWidth()) / 2
				+ 150, GameData.DEF_SIZE_HEIGHT * btnHeight);
		btn_retry.addListener(new MClickListener(btn_retry) {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Retry reopens the play screen with the same levelNum, not the next one.
				ScreenManager.toPlayScreen(mGame,levelNum);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_retry);

		// Any rank other than 1 to 4 leaves only the background, stars and buttons.
		switch (type) {
		case 1:
			font_failed = new Image(DataAssets.getAssets().bg_scoreover);
			font_failed.setPosition(
					(GameData.DEF_SIZE_WIDTH - font_failed.getWidth()) / 2,
					640);
			addActor(font_failed);

			FontBitmapLable scorefont = new FontBitmapLable(
					"font/yellow.fnt");
			scorefont.setString(score + "");
			scorefont.setPosition(480,691.2f);
			addActor(scorefont);

			FontBitmapLable target = new FontBitmapLable(
					"font/yellow.fnt");
			target.setString(targetScore + "");
			target.setPosition(480,768);
			addActor(target);
			break;
		case 2:
			Image point = new Image(DataAssets.getAssets().point);
			// Coordinates are divided by 1.25, e.g. 280 / 1.25 = 224 and 880 / 1.25 = 704.
			point.setPosition(280 / 1.25f, 880 / 1.25f);
			addActor(point);

			font_failed = new Image(DataAssets.getAssets().font_over);
			font_failed.setPosition(
					(GameData.DEF_SIZE_WIDTH - font_failed.getWidth()) / 2,
					1008 / 1.25f);
			addActor(font_failed);

			Image iceTarget = new Image(DataAssets.getAssets().targetice1);
			iceTarget.setPosition(350 / 1.25f, 800 / 1.25f);
			addActor(iceTarget);

			FontBitmapLable fonticetarget = new FontBitmapLable(
					"font/farmmania.fnt");
			// For example, successIce 3 and iceNum 5 display "3/5".
			fonticetarget.setString(successIce + "/" + iceNum);
			fonticetarget.scale(0.5f);
			fonticetarget.setPosition(680 / 1.25f, 912 / 1.25f);
			addActor(fonticetarget);
			break;
		case 3:
			font_failed = new Image(DataAssets.getAssets().font_over);
			font_failed.setPosition(
					(GameData.DEF_SIZE_WIDTH - font_failed.getWidth()) / 2,
					1008 / 1.25f);
			addActor(font_failed);

			Image target1 = new Image(DataAssets.getAssets().target1);
			target1.setPosition((GameData.DEF_SIZE_WIDTH - target1.getWidth()) / 2 - 180, 800 / 1.25f);
			addActor(target1);
			// Each toy label is placed by stage fraction, at 0.28, 0.5 and 0.72 of the width and
			// half the height.
			initTargetRegion(ftoyDown, firstToy, 0.28f,0.5f);

			Image target2 = new Image(DataAssets.getAssets().target2);
			target2.setPosition((GameData.DEF_SIZE_WIDTH - target2.getWidth()) / 2, 800 / 1.25f);
			addActor(target2);
			initTargetRegion(stoyDown, secondToy, 0.5f,0.5f);

			Image target3 = new Image(DataAssets.getAssets().target3);
			target3.setPosition((GameData.DEF_SIZE_WIDTH - target3.getWidth()) / 2 + 180, 800 / 1.25f);
			addActor(target3);
			initTargetRegion(ttoyDown, thirdToy, 0.72f,0.5f);
			break;
		case 4:
			Image iceTarget2 = new Image(DataAssets.getAssets().targetice1);
			iceTarget2.setPosition(400 -iceTarget2.getWidth()*1.1f, 768);
			addActor(iceTarget2);

			FontBitmapLable fonticetarget2 = new FontBitmapLable(
					"font/farmmania.fnt");
			fonticetarget2.setString(successIce + "/" + iceNum);
			fonticetarget2.scale(0.5f);
			fonticetarget2.setPosition(400+fonticetarget2.getWidth(),832);
			addActor(fonticetarget2);

			Image target4 = new Image(DataAssets.getAssets().target4);
			target4.setPosition(400 -target4.getWidth()*1.1f, 640);
			addActor(target4);
			// Rank 4 pairs ftoyDown with keyToy, so for this kind the first toy counter passed in
			// is the key-toy progress.
			initTargetRegion(ftoyDown, keyToy, 0.58f,0.55f);
			break;
		}
		
	}

	/**
	 * Adds one "done/total" label; widthpoint and heightpoint are fractions of the stage size, so
	 * 0.5 and 0.5 put its origin at the stage centre.
	 */
	public void initTargetRegion(int toydown,int targetNum,float widthpoint,float heightpoint) {
		FontBitmapLable toyfontBitmapLable = new FontBitmapLable(
				"font/farmmania.fnt",true);
		toyfontBitmapLable.setString(toydown + "/"+targetNum);
		
		toyfontBitmapLable.setPosition(GameData.DEF_SIZE_WIDTH*widthpoint,GameData.DEF_SIZE_HEIGHT*heightpoint);
		addActor(toyfontBitmapLable);

	}

	
	/**
	 * isFirst makes the interstitial and the leaderboard submit happen on the first call only. Later
	 * calls do nothing.
	 */
	public void show(){
		if (isFirst) {
			GucciApi.onApi(GucciApi.Gucci_Enum.MODE_ADMOB_INTERSTITIAL, "", 0L);
			isFirst = false;
			submitScore();
		}
	}
	/**
	 * Submits levelNum, not score, as the leaderboard value, under the level leaderboard id from
	 * GameConfig.
	 */
	private void submitScore(){
		GucciApi.onApi(GucciApi.Gucci_Enum.MODE_GAME_CENTER_LEADERBIADRD_SUBMIT, GameConfig.GOOGLEGAME_LEADERBIADRD_ID_LEVEL, levelNum);
	}
}
