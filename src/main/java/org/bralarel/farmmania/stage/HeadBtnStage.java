/*
 * Draws the in-game top bar, which shows the level number, the score, the moves left and the
 * level's goal, with a layout chosen by LevelUtil.getRank. The constructor builds everything once
 * through initPauseBtn. After that the play screen pushes updates through the setter methods, each
 * of which rewrites one label made in that build. Which goal labels exist depends on the rank, so
 * a goal setter can only be used for a rank that created its label. The pause button hands control
 * back to PlayScreen by switching its status to pause.
 */
package org.bralarel.farmmania.stage;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.actions.GameActions;
import org.bralarel.farmmania.actor.FontBitmapLable;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.screen.PlayScreen;
import org.bralarel.farmmania.util.Level;
import org.bralarel.farmmania.util.LevelUtil;
import org.bralarel.farmmania.util.MClickListener;

public class HeadBtnStage extends Stage {
	int barrierNum;// 障碍物的个数
	int firstToy;// 第一主角的个数
	int secondToy;// 第二主角的个数
	int thirdToy;// 第三主角的个数
	/**
	 * Read for every rank but displayed only for rank 1.
	 */
	int targetScore;// 目标关卡成绩
	int keyToy;// 类型为4
	int iceNum;// 类型为4
	/**
	 * Kept as fields so the setters can update them. The level, score and move labels always
	 * exist; ice exists for ranks 2 and 4, the three toy labels for rank 3, and the key toy label
	 * for rank 4.
	 */
	FontBitmapLable levelFontBitmapLable;
	FontBitmapLable targetFontBitmapLable;
	FontBitmapLable moveFontBitmapLable;
	FontBitmapLable scoreFontBitmapLable;
	FontBitmapLable ftoyDownBitmapLable;
	FontBitmapLable stoyDownBitmapLable;
	FontBitmapLable ttoyDownBitmapLable;
	FontBitmapLable iceRemoveBitmapLable;
	FontBitmapLable ktoyDownBitmapLable;
	Image targetToyNum;// buff数目
	private MainGame mGame;
	private PlayScreen playScreen;

	/**
	 * iceNum comes from the caller rather than the Level object and is the ice total shown for
	 * ranks 2 and 4.
	 */
	public HeadBtnStage(final MainGame mGame, PlayScreen playScreen,
			 int levelNum,int iceNum) {
		super(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);

		this.mGame = mGame;
		this.playScreen = playScreen;
		this.iceNum = iceNum;
		
        
		initPauseBtn(levelNum);

	}

	public void initPauseBtn(int level) {
		Image bg_target = new Image(DataAssets.getAssets().bg_move);
		// Most of the bar is placed relative to bg_target; the score and level panels use fixed
		// coordinates.
		bg_target.setPosition(16, 1102);
		addActor(bg_target);
		
		int levelType = LevelUtil.getRank(level);
		Level levelset = LevelUtil.getNextLevel(level);
		targetScore = levelset.getScore();
		firstToy = levelset.getPrimary_toy();
		secondToy = levelset.getMiddle_toy();
		thirdToy = levelset.getAdvanced_toy();
		barrierNum = levelset.getBarrier();
		keyToy = levelset.getKeyToy();
		// 初始化最佳成绩和本次成绩
		Image score_background = new Image(DataAssets.getAssets().score_panel);
		score_background.setPosition(372, 1066.8f);
		addActor(score_background);

		Image level_panel = new Image(DataAssets.getAssets().level_panel);
		level_panel.setPosition(156, 1066.8f);
		addActor(level_panel);

		// 关卡数
		levelFontBitmapLable = new FontBitmapLable("font/farmmania.fnt", true);
		levelFontBitmapLable.setPosition(320, bg_target.getY() + 15);
		levelFontBitmapLable.setScale(0.8f);
		// setScore is used for plain numbers as well, here the level and below the starting move
		// count.
		levelFontBitmapLable.setScore(level);
		addActor(levelFontBitmapLable);

		// 分数
		scoreFontBitmapLable = new FontBitmapLable("font/farmmania.fnt", true);
		scoreFontBitmapLable.setScale(0.8f);
		// Starts at 0 and changes only through setScore.
		scoreFontBitmapLable.setScore(0L);
		scoreFontBitmapLable.setPosition(560, bg_target.getY() + 15);
		addActor(scoreFontBitmapLable);

		// 步数
		moveFontBitmapLable = new FontBitmapLable("font/green.fnt", true);
		moveFontBitmapLable.setPosition(96, bg_target.getY() + 80);
		moveFontBitmapLable.setScore(levelset.getMove());
		moveFontBitmapLable.setScale(1.1f);
		addActor(moveFontBitmapLable);

		//类型类型设置显示
		switch (levelType) {

		case 1:// 类型为1
			Image font_headtarget = new Image(
					DataAssets.getAssets().font_targetfont);
			font_headtarget.setPosition(240.00002f, bg_target.getY() + 65);
			addActor(font_headtarget);
			// 目标分数
			targetFontBitmapLable = new FontBitmapLable("font/farmmania.fnt",
					true);
			targetFontBitmapLable.setPosition(bg_target.getX() + 480,
					bg_target.getY() + 110);
			targetFontBitmapLable.setScore(targetScore);
			addActor(targetFontBitmapLable);
			break;

		case 2:// 类型为2
			Image targetIceImage = new Image(
					DataAssets.getAssets().headice1);
			targetIceImage.setPosition(bg_target.getX() + 195,
					bg_target.getY() + 40);
			addActor(targetIceImage);

			iceRemoveBitmapLable = new FontBitmapLable("font/farmmania.fnt",
					true);
			// Goal labels start at zero done, e.g. iceNum 12 gives 0/12.
			iceRemoveBitmapLable.setString("0/" + iceNum);
			iceRemoveBitmapLable.setScale(0.6f);
			iceRemoveBitmapLable.setPosition(bg_target.getX() + 240,
					bg_target.getY() + 80);
			addActor(iceRemoveBitmapLable);
			break;
		case 3:

			Image image = new Image(DataAssets.getAssets().headtarget1);
			image.setPosition(bg_target.getX() + 210, bg_target.getY() + 70);
			addActor(image);

			// 第一种类型
			ftoyDownBitmapLable = new FontBitmapLable("font/farmmania.fnt",
					true);
			// Actor.scale adds to the current scale instead of setting it, unlike the setScale
			// used on the level and score labels.
			ftoyDownBitmapLable.scale(-0.3f);
			ftoyDownBitmapLable.setString("0/" + firstToy);
			ftoyDownBitmapLable.setPosition(bg_target.getX() + 240,
					bg_target.getY() + 85);
			addActor(ftoyDownBitmapLable);

			Image image1 = new Image(DataAssets.getAssets().headtarget2);
			image1.setPosition(bg_target.getX() + 350, bg_target.getY() + 70);
			addActor(image1);

			// 第二种类型
			stoyDownBitmapLable = new FontBitmapLable("font/farmmania.fnt",
					true);
			stoyDownBitmapLable.scale(-0.3f);
			stoyDownBitmapLable.setString("0/" + secondToy);
			stoyDownBitmapLable.setPosition(bg_target.getX() + 380,
					bg_target.getY() + 85);
			addActor(stoyDownBitmapLable);

			Image image2 = new Image(DataAssets.getAssets().headtarget3);
			image2.setPosition(bg_target.getX() + 490, bg_target.getY() + 70);
			addActor(image2);

			// 第三种类型
			ttoyDownBitmapLable = new FontBitmapLable("font/farmmania.fnt",
					true);
			ttoyDownBitmapLable.scale(-0.3f);
			ttoyDownBitmapLable.setString("0/" + thirdToy);
			ttoyDownBitmapLable.setPosition(bg_target.getX() + 520,
					bg_target.getY() + 85);
			addActor(ttoyDownBitmapLable);
			break;

		case 4:// 类型4初始化
			// 冰冻
			Image ice1 = new Image(DataAssets.getAssets().headice1);
			ice1.setPosition(bg_target.getX() + 185, bg_target.getY() + 20);
			addActor(ice1);

			// 冰冻个数
			iceRemoveBitmapLable = new FontBitmapLable("font/farmmania.fnt",
					true);
			iceRemoveBitmapLable.setString("0/" + iceNum);
			iceRemoveBitmapLable.setPosition(bg_target.getX() + 340,
					bg_target.getY() + 110);
			addActor(iceRemoveBitmapLable);

			// buff
			Image image3 = new Image(DataAssets.getAssets().headtarget4);
			image3.setPosition(bg_target.getX() + 435, bg_target.getY() + 60);
			addActor(image3);

			// 钥匙赛车个数
			ktoyDownBitmapLable = new FontBitmapLable("font/farmmania.fnt",
					true);
			ktoyDownBitmapLable.setString("0/" + keyToy);
			ktoyDownBitmapLable.setPosition(bg_target.getX() + 460,
					bg_target.getY() + 80);
			ktoyDownBitmapLable.scale(-0.4f);
			addActor(ktoyDownBitmapLable);
			break;
		}

		// 暂停按钮
		Image btn_pause = new Image(DataAssets.getAssets().btn_pause_up);
		// x is 82% of the stage width, so it follows the virtual width, not bg_target.
		btn_pause.setPosition(getWidth() * 0.82f, bg_target.getY() + 20);
		btn_pause.addListener(new MClickListener(btn_pause) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// 2: pause status
				playScreen.updateStatus(playScreen.STATUS_PAUSE);
				super.touchUp(event, x, y, pointer, button);
			}
		});

		addActor(btn_pause);

	}

	@Override
	public void draw() {
		super.draw();
	}

	/**
	 * Sets the value and then attaches scoreChangeAction, so each update also runs that action on
	 * the score label.
	 */
	public void setScore(long score) {
		Action scoreAction = GameActions.scoreChangeAction();
		scoreFontBitmapLable.setScore(score);
		scoreFontBitmapLable.addAction(scoreAction);
	}

	/**
	 * Sets the count at once with no action; moveFontChange is the version that queues actions.
	 */
	public void setMoveNum(int movenum) {
		moveFontBitmapLable.setScore(movenum);
	}

	/**
	 * Queues one fontChangeAction per step, counting down by two and ending at 0, with the third
	 * argument rising 1, 2, 3. For moveNum 5, s = 0, 1, 2 gives 5, 3, 0; for 4 it gives 4, 2, 0;
	 * for 0 a single step with 0.
	 */
	public void moveFontChange(int moveNum) {
		for (int s = 0; s < (moveNum / 2 + 1); s++) {
			if (s == (moveNum / 2)) {
				Action action = GameActions.fontChangeAction(
						moveFontBitmapLable, 0, s + 1);
				moveFontBitmapLable.addAction(action);
			} else {
				Action action = GameActions.fontChangeAction(
						moveFontBitmapLable, moveNum - s * 2, s + 1);
				moveFontBitmapLable.addAction(action);
			}
		}
	}

	/**
	 * Writes both numbers as given instead of the stored iceNum, and needs the label made for rank
	 * 2 or 4.
	 */
	public void seticenum(int i, int j) {
		iceRemoveBitmapLable.setString(i + "/" + j);
	}

	/**
	 * Needs rank 3, the only branch that creates this label; the total is firstToy as read at
	 * build time.
	 */
	public void setftoynum(int i) {
		ftoyDownBitmapLable.setString(i + "/" + firstToy);
	}

	public void setstoynum(int i) {
		stoyDownBitmapLable.setString(i + "/" + secondToy);
	}

	public void setttoynum(int i) {
		ttoyDownBitmapLable.setString(i + "/" + thirdToy);
	}

	/**
	 * Needs rank 4, the only branch that creates this label.
	 */
	public void setktoynum(int i) {
		ktoyDownBitmapLable.setString(i + "/" + keyToy);
	}
}
