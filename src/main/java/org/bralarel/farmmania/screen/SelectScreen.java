/*
 * Level-select map made of five copies of one background image stacked vertically on bgStage.
 * Eighty level buttons sit on it in four repeated blocks of 20, with an animated bee above the
 * highest unlocked level. Scrolling moves bgStage itself: touchDown records where the finger went
 * down, pan moves the stage to a clamped offset, panStop commits that offset into beforeY, and
 * fling adds a clamped animated step. Tapping an unlocked level opens it, except level 2, which
 * sets STATUS to TARGET to draw the alert and hint stages on top. BACK closes that overlay or
 * returns to the menu.
 */
package org.bralarel.farmmania.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.actions.GameActions;
import org.bralarel.farmmania.actor.FontBitmapLable;
import org.bralarel.farmmania.actor.LevelGroup;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.stage.GameAlertBgStage;
import org.bralarel.farmmania.stage.HintStage;
import org.bralarel.farmmania.util.MClickListener;

/**
 * 选关界面
 * 
 */
public class SelectScreen extends BaseScreen implements InputProcessor,
		Screen, GestureDetector.GestureListener {

	/** 游戏场景高度 */
	public static float GAMESTAGE_HEIGHT;
	/** 滚动到最顶端 */
	public static float MAP_HEIGHT;

	/**
	 * Processor order matters, and hintStage is later inserted at the front while the hint is
	 * open.
	 */
	InputMultiplexer multiplexer;

	/**
	 * Reset to -1 on show, and set to the tapped level when the hint overlay opens.
	 */
	int levelNum = 0;
	/** 按钮栏 */
	private Stage btnStage;
	/** 游戏场景 */
	private Stage guankaStage;
	/** 背景场景 */
	private Stage bgStage;
	/** 提示框场景 */
	private Stage alertStage;
	/** 提示选关提示 */
	Stage hintStage;
	/** 关卡组合 */
	LevelGroup[] levelgroups;

	/**
	 * Offset computed during a pan, clamped to -MAP_HEIGHT..0 and applied to bgStage.
	 */
	float cameraY;
	/**
	 * Committed scroll offset of bgStage, updated by panStop and fling and set on entry from the
	 * unlocked level.
	 */
	float beforeY;
	/**
	 * Screen-space y (growing downward) where the latest gesture touch began; pan and panStop
	 * measure from it.
	 */
	float touchDownY;
	/**
	 * 小蜜蜂
	 */
	Image bee;

	/**
	 * 页面状态,选关状态和提示框
	 */
	public final int TARGET = 100;
	/**
	 * render draws the overlay stages only in TARGET, and keyDown uses the state to decide what
	 * BACK does.
	 */
	public final int SELECT = 200;
	int STATUS = SELECT;

	Image hint;

	int page = 0;
	Image index;

	/**
	 * Read once at construction. It indexes levelgroups[locknum - 1], so it must be 1 to 80 or
	 * initGuankaStage throws.
	 */
	int locknum = GameSave.getLevelLock();

	public SelectScreen(MainGame game) {
		super(game);
	}

	@Override
	public void dispose() {
		// The null checks in stageDispose let this run even if show never created the stages.
		stageDispose(guankaStage);
		stageDispose(bgStage);
		stageDispose(btnStage);
		stageDispose(alertStage);
		stageDispose(hintStage);
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		// Only the colour buffer is cleared. Stages draw back to front, so later stages appear on
		// top.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stageRender(bgStage, delta);
		stageRender(guankaStage, delta);
		stageRender(btnStage, delta);

		if (STATUS == TARGET) {
			stageRender(alertStage, delta);
			stageRender(hintStage, delta);
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		levelNum = -1;
		// initStage must run first because the next two calls add actors to bgStage. initBg sets
		// GAMESTAGE_HEIGHT, which initGuankaStage uses to offset each block.
		initStage();
		initBg();
		initGuankaStage();

		// btnStage and guankaStage see events first, then bgStage with the level buttons, then
		// gesture detection, then this screen's key handling.
		multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(btnStage);
		multiplexer.addProcessor(guankaStage);
		multiplexer.addProcessor(bgStage);
		multiplexer.addProcessor(new GestureDetector(this));
		multiplexer.addProcessor(this);

		Gdx.input.setInputProcessor(multiplexer);
	}

	/**
	 * 初始化游戏主场景
	 */
	private void initGuankaStage() {

		// Slot k holds level k + 1. Each pass of the loop lays out 20 levels with the same
		// pattern, raised by GAMESTAGE_HEIGHT * i. For example, with i = 1, slot 20 holds level 21
		// at (400, 270 + GAMESTAGE_HEIGHT). The groups go on bgStage, so they scroll with the map.
		levelgroups = new LevelGroup[80];
		for (int i = 0; i < 4; i++) {
			levelgroups[i * 20 + 0] = new LevelGroup(i * 20 + 1, mGame,
					locknum, this);
			levelgroups[i * 20 + 0].setPosition(400, 270 + GAMESTAGE_HEIGHT
					* i);
			bgStage.addActor(levelgroups[i * 20 + 0]);

			levelgroups[i * 20 + 1] = new LevelGroup(i * 20 + 2, mGame,
					locknum, this);
			levelgroups[i * 20 + 1].setPosition(30, GAMESTAGE_HEIGHT * i + 330);
			bgStage.addActor(levelgroups[i * 20 + 1]);

			levelgroups[i * 20 + 2] = new LevelGroup(i * 20 + 3, mGame,
					locknum, this);
			levelgroups[i * 20 + 2].setPosition(460, 620 + GAMESTAGE_HEIGHT
					* i);
			bgStage.addActor(levelgroups[i * 20 + 2]);

			levelgroups[i * 20 + 3] = new LevelGroup(i * 20 + 4, mGame,
					locknum, this);
			levelgroups[i * 20 + 3].setPosition(20, 680 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 3]);

			levelgroups[i * 20 + 4] = new LevelGroup(i * 20 + 5, mGame,
					locknum, this);
			levelgroups[i * 20 + 4]
					.setPosition(220, 800 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 4]);

			levelgroups[i * 20 + 5] = new LevelGroup(i * 20 + 6, mGame,
					locknum, this);
			levelgroups[i * 20 + 5]
					.setPosition(450, 900 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 5]);

			levelgroups[i * 20 + 6] = new LevelGroup(i * 20 + 7, mGame,
					locknum, this);
			levelgroups[i * 20 + 6]
					.setPosition(580, 1200 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 6]);

			levelgroups[i * 20 + 7] = new LevelGroup(i * 20 + 8, mGame,
					locknum, this);
			levelgroups[i * 20 + 7]
					.setPosition(350, 1370 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 7]);

			levelgroups[i * 20 + 8] = new LevelGroup(i * 20 + 9, mGame,
					locknum, this);
			levelgroups[i * 20 + 8]
					.setPosition(200, 1550 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 8]);

			levelgroups[i * 20 + 9] = new LevelGroup(i * 20 + 10, mGame,
					locknum, this);
			levelgroups[i * 20 + 9]
					.setPosition(400, 1650 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 9]);

			levelgroups[i * 20 + 10] = new LevelGroup(i * 20 + 11, mGame,
					locknum, this);
			levelgroups[i * 20 + 10].setPosition(500,
					1880 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 10]);

			levelgroups[i * 20 + 11] = new LevelGroup(i * 20 + 12, mGame,
					locknum, this);
			levelgroups[i * 20 + 11].setPosition(200,
					1950 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 11]);

			levelgroups[i * 20 + 12] = new LevelGroup(i * 20 + 13, mGame,
					locknum, this);
			levelgroups[i * 20 + 12].setPosition(130,
					2280 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 12]);

			levelgroups[i * 20 + 13] = new LevelGroup(i * 20 + 14, mGame,
					locknum, this);
			levelgroups[i * 20 + 13]
					.setPosition(300, 2450 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 13]);

			levelgroups[i * 20 + 14] = new LevelGroup(i * 20 + 15, mGame,
					locknum, this);
			levelgroups[i * 20 + 14]
					.setPosition(500, 2650 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 14]);

			levelgroups[i * 20 + 15] = new LevelGroup(i * 20 + 16, mGame,
					locknum, this);
			levelgroups[i * 20 + 15]
					.setPosition(150, 2850 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 15]);

			levelgroups[i * 20 + 16] = new LevelGroup(i * 20 + 17, mGame,
					locknum, this);
			levelgroups[i * 20 + 16].setPosition(500,
					3100 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 16]);

			levelgroups[i * 20 + 17] = new LevelGroup(i * 20 + 18, mGame,
					locknum, this);
			levelgroups[i * 20 + 17]
					.setPosition(250, 3300 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 17]);

			levelgroups[i * 20 + 18] = new LevelGroup(i * 20 + 19, mGame,
					locknum, this);
			levelgroups[i * 20 + 18]
					.setPosition(80, 3750 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 18]);

			levelgroups[i * 20 + 19] = new LevelGroup(i * 20 + 20, mGame,
					locknum, this);
			levelgroups[i * 20 + 19].setPosition(330,
					3780 + GAMESTAGE_HEIGHT * i);
			bgStage.addActor(levelgroups[i * 20 + 19]);
		}

		// The bee is centred over the highest unlocked level, then shifted 80 to the right and 120
		// above that level's top edge. That position is also the start point of its looping
		// action.
		bee = new Image(DataAssets.getAssets().getCandyRegion(25));
		bee.setPosition(levelgroups[locknum - 1].getX()
				+ (levelgroups[locknum - 1].getWidth() - bee.getWidth()) / 2
				+ 80, levelgroups[locknum - 1].getY()
				+ levelgroups[locknum - 1].getHeight() + 120);
		Action action = GameActions.beeAction(bee.getX(), bee.getY());
		bee.addAction(action);
		bgStage.addActor(bee);

		// Scrolls so the highest unlocked level lands where level 3 sits. For example, level 10 at
		// y 1650 against level 3 at 620 gives beforeY = -1030. Past level 78 the map goes straight
		// to its scroll limit.
		if (locknum > 3) {
			if (locknum > 78) {
				beforeY = -MAP_HEIGHT;
			} else {
				beforeY -= levelgroups[locknum - 1].getY()
						- levelgroups[2].getY();
			}
			// moveTo without a duration places the stage at this offset on its first act.
			bgStage.addAction(Actions.moveTo(0, beforeY));
		}

		// Only levels 1 to locknum get a listener, so taps on locked levels are not handled here.
		// The level number is copied into a final variable for the anonymous class.
		for (int i = 0; i < locknum; i++) {
			final int level = i + 1;
			levelgroups[i].addListener(new MClickListener(levelgroups[i]) {

				// The press point is kept in stage coordinates so touchUp can compare positions in
				// the same space.
				float startX = 0;
				float startY = 0;

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					startX = event.getStageX();
					startY = event.getStageY();
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					float disX = event.getStageX() - startX;
					float disY = event.getStageY() - startY;
					// Finger travel of 50 or more stage units on either axis counts as a drag, so
					// scrolling the map does not open a level. Levels under the hint page take no tap.
					if (STATUS == SELECT && Math.abs(disX) < 50 && Math.abs(disY) < 50) {
						// Level 2 opens the hint overlay instead of the play screen. hintStage
						// goes to the front of the multiplexer so it handles input while the
						// overlay shows.
						if (level == 2) {
							STATUS = TARGET;
							multiplexer.addProcessor(0, hintStage);
							levelNum = level;
						} else {
							ScreenManager.toPlayScreen(mGame, level);
						}
					}
					// The parent touchUp still runs even when the tap is ignored.
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}

	}

	/**
	 * 初始化背景场景
	 */
	private void initBg() {

		// GAMESTAGE_HEIGHT is the height of one background tile. MAP_HEIGHT is four tiles minus
		// 800 and is the lowest offset scrolling allows. For example, tiles 1000 high give a
		// MAP_HEIGHT of 3200.
		Image map_guanka1 = new Image(
				DataAssets.getAssets().levelBackgroundRegion);
		map_guanka1.setPosition(0, 0);
		bgStage.addActor(map_guanka1);
		GAMESTAGE_HEIGHT = map_guanka1.getHeight();
		MAP_HEIGHT = GAMESTAGE_HEIGHT * 4 - 800;

		Image map_guanka2 = new Image(
				DataAssets.getAssets().levelBackgroundRegion);
		map_guanka2.setPosition(0, GAMESTAGE_HEIGHT);
		bgStage.addActor(map_guanka2);

		Image map_guanka3 = new Image(
				DataAssets.getAssets().levelBackgroundRegion);
		map_guanka3.setPosition(0, GAMESTAGE_HEIGHT * 2);
		bgStage.addActor(map_guanka3);

		Image map_guanka4 = new Image(
				DataAssets.getAssets().levelBackgroundRegion);
		map_guanka4.setPosition(0, GAMESTAGE_HEIGHT * 3);
		bgStage.addActor(map_guanka4);

		Image map_guanka5 = new Image(
				DataAssets.getAssets().levelBackgroundRegion);
		map_guanka5.setPosition(0, GAMESTAGE_HEIGHT * 4);
		bgStage.addActor(map_guanka5);
	}

	private void initStage() {
		// The three plain stages share the virtual size from GameData.
		bgStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		guankaStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		btnStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);

		// Both overlay stages are built here, but render draws them only in TARGET.
		alertStage = new GameAlertBgStage();
		hintStage = new HintStage(mGame, 2);
	}

	/**
	 * Fonts held by the stage's actors are released before the stage itself is disposed.
	 */
	private void stageDispose(Stage stage) {
		if (stage != null) {
			FontBitmapLable.disposeFonts(stage.getRoot());
			stage.dispose();
		}
	}

	/**
	 * The stage is advanced before drawing, so actions started this frame show immediately.
	 */
	private void stageRender(Stage stage, float delta) {
		if (stage != null) {
			stage.act(delta);
			stage.draw();
		}
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// Screen y grows downward, so the sign is flipped. Only flings faster than 500 scroll, by
		// a third of the speed, clamped so beforeY stays within -MAP_HEIGHT to 0. For example,
		// velocityY -1200 gives 400; from beforeY -100 this is cut to 100.
		float flingY = -velocityY / 3;
		if (Math.abs(velocityY) > 500) {
			if (beforeY + flingY > 0) {
				flingY = -beforeY;
			}
			if (beforeY + flingY < -MAP_HEIGHT) {
				flingY = -beforeY - MAP_HEIGHT;
			}
			// The move animates over 0.3 s, but beforeY jumps to its target at once. A pan that
			// starts during the animation therefore measures from the final position.
			bgStage.addAction(Actions.moveBy(0, flingY, 0.3f));
			beforeY += flingY;
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		// Returning true marks the long press as handled.
		return true;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {

		// The offset is measured from where the finger went down and added to the committed
		// scroll, then clamped. beforeY changes only on panStop.
		cameraY = touchDownY - y + beforeY;
		if (cameraY > 0) {
			cameraY = 0;
		}
		if (cameraY < -MAP_HEIGHT) {
			cameraY = -MAP_HEIGHT;
		}
		// The position is set directly, with no animation, on every pan event. For example, with
		// touchDownY 500, y 700 and beforeY -100, cameraY is -300.
		bgStage.addAction(Actions.moveTo(0, cameraY));
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		// Commits the drag into beforeY with the same clamp used while panning.
		beforeY += touchDownY - y;
		if (beforeY > 0) {
			beforeY = 0;
		}
		if (beforeY < -MAP_HEIGHT) {
			beforeY = -MAP_HEIGHT;
		}
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {

		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Prints a debug line on every touch.
		System.out.println("----touchDown-----");
		// pan and panStop take this value as their origin.
		touchDownY = y;
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {

		// BACK on the level map returns to the menu. With the hint open, it only closes the
		// overlay and takes hintStage out of input routing.
		if (keycode == Keys.BACK) {
			if (STATUS == SELECT) {
				ScreenManager.toMenuScreen(mGame);
			} else if (STATUS == TARGET) {
				STATUS = SELECT;
				multiplexer.removeProcessor(hintStage);
			}
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		// Like the other raw InputProcessor callbacks below, this returns false and does nothing.
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// This is the raw touch callback. It is separate from the gesture touchDown(float, float,
		// int, int) above, which records touchDownY.
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
