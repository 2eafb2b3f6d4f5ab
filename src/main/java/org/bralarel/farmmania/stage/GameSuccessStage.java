/*
 * Builds the level-complete result screen as a scene2d Stage and records the player's progress.
 * The constructor stores the finished run's counts and then calls initStage. initStage reads the
 * level's targets and rank, then draws the panel, the gray star slots, a target summary chosen by
 * rank, the buttons and the earned stars. It also updates the saved stars and the unlocked level.
 * The buttons leave through ScreenManager using the stored levelNum, and show() runs the
 * interstitial and leaderboard submit on its first call only.
 */
package org.bralarel.farmmania.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gucci.GameConfig;
import com.gucci.GucciApi;

import org.bralarel.farmmania.actions.GameActions;
import org.bralarel.farmmania.actor.FontBitmapLable;
import org.bralarel.farmmania.actor.StarActor;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.screen.PlayScreen;
import org.bralarel.farmmania.screen.ScreenManager;
import org.bralarel.farmmania.util.CandyUtils;
import org.bralarel.farmmania.util.Level;
import org.bralarel.farmmania.util.LevelUtil;
import org.bralarel.farmmania.util.MClickListener;

public class GameSuccessStage extends Stage {
	// 操作游戏主对象
	MainGame mGame;
	PlayScreen mPlayScreen;
	int combo = 2;
	/**
	 * Loaded from GameSave in initStage and shown only for rank 1 levels.
	 */
	long bestScore = 0;
	int starNum = 0;// 得到星星数目
	private boolean isFirst = true;
	int levelNum;// 上一关
	int iceNum;// 消除类型为4的冰块
	int lockNum;// 锁定number
	/**
	 * Rank of the finished level from LevelUtil.getRank. It selects the summary drawn: 1 score, 2
	 * ice, 3 three toys, 4 ice plus key toy.
	 */
	int type;
	long score;// 分数 类型1
	int successIce;// 消除冰激凌数目 类型为2||4
	int ftoyDown;// 第一类型的buff 消除数目 类型为3||4
	int stoyDown;// 第二类型的buff消除数目 类型为3
	int ttoyDown;// 第三
	int barrier;// 障碍物个数
	/**
	 * These four target counts come from the Level returned for levelNum, are filled in initStage,
	 * and are used as the right-hand number of the x/y labels.
	 */
	int firstToy;
	int secondToy;
	int thirdToy;
	int keyToy;

	private final String TAG = "GameSuccessStage";

	/**
	 * All drawing happens in initStage, so every field it reads must be assigned before that call
	 * at the end of the constructor.
	 */
	public GameSuccessStage(MainGame mGame, PlayScreen mPlayScreen, int star,
			int levelNum, long score, int successIce, int ftoyDown,
			int stoyDown, int ttoyDown, int iceNum) {
		// Fixed virtual size with aspect ratio kept, so every position below is in
		// GameData.DEF_SIZE units, not device pixels.
		super(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);

		this.mGame = mGame;
		this.mPlayScreen = mPlayScreen;
		this.levelNum = levelNum;

		this.starNum = star;
		this.score = score;
		this.successIce = successIce;
		this.ftoyDown = ftoyDown;

		this.stoyDown = stoyDown;
		this.ttoyDown = ttoyDown;
		this.iceNum = iceNum;

		initStage();
	}

	public void initStage() {
		// Targets come from the Level object, while the rank comes separately from
		// LevelUtil.getRank, both keyed by the same levelNum.
		Level level = LevelUtil.getNextLevel(levelNum);
		barrier = level.getBarrier();
		firstToy = level.getPrimary_toy();
		secondToy = level.getMiddle_toy();
		thirdToy = level.getAdvanced_toy();
		type = LevelUtil.getRank(levelNum);
		keyToy = level.getKeyToy();
		// 初始化背景
		Image bg = new Image(DataAssets.getAssets().bg_result);
		// Centered horizontally; the backlight, share and more buttons are placed relative to bg,
		// so moving bg moves them too.
		bg.setPosition((GameData.DEF_SIZE_WIDTH - bg.getWidth()) / 2, 384);
		addActor(bg);

		// 初始化背景追加效果
		Image bg_add = new Image(DataAssets.getAssets().backlight);
		// Sits on the panel's top edge, overlapping it by 10 units.
		bg_add.setPosition((GameData.DEF_SIZE_WIDTH - bg_add.getWidth()) / 2,
				bg.getY() + bg.getHeight() - 10);
		bg_add.addAction(GameActions.ImageColorAction(bg_add));
		addActor(bg_add);

		// 初始化背景星星
		Image star_g1 = new Image(DataAssets.getAssets().star_gray);
		// The empty slots sit at the center and 200 units to either side at one height; the earned
		// StarActors are later placed on exactly these coordinates.
		star_g1.setPosition((GameData.DEF_SIZE_WIDTH - star_g1.getWidth()) / 2 - 200, 921.60004f);
		addActor(star_g1);

		Image star_g2 = new Image(DataAssets.getAssets().star_gray);
		star_g2.setPosition((GameData.DEF_SIZE_WIDTH - star_g2.getWidth()) / 2, 921.60004f);
		addActor(star_g2);

		Image star_g3 = new Image(DataAssets.getAssets().star_gray);
		star_g3.setPosition((GameData.DEF_SIZE_WIDTH - star_g3.getWidth()) / 2 + 200, 921.60004f);
		addActor(star_g3);
		// Read before this stage saves anything, and no score is written here, so it shows
		// whatever GameSave already held.
		bestScore = GameSave.getBestScore(levelNum);
		// Only ranks 1 to 4 draw a target summary; any other rank leaves the panel without one.
		switch (type) {
		case 1:
			Image scoreBg = new Image(DataAssets.getAssets().bg_scoresucces);
			scoreBg.setPosition((GameData.DEF_SIZE_WIDTH - scoreBg.getWidth()) / 2, 665.6f);
			addActor(scoreBg);

			FontBitmapLable bitmap = new FontBitmapLable("font/yellow.fnt");
			bitmap.setScore(bestScore);
			bitmap.setPosition(510, 787.2f);
			addActor(bitmap);

			FontBitmapLable lastGrade = new FontBitmapLable("font/yellow.fnt");
			lastGrade.setScore(score);
			lastGrade.setPosition(510, 710.4f);
			addActor(lastGrade);
			break;

		case 2:
			Image point = new Image(DataAssets.getAssets().point);
			point.setPosition(224, 768);
			addActor(point);
			Image iceTarget = new Image(DataAssets.getAssets().targetice1);
			iceTarget.setPosition(280, 704);
			addActor(iceTarget);
			FontBitmapLable fonticetarget = new FontBitmapLable(
					"font/farmmania.fnt");
			// Cleared ice against the total, e.g. successIce 7 and iceNum 10 render as 7/10.
			fonticetarget.setString(successIce + "/" + iceNum);
			fonticetarget.scale(0.5f);
			fonticetarget.setPosition(544, 793.6f);
			addActor(fonticetarget);
			break;
		case 3:
			// 类型为3 初始化
			Image target1 = new Image(DataAssets.getAssets().target1);
			target1.setPosition(208, 716.8f);
			target1.setScale(0.8f);
			addActor(target1);

			// The three counts are placed at 0.31, 0.49 and 0.67 of the stage width, a step of
			// 0.18, to line up with the three target images.
			initTargetRegion(ftoyDown,firstToy,0.31f,0.55f);

			Image target2 = new Image(DataAssets.getAssets().target2);
			target2.setPosition(352, 716.8f);
			target2.setScale(0.8f);
			addActor(target2);

			initTargetRegion(stoyDown,secondToy,0.49f,0.55f);

			Image target3 = new Image(DataAssets.getAssets().target3);
			target3.setPosition(496, 716.8f);
			target3.setScale(0.8f);
			addActor(target3);

			initTargetRegion(ttoyDown,thirdToy,0.67f,0.55f);
			break;
		case 4:
			Image iceTarget1 = new Image(DataAssets.getAssets().targetice1);
			// The icon ends a tenth of its width left of x 400, and the count label starts to the
			// right of 400.
			iceTarget1.setPosition(400 - 1.1f * iceTarget1.getWidth(), 768);
			addActor(iceTarget1);
			FontBitmapLable fonticetarget1 = new FontBitmapLable(
					"font/farmmania.fnt");
			fonticetarget1.setString(successIce + "/" + iceNum);
			fonticetarget1.scale(0.5f);
			fonticetarget1.setPosition(400 + fonticetarget1.getWidth(), 832);
			addActor(fonticetarget1);
			// 第一种类型
			Image target4 = new Image(DataAssets.getAssets().target4);
			target4.setPosition(400 - 1.1f * target4.getWidth(), 640);
			addActor(target4);
			// 第一个cand框数字显示
			initTargetRegion(ftoyDown,keyToy,0.58f,0.55f);
			break;
		}

		Image btn_menu = new Image(DataAssets.getAssets().btn_menu_up);
		btn_menu.setPosition(150, 512);
		btn_menu.addListener(new MClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				ScreenManager.toMenuScreen(mGame);// 选择转入关卡
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_menu);

		Image btn_again = new Image(DataAssets.getAssets().btn_retry);
		btn_again.setPosition((GameData.DEF_SIZE_WIDTH - btn_again.getWidth()) / 2, 512);
		btn_again.addListener(new MClickListener(btn_again) {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Replays the same levelNum by opening a new play screen through ScreenManager.
				ScreenManager.toPlayScreen(mGame, levelNum);// 选择转入关卡
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_again);

		Image btn_next = new Image(DataAssets.getAssets().btn_next_up);
		btn_next.setPosition(650 - btn_next.getWidth(), 512);
		btn_next.addListener(new MClickListener(btn_next) {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Next is already unlocked here, because initStage raised the lock to levelNum + 1
				// before any button could be pressed. After the last level it opens the level select.
				if (levelNum < GameData.LEVEL_NUM) {
					ScreenManager.toPlayScreen(mGame, levelNum + 1);// 选择转入关卡
				} else {
					ScreenManager.toLevelScreen(mGame);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_next);

		Image btn_share = new Image(DataAssets.getAssets().btn_share_up);
		btn_share.setPosition((GameData.DEF_SIZE_WIDTH - btn_share.getWidth()) / 2,
				bg.getY() - 20);
		btn_share.addListener(new MClickListener(btn_share) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Grows the button by 0.1 on press; touchUp subtracts the same 0.1, so a press and
				// release cancel out.
				btn_share.scale(0.1f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				btn_share.scale(-0.1f);
				// Opens the leaderboard view for the same id constant that submitScore posts to,
				// passing levelNum.
				GucciApi.onApi(GucciApi.Gucci_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL, GameConfig.GOOGLEGAME_LEADERBIADRD_ID_LEVEL, levelNum);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		addActor(btn_share);

		// 能得到多少颗星星
		if (starNum == 1) {
			StarActor star1 = new StarActor(1);
			star1.setPosition(star_g1.getX(), star_g1.getY());
			addActor(star1);
		} else if (starNum == 2) {
			StarActor star1 = new StarActor(1);
			star1.setPosition(star_g1.getX(), star_g1.getY());
			addActor(star1);
			StarActor star2 = new StarActor(2);
			star2.setPosition(star_g2.getX(), star_g2.getY());
			addActor(star2);
		} else {// 空星星变满星
			starNum = 3;
			StarActor star1 = new StarActor(1);
			star1.setPosition(star_g1.getX(), star_g1.getY());
			addActor(star1);
			StarActor star2 = new StarActor(2);
			star2.setPosition(star_g2.getX(), star_g2.getY());
			addActor(star2);
			StarActor star3 = new StarActor(3);
			star3.setPosition(star_g3.getX(), star_g3.getY());
			addActor(star3);
		}

		// 状态恢复初始化
		CandyUtils.setMoveNum(0);
		lockNum = GameSave.getLevelLock();// 游戏全局数据 获得当前锁定关卡号
		// Saved stars only increase: replaying a 3-star level and earning 1 star keeps 3.
		if (GameSave.getStarNum(levelNum) < starNum) {
			GameSave.setStarNum(levelNum, starNum);
		}
		// The unlock only moves forward, and never past the last level. Replaying an earlier
		// level never lowers it.
		if (lockNum < levelNum + 1 && levelNum < GameData.LEVEL_NUM) {
			GameSave.setLevelLock(levelNum + 1);
		}
		Image btn_more = new Image(DataAssets.getAssets().btn_more);
		// Positioned 500 right and 700 up from the panel's corner.
		btn_more.setPosition(bg.getX()+500, bg.getY()+700);
		btn_more.addListener(new MClickListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				GucciApi.onApi(GucciApi.Gucci_Enum.MODE_IMAGINECN_MORE,"",0L);
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		addActor(btn_more);
	}

	
	/**
	 * Adds an x/y progress label whose origin is a fraction of the stage size; widthpoint 0.5 and
	 * heightpoint 0.55 put it at mid-width and 55% of the height.
	 */
	public void initTargetRegion(int toydown,int targetNum,float widthpoint,float heightpoint){
		FontBitmapLable toyfontBitmapLable = new FontBitmapLable(
				"font/farmmania.fnt", true);
		toyfontBitmapLable.setString(toydown + "/" + targetNum);
		toyfontBitmapLable.setPosition(GameData.DEF_SIZE_WIDTH*widthpoint, GameData.DEF_SIZE_HEIGHT*heightpoint);
		addActor(toyfontBitmapLable);
	}
	
	/**
	 * isFirst limits the interstitial and the leaderboard submit to the first call on this stage,
	 * however often show() runs.
	 */
	public void show() {
		if (isFirst) {
			GucciApi.onApi(GucciApi.Gucci_Enum.MODE_ADMOB_INTERSTITIAL, "",
					0L);
			isFirst = false;
			submitScore();
		}
	}

	/**
	 * Posts to the level leaderboard id with levelNum as the value, not the score; it is only
	 * reached from the first show() call.
	 */
	private void submitScore() {

		GucciApi.onApi(GucciApi.Gucci_Enum.MODE_GAME_CENTER_LEADERBIADRD_SUBMIT,
				GameConfig.GOOGLEGAME_LEADERBIADRD_ID_LEVEL, levelNum);

	}

}
