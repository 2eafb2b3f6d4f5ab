/*
 * Runs one level of a match-three game on libGDX scene2d. show loads the level goals, reads ice
 * and barrier tiles from a Tiled map when the level has one, and fills the candys grid. From then
 * on render drives the level each frame: it draws the stages, plays hints after idle time, settles
 * a swap made through the candy touch listeners, and calls one of four per-level-type loops. Each
 * loop finds matches, clears them, lets candies fall, refills empty cells and checks for a win or
 * a loss. Status changes go through updateStatus, which rebuilds the input chain and any
 * end-of-level panel. Many fields are static, so every PlayScreen instance shares them, and show
 * resets only part of them.
 */
package org.bralarel.farmmania.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sizeTo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bralarel.farmmania.actions.GameActions;
import org.bralarel.farmmania.actor.BackTileGroup;
import org.bralarel.farmmania.actor.BigLightActor;
import org.bralarel.farmmania.actor.BombRemveActor;
import org.bralarel.farmmania.actor.Candy;
import org.bralarel.farmmania.actor.FontBitmapLable;
import org.bralarel.farmmania.actor.Line;
import org.bralarel.farmmania.actor.RowRemoveActor;
import org.bralarel.farmmania.actor.ToyRemoveActor;
import org.bralarel.farmmania.actor.VerticalRemoveActor;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.stage.FailedStage;
import org.bralarel.farmmania.stage.GameAlertBgStage;
import org.bralarel.farmmania.stage.GamePauseStage;
import org.bralarel.farmmania.stage.GameSuccessStage;
import org.bralarel.farmmania.stage.HeadBtnStage;
import org.bralarel.farmmania.stage.MagicStage;
import org.bralarel.farmmania.stage.RateStage;
import org.bralarel.farmmania.stage.ScoreTargetStage;
import org.bralarel.farmmania.util.CandyUtils;
import org.bralarel.farmmania.util.Level;
import org.bralarel.farmmania.util.LevelUtil;
import org.bralarel.farmmania.util.MClickListener;

/**
 * Static fields such as candys, the swap indices, canttouch and score are shared with the static
 * methods getNextPoint, delayAction and failedMoveAction. Their Runnables change them from inside
 * actions, outside any PlayScreen instance.
 */
@SuppressWarnings("unused")
public class PlayScreen extends BaseScreen implements Screen,InputProcessor{

	
	/**
	 * Status codes kept in STATUS and switched on by render and updateStatus. Each is a final int
	 * set from a constant, so it can serve as a case label even though it is an instance field.
	 */
	public final int STATUS_PLAY = 1;
	public final int STATUS_PAUSE = 2;
	public final int STATUS_SUCCESS = 3;
	public final int STATUS_OVER = 4;
	public final int STATUS_IDEN = 5;
	public final int STATUS_GIVEUP = 6;
	public final int STATUS_MAGIC = 7;
	public final int STATUS_RATE = 8;
	/**
	 * Starts at IDEN, where render only waits for the opening drop to finish before switching to
	 * PLAY.
	 */
	public int STATUS = STATUS_IDEN;

	/**
	 * touchDown accepts a touch only while this is true. The no-move panel, the line effect, the
	 * goal checks and the bonus candies all set it to false while they run.
	 */
	static boolean canttouch = true;
	/**
	 * Both are set by the delayAction Runnable for the last bonus candy. The win branches of the
	 * play loops wait for both before they finish the level.
	 */
	static boolean getEffFinsh = false;
	static boolean numFinish = false;
	int toyRemoveCount = 0;
	/**
	 * Pointer id of the touch that owns the current drag, or -1 when none does. touchDown claims
	 * it and touchUp frees it, so a second finger cannot start a swap during a drag.
	 */
	public int pointer = -1;
	/**
	 * render draws these stages in a fixed order, so later ones appear on top. The success,
	 * failed, magic and rate stages stay null until updateStatus builds them, and stageRender and
	 * stageDispose skip nulls.
	 */
	Stage playStage, gameBgStage, bgStage, gameBg, iceStage, elementStage, pauseStage, 
	headBtnStage, targetStage, rateStage, successStage, magicStage, headStage, magicBgStage, failedStage, effBgStage;
	Stage effectStage;
	
	/**
	 * Grid cells of the touched candy (base) and its swap neighbour (target). getNextPoint writes
	 * target, and changePosition swaps the two pairs after moving the candies, so base keeps
	 * following the candy the player touched.
	 */
	static int baseI, baseJ, targetI, targetJ;
	/**
	 * Board indexed [x][y], with y growing upward (cell y is j * 111 plus an offset). A null cell
	 * is an empty slot waiting for the refill in the play loops.
	 */
	static Candy [][] candys, clearedCandys;
	/**
	 * Y of the playing background. initMap sets it to 213, and each Candy receives it.
	 */
	static float bgY = 0;
	/**
	 * score is static, so show must reset it to 0 for each level. bestScore is reloaded from
	 * GameSave on each win.
	 */
	static long targetScore = 0, score = 0, bestScore = 0;
	/**
	 * Timers in seconds fed by the frame delta. tipsTime is idle time before a hint, magicFontTime
	 * is time since the goal was met, reInitTime is time with no possible move, and startTime is
	 * time since show. Touches are refused during the first 4 seconds of startTime.
	 */
	float tipsTime = 0, magicFontTime = 0, reInitTime = 0, startTime = 0;
	private TiledMap tileMap;
	MapLayer layer;
	MapObjects objects;
	Image pausebackground, noMove, noMovePanel;
	int count;
	/**
	 * tipCandys holds the candies animated by the current hint. finishCandies is filled once by
	 * finishGame. deleteCandies receives target toys when they land on row 0 in level types 3 and
	 * 4.
	 */
	List <Candy> tipCandys, finishCandies, deleteCandies;
	Image effBg;
	static boolean flag = false;
	/**
	 * True between touches. Hints run only while it holds, and touchDown clears it until the
	 * finger is lifted.
	 */
	static boolean noTouchAction = true;
	/**
	 * isSameEff is false while getSameLine's line effect plays, and render skips the level loop
	 * until it ends. isfinish stops move counter updates during the bonus phase. isMagicShow, once
	 * set, blocks the out-of-moves branch. showRate lets the rate panel appear only once.
	 */
	boolean isSameEff = true, isfinish = false, isMagicShow = false, showRate = false;
	float bgX = 0, baseX = 0, baseY = 0, targetX = 0, targetY = 0;
	/**
	 * tiles holds the ice still on the board, and removeCandy takes cleared ice out of it.
	 * barrierTiles feeds getbarrierIndex.
	 */
	List<BackTileGroup> tiles = new ArrayList<BackTileGroup>();
	List<BackTileGroup> barrierTiles = new ArrayList<BackTileGroup>();
	/**
	 * The *ToyNum fields are level goals and the *ToyDown fields count toys delivered to row 0.
	 * fice, sice and tice are the ice counts of the three map layers, summed into targetIce.
	 * removeIceNum counts ice cleared so far.
	 */
	int totalCanMoveNum = 0, canMoveNum = 0, starNum = -1, firstToyDown = 0, secondToyDown = 0,
			thirdToyDown = 0, keyToyDown = 0, firstToyNum = 0, secondToyNum = 0, 
			thirdToyNum = 0, keyToyNum = 0, fice = 0, sice = 0, tice = 0, targetIce = 0, barrierNum, removeIceNum = 0;
	int levelType, levelNum;
	List <Actor> lineList;
	List <BigLightActor> biglightList;
	Level level;
	/**
	 * Pending clears. Each key is the candy where createEffToy may place a special, and its value
	 * holds the candies to clear. Render's swap handling and the play loops both write it, and
	 * null or empty means nothing is pending.
	 */
	Map <Candy, List<Candy>> map;
	Image magicTime;
	/**
	 * While isTest is false the play loops do not scan the board for new matches. It turns true
	 * again when refilled candies start falling. changeFlag2 marks a swap that may still be
	 * undone, and changeFlag3 marks a swap not yet settled, which keeps the level loop from
	 * running.
	 */
	boolean isTest = true, isCanTouch = false, changeFlag2 = false, changeFlag3 = false;
	/**
	 * Candies created by the latest refill or reshuffle. The play loops wait until all of them
	 * have finished moving before scanning for matches.
	 */
	List <Candy> list, newCandy = new ArrayList<Candy>();
	/**
	 * Barrier cells as "i:j," pairs built by getbarrierIndex. It stays null when the level has no
	 * barriers.
	 */
	String barrierIndex;

	/**
	 * Stores only the level number. All setup happens in show, so the screen is not usable before
	 * show runs.
	 */
	public PlayScreen(MainGame game, int levelNum) {
		super(game);
		this.levelNum = levelNum;
	}

	
	/**
	 * None of the InputProcessor callbacks consume an event. updateStatus always adds this screen
	 * last, so it never takes input away from the stages.
	 */
	@Override
	public boolean keyDown(int keycode) {
		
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
		
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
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

	/**
	 * Stages that were never built are null and skipped by stageDispose. tileMap exists only for
	 * levels with a map file.
	 */
	@Override
	public void dispose() {
		stageDispose(bgStage);
		stageDispose(iceStage);
		stageDispose(elementStage);
		stageDispose(playStage);
		stageDispose(effectStage);
		stageDispose(gameBgStage);
		stageDispose(targetStage);
		stageDispose(headBtnStage);
		stageDispose(successStage);
		stageDispose(pauseStage);
		stageDispose(failedStage);
		stageDispose(headStage);
		stageDispose(magicStage);
		stageDispose(effBgStage);
		stageDispose(magicBgStage);
		stageDispose(rateStage);
		stageDispose(gameBg);
		if(tileMap != null){
			tileMap.dispose();
		}
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	/**
	 * Draw order runs from background to effects. The status switch below then draws the overlays
	 * for pause, win, loss, magic and rate on top, drawing gameBgStage again under each one.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stageRender(gameBgStage, delta);
		stageRender(bgStage, delta);
		stageRender(playStage, delta);
		stageRender(headBtnStage, delta);
		stageRender(headStage, delta);
		stageRender(elementStage, delta);
		stageRender(iceStage, delta);
		stageRender(targetStage, delta);
		stageRender(effBgStage, delta);
		stageRender(effectStage, delta);
			// startTime grows in every status, so the 4-second touch lock counts from show and not
			// from entering PLAY.
			startTime += Gdx.graphics.getDeltaTime();
		tipsTime += Gdx.graphics.getDeltaTime();
		// A hint starts after more than 5 s idle, only when checkIsAllNull holds; the play loops
		// refill empty cells whenever it is false. Resetting tipsTime repeats the hint about every
		// 5 s until a touch clears noTouchAction.
		if(CandyUtils.checkIsAllNull(candys) && tipsTime > 5 && noTouchAction){
			tipsTime = 0;
			
			tipCandys = CandyUtils.getTipsCandy(candys);
			if(tipCandys != null){
				for(Candy candy : tipCandys){
					Action action = GameActions.noticeAction(candy);
					candy.addAction(action);
				}
			}
		}
		switch (STATUS) {
		case STATUS_PLAY:
			// isCanTouch turns true on the first touchUp, so neither the no-move check nor the
			// level loop runs before the player first lifts a finger.
			if(isCanTouch){
				// After more than 1 s with no possible move, a panel is shown once and touches are
				// blocked. Its action ends by hiding it, and the next frame sees it invisible and
				// reshuffles.
				if(CandyUtils.checkIsAllNull(candys) && CandyUtils.isNoMoves(candys)){
					reInitTime += Gdx.graphics.getDeltaTime();
					if (reInitTime > 1) {
						if(noMovePanel == null){	
							canttouch = false;
							noMovePanel = new Image(DataAssets.getAssets().font_nomove);  
							// The panel starts at y 1280. failedMoveAction then takes it to 540,
							// 640, back to 540 and off to 1480.
							noMovePanel.setPosition((GameData.DEF_SIZE_WIDTH - noMovePanel.getWidth()) / 2, 1280);
							noMovePanel.addAction(failedMoveAction(noMovePanel.getX(), 640, noMovePanel));
							effBgStage.addActor(noMovePanel);	
						}
						// The panel is hidden only by the last step of failedMoveAction, so this
						// branch waits for the whole 2.1 s animation.
						if(noMovePanel != null && !noMovePanel.isVisible()){
							noMovePanel = null;
							reshuffleCandys(candys);
						}
					}
				}
				// First case: both swapped candies carry an effect, support a double effect and
				// are flagged destroyed. getdoubleEff builds the clears for the combined effect,
				// and clearing both flags ends the swap.
				if(changeFlag3 && candys[baseI][baseJ] != null && candys[targetI][targetJ] != null 
						&& candys[baseI][baseJ].isIsdoubleeff() && candys[targetI][targetJ].isIsdoubleeff()
						&& candys[baseI][baseJ].getEff() != 0 && candys[targetI][targetJ].getEff() != 0
						&& candys[baseI][baseJ].isIsdestroyed() && candys[targetI][targetJ].isIsdestroyed()){
					map = CandyUtils.getdoubleEff(candys, candys[baseI][baseJ], candys[targetI][targetJ]);
					changeFlag3 = false;
					changeFlag2 = false;
				}else if(changeFlag2 && CandyUtils.changeSuccess(candys[baseI][baseJ], candys[targetI][targetJ]) 
						&& CandyUtils.startCheckCandy(candys).size() == 0 && !isSpecial(candys[baseI][baseJ], 
						candys[targetI][targetJ])){
					// Second case: the swap finished but formed no match and involved no type 20
					// or 21 candy. The swap is undone, and changePosition(true) clears both flags
					// so it cannot repeat. This case is tested before the third, and both depend
					// on the same match scan.
					changePosition(true);
				}else if(changeFlag3 && CandyUtils.changeSuccess(candys[baseI][baseJ], candys[targetI][targetJ]) 
						&& (CandyUtils.startCheckCandy(candys).size() != 0 
						|| isSpecial(candys[baseI][baseJ], candys[targetI][targetJ]))){
					// Third case: the swap formed a match or involved a type 20 or 21 candy.
					// checkChange builds the clears around both cells, and the flags are cleared
					// so the next frame does not test the swap again.
					map = CandyUtils.checkChange(candys, baseI, baseJ, targetI, targetJ);
					changeFlag3 = false;
					changeFlag2 = false;
				}
				// The level loop waits until a swap is settled and no line effect is playing.
				// Otherwise the loop could clear candies that are still moving.
				if(!changeFlag3 && isSameEff){
					switch (levelType) {
	    			case 1:
	    				playTypeOne();
	        			break;
	    			case 2:
	    				playTypeTwo();
	    				break;
	    			case 3:
	    				playTypeThree();
	    				break;
	    			case 4:
	    				playTypeFour();
	    			default:
	    				break;
	    			}
				}
			}
			break;
		case STATUS_PAUSE:
			// Resetting tipsTime every frame keeps the idle timer from running while paused.
			tipsTime = 0;
			stageRender(gameBgStage, delta);
			stageRender(pauseStage, delta);
			
			break;
		case STATUS_SUCCESS:
			tipsTime = 0;
			stageRender(gameBgStage, delta);
			stageRender(successStage, delta);
			// The rate panel appears on every third level (3, 6, 9 and so on) won with 3 stars,
			// once per screen. Leaving it goes back through SUCCESS, where the won panel already
			// exists.
			if(levelNum % 3 == 0){
				if(!showRate && starNum == 3){	
					updateStatus(STATUS_RATE);
					showRate = true;
				}
			}
				
			((GameSuccessStage)successStage).show();
			break;
		case STATUS_OVER:
			tipsTime = 0;
			stageRender(gameBgStage, delta);
			stageRender(failedStage, delta);
			((FailedStage)failedStage).show();
			break;
		case STATUS_IDEN:
			stageRender(gameBg, delta);
			// Switches to PLAY once the board is full and every candy reports its opening move
			// finished.
			if(CandyUtils.checkIsAllNull(candys) && CandyUtils.checkAllStart(candys)){
				updateStatus(STATUS_PLAY);
			}
			break;
		case STATUS_GIVEUP:
			break;
		case STATUS_MAGIC:
			tipsTime = 0;
			// Continues the timer the play loop started when the goal was met. Worked example: the
			// loop enters MAGIC at about 0 s, this branch holds the status until 3 s, and back in
			// PLAY the loop sees magicFontTime above 2 and starts the bonus phase.
			magicFontTime += Gdx.graphics.getDeltaTime();
			stageRender(gameBgStage, delta);
			stageRender(magicBgStage, delta);
			stageRender(magicStage, delta);
			if(magicFontTime >= 3){
				updateStatus(STATUS_PLAY);
			}
			break;
			
		case STATUS_RATE:
			tipsTime = 0;
			stageRender(gameBgStage, delta);
			stageRender(rateStage, delta);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Removes every plain candy and puts a new random one in its cell. Specials, toys and barriers
	 * stay where they are. Nothing here prevents the new layout from containing a match, so the
	 * play loop clears any match as usual.
	 */
	private void reshuffleCandys(Candy [][] candys){
		if(noMove != null){
			noMovePanel = null;
			noMove = null;
		}
		// A cell is emptied only when its type is outside 20–25, it has no effect and it is not a
		// -2 barrier.
		for(int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
			for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
				if((candys[i][j].getmType() != 20 && candys[i][j].getmType() != 21 
						&&  candys[i][j].getmType() != 22 && candys[i][j].getmType() != 23 
						&&  candys[i][j].getmType() != 24 && candys[i][j].getmType() != 25) && candys[i][j].getEff() == 0){
					if(candys[i][j].getmType() != -2){
						candys[i][j].setVisible(false);
						candys[i][j] = null;
					}
				}
			}
		}
		// Each empty cell gets a random type 0..4, is added to newCandy so the play loop waits for
		// it, and is moved to its cell position.
		for(int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
			for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
				if(candys[i][j] == null){
					int type = MathUtils.random(0, 4);
					candys[i][j] = createCandy(type, i, j);
					newCandy.add(candys[i][j]);
					elementStage.addActor(candys[i][j]);
					final Candy finalCandy = candys[i][j];
					// moveTo without a duration is immediate in scene2d, so the candy jumps from
					// its high starting point to its cell. It is then marked as having finished
					// its start.
					candys[i][j].addAction(Actions.sequence(Actions.moveTo(i * 111 + GameData.CAMERA_OFFSET_X, j * 111 + GameData.CAMERA_OFFSET_Y + 15 ), Actions.run(new Runnable() {
						@Override
						public void run() {
							finalCandy.setStartFinish(true);
						}
					})));
				}
			}
		}
	}
	
	private void initTargetStage(){
		targetStage = new ScoreTargetStage(this, targetScore, levelNum, targetIce);
	}
	
	/**
	 * Refill run by the play loops once nothing is moving. Every null cell gets a random candy of
	 * type 0..4 that starts above the board. For level types 3 and 4 with no target toy on the
	 * board, a top-row cell may instead get a toy from randomCreateTargetCandy, which returns null
	 * for more than half of its random draws; in that case a plain candy is made.
	 */
	private void createCandy(){
		for(int i = 0; i < candys.length; i++){
			for(int j = 0; j < candys[i].length; j++){
				// flag is read before the current cell is filled. Once one column has received a
				// toy, every later cell sees hasTargetToy true and gets a plain candy, so a refill
				// adds at most one toy.
				boolean flag = CandyUtils.hasTargetToy(candys);
				if(candys[i][j] == null){
					if(levelType == 3 || levelType == 4){
						if(CandyUtils.hasTargetToy(candys)){
							int type = MathUtils.random(0, 4);
							candys[i][j] = createCandy(type, i, j);
							newCandy.add(candys[i][j]);
							elementStage.addActor(candys[i][j]);
						}else{
							if(j == candys[i].length - 1 && !flag){
								candys[i][j] = randomCreateTargetCandy(i);
								if(candys[i][j] != null){
									newCandy.add(candys[i][j]);	
								}
								if(candys[i][j] == null){
									int type = MathUtils.random(0, 4);
									candys[i][j] = createCandy(type, i, j);
									newCandy.add(candys[i][j]);
									elementStage.addActor(candys[i][j]);
								}
							}else{
								int type = MathUtils.random(0, 4);
								candys[i][j] = createCandy(type, i, j);
								newCandy.add(candys[i][j]);
								elementStage.addActor(candys[i][j]);
							}
						}
					}else{
						int type = MathUtils.random(0, 4);
						candys[i][j] = createCandy(type, i, j);
						newCandy.add(candys[i][j]);
						elementStage.addActor(candys[i][j]);
					}
				}
			}
		}
	}
	
	/**
	 * Runs only on the first call, guarded by finishCandies. With 5 candies remaining, the reward
	 * is 2000 - 5 * 10 * 5 = 1750. Lists of 1 to 14 candies get that reward; lists of 15 or more
	 * get 0.
	 */
	public void finishGame(){
		if(finishCandies == null){
			finishCandies = CandyUtils.getNotNullCandy(candys);
			int remainNum = CandyUtils.getRemainCandyNum(candys);
			int rewardScore;
			if (GameData.REWARD_SCORE - remainNum * GameData.REMAIN_SCORE < 0){
				rewardScore = 0;
			}else{
				rewardScore = GameData.REWARD_SCORE - remainNum * GameData.REMAIN_SCORE * remainNum;
			}
			int index = 0;
			// When no candy remains, both branches are skipped, but finishCandies is already set,
			// so later calls also do nothing.
			if(finishCandies.size() > 0 && finishCandies.size() < 15){
				for(Candy candy : finishCandies){
					candy.finishAction(candy, finishCandies.size(), rewardScore, 
							index ++ , true, .1f, finishCandies);
				}
				return;
			}
			if(finishCandies.size() >= 15){
				for(Candy candy : finishCandies){
					candy.finishAction(candy, finishCandies.size(), 0L, 
							index ++ , true, .1f, finishCandies);
				}
				return;
			}
		}
	}
	
	/**
	 * Hides the candy and shows candy region 6 at its place on the effect stage. The candy stays
	 * in the grid and is only hidden.
	 */
	public void finishAction(Candy candy){
		candy.setVisible(false);
		Image finish = new Image(DataAssets.getAssets().getCandyRegion(6));
		finish.setPosition(candy.getX(), candy.getY());
		effectStage.addActor(finish);
		candy.setMoveAction(false);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	/**
	 * The static flags and score survive from the previous screen, so they are reset here before
	 * the level data is loaded.
	 */
	@Override
	public void show() {
		// Gives CandyUtils a reference to this screen, which it may use to call back into the
		// effect methods.
		CandyUtils.setmPlayScreen(this);
		isSameEff = true;
		canttouch = true;
		numFinish = false;
		getEffFinsh = false;
		removeIceNum = 0;
		targetIce = 0;
		score = 0;
		starNum = -1;
		deleteCandies = new ArrayList<Candy>();
		isMagicShow = false;
		CandyUtils.setMoveNum(0);
		CandyUtils.setLevelNum(levelNum);
		// Order matters. initLevelInfo must run first because the stages take targetScore and
		// targetIce, and the stages must exist before initBG and initMap add actors to them.
		initLevelInfo();
		initStage();
		initBG();
		initplayGroup();
		initheadBtnStage();
		// updateStatus(STATUS_IDEN) at the end replaces this chain at once with the chain for the
		// opening drop.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(playStage);
		inputMultiplexer.addProcessor(iceStage);
		inputMultiplexer.addProcessor(elementStage);
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		updateStatus(STATUS_IDEN);
	}
	
	private void initheadBtnStage(){	
		headBtnStage = new HeadBtnStage(mGame, this, levelNum, targetIce);
	}
	
	/**
	 * In this libGDX Stage constructor the boolean is keepAspectRatio. bgStage and effBgStage are
	 * stretched, and the rest keep their aspect ratio.
	 */
	public void initStage() {
		pauseStage = new GamePauseStage(mGame, this, levelNum, targetScore, score);
		bgStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, false);
		iceStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		elementStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		playStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		headStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		magicBgStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		gameBg = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		effBgStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, false);
		effectStage = new Stage(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		gameBgStage = new GameAlertBgStage();
		// Runs last because ScoreTargetStage needs targetScore and targetIce, which initLevelInfo
		// has already set.
		initTargetStage();
	}
	
	public void initBG() {
		Image background = new Image(DataAssets.getAssets().playBackgroundRegion);
		background.setPosition(0, 0);
		bgStage.addActor(background);
	}
	
	public void initplayGroup(){
		initMap();
	}

	/**
	 * act runs before draw, so actions advance before the frame is drawn. Null stages are skipped
	 * because several exist only after a status change.
	 */
	private void stageRender(Stage stage, float delta) {
		if (stage != null){
			stage.act(delta);
			stage.draw();
		}
	}

	/**
	 * Fonts held by FontBitmapLable actors are released before the stage itself is disposed.
	 */
	private void stageDispose(Stage stage) {
		if (stage != null) {
			FontBitmapLable.disposeFonts(stage.getRoot());
			stage.dispose();
		}
	}
	
	/**
	 * Copies the level goals into fields. The move counter is derived each frame as
	 * totalCanMoveNum minus the moves CandyUtils has counted.
	 */
	private void initLevelInfo(){
		level = LevelUtil.getNextLevel(levelNum);
		targetScore = level.getScore();

		totalCanMoveNum = level.getMove();

		canMoveNum = level.getMove();

		levelType = LevelUtil.getRank(levelNum);

		firstToyNum = level.getPrimary_toy();
		secondToyNum = level.getMiddle_toy();
		thirdToyNum = level.getAdvanced_toy();
		keyToyNum = level.getKeyToy();
		
		barrierNum = level.getBarrier();

		fice = level.getPrimary_barrier();
		sice = level.getMiddle_barrier();
		tice = level.getAdvanced_barrier();
		
		// When a layer's ice count is exactly 49, the barrier count is taken off it. Example:
		// primary 49 with 5 barriers gives fice 44. The else branches assign the same value the
		// field already holds.
		if(fice == 49){
			fice = level.getPrimary_barrier() - barrierNum;
		}else{
			fice = level.getPrimary_barrier();
		}
		if(sice == 49){	
			sice = level.getMiddle_barrier() - barrierNum;
		}else{
			sice = level.getMiddle_barrier();
		}
		if(tice == 49){
			tice = level.getAdvanced_barrier() - barrierNum;
		}else{
			tice = level.getAdvanced_barrier();
		}
		
		// Example: fice 44, sice 10 and tice 0 give targetIce 54, which play types 2 and 4 must
		// reach exactly.
		targetIce = fice + sice + tice;
	}
	
	/**
	 * Barrier positions must be known before the grid is filled. That is why the map objects are
	 * read before initCandys, which asks getbarrierIndex's string which cells to block.
	 */
	private void initMap(){
		Image playbackground = new Image(DataAssets.getAssets().playingBackgroundRegion);
		playbackground.setPosition((GameData.DEF_SIZE_WIDTH - playbackground.getWidth()) / 2,  213);
		playStage.addActor(playbackground);
		// The map file is data/map/map<level>.tmx, loaded only when LevelUtil reports one.
		// Otherwise there is no ice and no barrier.
		if(LevelUtil.hasLevelMap(levelNum)){
			tileMap = new TmxMapLoader().load("data/map/map" + levelNum + ".tmx");
			initMapObject("object", levelNum);
		}
		
		bgY = playbackground.getY();
		bgX = playbackground.getX();
		// initCandys fills and returns this same array, and startMove then begins the opening drop
		// that IDEN waits for.
		candys = new Candy[GameData.MAP_SIZE_WIDTH][GameData.MAP_SIZE_HEIGHT];
		candys = initCandys();
		CandyUtils.startMove(candys);
	}

	/**
	 * Map layers by level type. Types 1 and 3 read barriers from layer 2. Types 2 and 4 read ice
	 * of strength 1, 2 and 3 from layers 2, 3 and 4, and barriers from layer 5. In type 1 the
	 * barrier tiles only feed barrierIndex, type 3 puts them on playStage, and types 2 and 4 put
	 * them on iceStage.
	 */
	private void initMapObject(String tiledObjectName, int level) {
		switch (LevelUtil.getRank(level)){
		case 1:
			if(barrierNum != 0){
				layer = tileMap.getLayers().get(2);
				objects = layer.getObjects();
				for(MapObject mapObject : objects){
					MapProperties mapProperties = mapObject.getProperties();
					// Turning the property into a string first lets Float.valueOf read it whether
					// the map stores a number or text.
					float x = Float.valueOf(mapProperties.get("x") + "");
					float y = Float.valueOf(mapProperties.get("y") + "");
					BackTileGroup backTileGroup = new BackTileGroup(this);
					// The shift moves Tiled coordinates onto the board's frame, so the 24 px tests
					// in getbarrierIndex and removeCandy can match tiles to cells. Example: an
					// object at (316, 800) lands at (111, 568). Ice uses -7 instead of -12 in type
					// 2.
					backTileGroup.setPosition(x - 205, (y - 590) + 370 - 12);
					barrierTiles.add(backTileGroup);
				}	
				barrierIndex = getbarrierIndex(barrierTiles);
			}
			break;
		case 2:
			if(fice != 0){
				layer = tileMap.getLayers().get(2);
				objects = layer.getObjects();
				for(MapObject mapObject : objects){
					MapProperties mapProperties = mapObject.getProperties();
					float x = Float.valueOf(mapProperties.get("x") + "");
					float y = Float.valueOf(mapProperties.get("y") + "");
					BackTileGroup backTileGroup = new BackTileGroup(1, this);
					backTileGroup.setPosition(x - 205, (y - 590) + 370 - 7);
					tiles.add(backTileGroup);
					iceStage.addActor(backTileGroup);
				}		
			}
			if(sice != 0){
				layer = tileMap.getLayers().get(3);
				objects = layer.getObjects();
				for(MapObject mapObject : objects){
					MapProperties mapProperties = mapObject.getProperties();
					float x = Float.valueOf(mapProperties.get("x") + "");
					float y = Float.valueOf(mapProperties.get("y") + "");
					BackTileGroup backTileGroup = new BackTileGroup(2, this);
					backTileGroup.setPosition(x - 205, (y - 590) + 370 - 7);
					tiles.add(backTileGroup);
					iceStage.addActor(backTileGroup);
				}		
			}
			if(tice != 0){
				layer = tileMap.getLayers().get(4);
				objects = layer.getObjects();
				for(MapObject mapObject : objects){
					MapProperties mapProperties = mapObject.getProperties();
					float x = Float.valueOf(mapProperties.get("x") + "");
					float y = Float.valueOf(mapProperties.get("y") + "");
					BackTileGroup backTileGroup = new BackTileGroup(3, this);
					backTileGroup.setPosition(x - 205, (y - 590) + 370 - 7);
					tiles.add(backTileGroup);
					iceStage.addActor(backTileGroup);
				}		
			}
			if(barrierNum != 0){
				layer = tileMap.getLayers().get(5);
				objects = layer.getObjects();
				for(MapObject mapObject : objects){
					MapProperties mapProperties = mapObject.getProperties();
					float x = Float.valueOf(mapProperties.get("x") + "");
					float y = Float.valueOf(mapProperties.get("y") + "");
					BackTileGroup backTileGroup = new BackTileGroup(this);
					backTileGroup.setPosition(x - 205, (y - 590) + 370 - 12);
					barrierTiles.add(backTileGroup);
					iceStage.addActor(backTileGroup);
				}	
				barrierIndex = getbarrierIndex(barrierTiles);
			}
			break;
		case 3:
			if(barrierNum != 0){
				layer = tileMap.getLayers().get(2);
				objects = layer.getObjects();
				for(MapObject mapObject : objects){
					MapProperties mapProperties = mapObject.getProperties();
					float x = Float.valueOf(mapProperties.get("x") + "");
					float y = Float.valueOf(mapProperties.get("y") + "");
					BackTileGroup backTileGroup = new BackTileGroup(this);
					backTileGroup.setPosition(x - 205, (y - 590) + 370 - 12);
					barrierTiles.add(backTileGroup);
					playStage.addActor(backTileGroup);
				}	
				barrierIndex = getbarrierIndex(barrierTiles);
			}
			break;
		case 4:
			if(fice != 0){
				layer = tileMap.getLayers().get(2);
				objects = layer.getObjects();
				for(MapObject mapObject : objects){
					MapProperties mapProperties = mapObject.getProperties();
					float x = Float.valueOf(mapProperties.get("x") + "");
					float y = Float.valueOf(mapProperties.get("y") + "");
					BackTileGroup backTileGroup = new BackTileGroup(1, this);
					backTileGroup.setPosition(x - 205, (y - 590) + 370 - 12);
					tiles.add(backTileGroup);
					iceStage.addActor(backTileGroup);
				}		
			}
			if(sice != 0){
				layer = tileMap.getLayers().get(3);
				objects = layer.getObjects();
				for(MapObject mapObject : objects){
					MapProperties mapProperties = mapObject.getProperties();
					float x = Float.valueOf(mapProperties.get("x") + "");
					float y = Float.valueOf(mapProperties.get("y") + "");
					BackTileGroup backTileGroup = new BackTileGroup(2, this);
					backTileGroup.setPosition(x - 205, (y - 590) + 370 - 12);
					tiles.add(backTileGroup);
					iceStage.addActor(backTileGroup);
				}		
			}
			if(tice != 0){
				layer = tileMap.getLayers().get(4);
				objects = layer.getObjects();
				for(MapObject mapObject : objects){
					MapProperties mapProperties = mapObject.getProperties();
					float x = Float.valueOf(mapProperties.get("x") + "");
					float y = Float.valueOf(mapProperties.get("y") + "");
					BackTileGroup backTileGroup = new BackTileGroup(3, this);
					backTileGroup.setPosition(x - 205, (y - 590) + 370 - 12);
					tiles.add(backTileGroup);
					iceStage.addActor(backTileGroup);
				}		
			}
			if(barrierNum != 0){
				layer = tileMap.getLayers().get(5);
				objects = layer.getObjects();
				for(MapObject mapObject : objects){
					MapProperties mapProperties = mapObject.getProperties();
					float x = Float.valueOf(mapProperties.get("x") + "");
					float y = Float.valueOf(mapProperties.get("y") + "");
					BackTileGroup backTileGroup = new BackTileGroup(this);
					backTileGroup.setPosition(x - 205, (y - 590) + 370 - 12);
					barrierTiles.add(backTileGroup);
					iceStage.addActor(backTileGroup);
				}	
				barrierIndex = getbarrierIndex(barrierTiles);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts the candy ten times higher than its cell so the start move drops it in. Example: with
	 * bgY 213, cell row 0 starts at y 2130.
	 */
	private Candy createCandy(int type, int x, int y){
		 Candy candy = new Candy(type, x, y, candys, this, bgY); 	
		 candy.setPosition(x * GameData.MAP_TILE_SIZE + GameData.CAMERA_OFFSET_X, (y * GameData.MAP_TILE_SIZE + bgY) * 10);
		 addCandyListener(candy);
		 elementStage.addActor(candy);
		 return candy;
	}
	/**
	 * One listener per candy. touchDown records the touched cell, and touchUp turns the drag into
	 * a swap with a neighbour.
	 */
	private void addCandyListener(final Candy candy){
		candy.addListener(new MClickListener(){
			private Vector2 downVector = null;
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Touches are refused while canttouch is false, during the first 4 s after show,
				// or while any candy is still moving.
				if(canttouch && !(startTime < 4) && CandyUtils.checkMoveSuccess(candys)){
					if (PlayScreen.this.pointer == -1) PlayScreen.this.pointer = pointer;
					if (PlayScreen.this.pointer == pointer && candy.getmType() != -2) {
						noTouchAction = false;
						if(tipCandys != null && tipCandys.size() >= 0) {
							removeAction(tipCandys);
							for(Candy tipCandy : tipCandys){
								tipCandy.setScale(1);
							}
						}
						// Clearing base and target first means a drag that getNextPoint does not
						// accept leaves flag false, so the swap is refused.
						baseI = 0;
						baseJ = 0;
						targetI = 0;
						targetJ = 0;
						tipsTime = 0;
						// The candy is accepted only when no swap is pending and the board is
						// full, still and free of matches. Returning true makes scene2d send
						// touchUp to this listener.
						if(!changeFlag2 && CandyUtils.checkMoveSuccess(candys) && CandyUtils.checkIsAllNull(candys) && CandyUtils.startCheckCandy(candys).size() == 0){
							flag = false;
							DataAssets.getAssets();
							DataAssets.playSound(DataAssets.getAssets().touchdown);
							baseI = candy.getSignX();
							baseJ = candy.getSignY();
							candy.setCandySelected(true);
							downVector = new Vector2(x, y);
							return true;
						}
					}
				}
				// No touchUp follows a refused touch, so the pointer it took is given back.
				if (PlayScreen.this.pointer == pointer) PlayScreen.this.pointer = -1;
				return false;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// downVector and (x, y) are both local to the touched candy, so their difference
				// is the drag.
				if(CandyUtils.checkMoveSuccess(candys)){
					PlayScreen.this.pointer = -1;
					tipsTime = 0;
					candy.setCandySelected(false);
					candys[baseI][baseJ].clearActions();
					noTouchAction = true;
					isCanTouch = true;
					if(!changeFlag2 && CandyUtils.checkIsAllNull(candys) && CandyUtils.checkMoveSuccess(candys) && CandyUtils.startCheckCandy(candys).size() == 0){
						if(STATUS == STATUS_PLAY){
							getNextPoint(downVector, new Vector2(x, y));
							// Refuses a release that is not one cell away along one axis, that
							// chose no neighbour, or whose neighbour is a -2 barrier.
							if(Math.abs(baseI - targetI) > 1 || Math.abs(baseJ - targetJ) > 1 
									|| (Math.abs(baseI - targetI) == 1  && Math.abs(baseJ - targetJ) == 1) 
									|| !flag || candys[targetI][targetJ].getmType() == -2){
								return;
							}else{
								// The swap is made at once. Setting both flags hands it to render,
								// which either undoes it or turns it into clears on a later frame.
								changePosition(false);
								changeFlag2 = true;
								changeFlag3 = true;
								isTest = false;
								isCanTouch = true;
							}
						}
					}
					super.touchUp(event, x, y, pointer, button);
				}
			}
		});
	}
	/**
	 * Places the candy directly at its cell with no drop. Barriers (-2) and specials made by
	 * createEffToy come from here, and both branches use the same position.
	 */
	private Candy createToyCandy(int type, int x, int y){
		 Candy candy = new Candy(type, x, y, candys, this, bgY); 
		 if(type == -2){
			 candy.setPosition(x * 111 + GameData.CAMERA_OFFSET_X, (y * 111) + GameData.CAMERA_OFFSET_Y + 15);
		 }else{
			 candy.setPosition(x * 111 + GameData.CAMERA_OFFSET_X, (y * 111) + GameData.CAMERA_OFFSET_Y + 15);
		 }
		 addCandyListener(candy);
		 elementStage.addActor(candy);
		 return candy;
	}
	
	
	/**
	 * Replaces the whole input chain for the new status, with this screen always last. GIVEUP
	 * leaves STATUS unchanged but still narrows input to this screen alone. The failed, magic and
	 * rate stages are rebuilt on each entry, the last one disposed; the won panel is built on the
	 * first.
	 */
	public void updateStatus(int status){
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		switch (status) {
		case STATUS_IDEN:
			inputMultiplexer.addProcessor(gameBgStage);
			STATUS = status;
			break;
		case STATUS_PLAY:
			STATUS = status;
			// The multiplexer offers each event to processors in the order added until one handles
			// it, so headStage comes first and headBtnStage last among the stages.
			inputMultiplexer.addProcessor(headStage);
			inputMultiplexer.addProcessor(playStage);
			inputMultiplexer.addProcessor(iceStage);
			inputMultiplexer.addProcessor(elementStage);
			inputMultiplexer.addProcessor(headBtnStage);
			break;
		case STATUS_PAUSE:
			STATUS = status;
			inputMultiplexer.addProcessor(gameBgStage);
			inputMultiplexer.addProcessor(pauseStage);

			break;
		case STATUS_SUCCESS:
			STATUS = status;
			DataAssets.getAssets();
			DataAssets.playSound(DataAssets.getAssets().successsound);
			bestScore = GameSave.getBestScore(levelNum);
			// Every win comes here, after magic time or on the last move, so the best score is saved
			// here alone.
			if(score > bestScore){
				GameSave.setBestScore(levelNum, score);
			}
			// Built once: coming back from the rate panel shows the same won panel again.
			if(successStage == null){
				// The panel is given starNum, score and the toy and ice counts as they are at this
				// moment.
				successStage = new GameSuccessStage(mGame, this, starNum, levelNum, score, removeIceNum, firstToyDown , secondToyDown, thirdToyDown, targetIce);
			}
			inputMultiplexer.addProcessor(gameBgStage);
			inputMultiplexer.addProcessor(successStage);
			break;
		case STATUS_OVER:
			STATUS = status;
			DataAssets.getAssets();
			DataAssets.playSound(DataAssets.getAssets().losesound);
			stageDispose(failedStage);
			failedStage = new FailedStage(targetScore , score, mGame, levelNum, removeIceNum, firstToyDown , secondToyDown, thirdToyDown, targetIce);
			inputMultiplexer.addProcessor(gameBgStage);
			inputMultiplexer.addProcessor(failedStage);
			break;
		case STATUS_GIVEUP:
			break;
		case STATUS_MAGIC:
			STATUS = status;
			DataAssets.getAssets();
			DataAssets.playSound(DataAssets.getAssets().magictime);
			stageDispose(magicStage);
			magicStage = new MagicStage(mGame, this);
			inputMultiplexer.addProcessor(gameBgStage);
			inputMultiplexer.addProcessor(magicStage);
			break;
		case STATUS_RATE:
			STATUS = status;
			stageDispose(rateStage);
			rateStage = new RateStage(mGame, this);
			inputMultiplexer.addProcessor(gameBgStage);
			inputMultiplexer.addProcessor(rateStage);
			break;
		default:
			break;
		}
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	/**
	 * Reuses the dark overlay while it is visible, otherwise adds a new one. The play loops hide
	 * it once the cleared candies finish moving.
	 */
	public void rowToDelete(float delayTime, final Candy candy){
		if(effBg == null || !effBg.isVisible()){
			effBg = new Image(DataAssets.getAssets().alertBg);  
			effBgStage.addActor(effBg);
		}
		DataAssets.getAssets();
		DataAssets.playSound(DataAssets.getAssets().rowSound);
		RowRemoveActor row = new RowRemoveActor(candy);
		row.setPosition(candy.getX(), candy.getY());
		effectStage.addActor(row);
	}
	
	public void verticalToDelete(float delayTime, final Candy candy){
		if(effBg == null || !effBg.isVisible()){
			effBg = new Image(DataAssets.getAssets().alertBg);  
			effBgStage.addActor(effBg);
		}
		DataAssets.getAssets();
		DataAssets.playSound(DataAssets.getAssets().rowSound);
		VerticalRemoveActor vertical = new VerticalRemoveActor(candy);
		vertical.setPosition(candy.getX(), candy.getY());
		effectStage.addActor(vertical);
	}
	
	/**
	 * Unlike the row, vertical and bomb effects, this one adds no dark overlay.
	 */
	public void toyToDelete(float delayTime, final Candy candy){
		DataAssets.getAssets();
		DataAssets.playSound(DataAssets.getAssets().removeSound);
		ToyRemoveActor toy = new ToyRemoveActor(candy);
		toy.setPosition(candy.getX(), candy.getY());
		effectStage.addActor(toy);
	}
	
	public void bombToDelete(final Candy candy){
		if(effBg == null || !effBg.isVisible()){
			effBg = new Image(DataAssets.getAssets().alertBg);  
			effBgStage.addActor(effBg);
		}
		DataAssets.getAssets();
		DataAssets.playSound(DataAssets.getAssets().bombsound);
		BombRemveActor bomb = new BombRemveActor();
		bomb.setPosition(candy.getX(), candy.getY());
		effectStage.addActor(bomb);
	}
	/**
	 * Replaces the list that play types 3 and 4 add landed toys to.
	 */
	public void setDeleteCandies (List<Candy> deleteCandies) {
		this.deleteCandies = deleteCandies;
	}
	
	/**
	 * Fills cells from (6,6) down to (0,0). Barrier cells get a -2 candy placed at once, and the
	 * rest get a random type 0..4 that drops in.
	 */
	public Candy[][] initCandys(){
		for( int i = 6; i >= 0; i--){
			for( int j = 6; j >= 0; j--){
				if(barrierIndex != null && !"".equals(barrierIndex) && CandyUtils.isBarrier(barrierIndex, i, j)){
					int type = -2;
					candys[i][j] = createToyCandy(type, i, j);
				}else{
					int type = MathUtils.random(0, 4);
					candys[i][j] = createCandy(type, i, j);
				}
			}
		}
		// While the random board contains a match, the whole grid is drawn again. The recursive
		// call writes into the same candys array, so its return value is not needed.
		if(CandyUtils.startCheckCandy(candys).size() != 0){
			initCandys();
		}
		return candys;
	}
	
	/**
	 * Draws 0..6, so only draws 0, 1 and 2 can make a toy, and only while that toy's goal is not
	 * yet met. The toy is created at row 6 and placed at y 871.
	 */
	public  Candy randomCreateTargetCandy(int x){
		Candy candy = null;
		int  random =  MathUtils.random(0, 6);
		switch(random){
		case 0:
			if(firstToyDown < firstToyNum){
				candy = new Candy(22, x, 6, candys, this, bgY);
				addCandyListener(candy);
			}
			// In draw 0 a key toy (25) replaces a primary toy (22) when both goals are open.
			// Example: firstToyDown 1 of 3 and keyToyDown 0 of 1 give type 25.
			if(keyToyDown < keyToyNum){
				candy = new Candy(25, x, 6, candys, this, bgY);
				addCandyListener(candy);
			}
			break;
		case 1:
			if(secondToyDown < secondToyNum){
				candy = new Candy(23, x, 6, candys, this, bgY);
				addCandyListener(candy);
			}
			break;
		case 2:
			if(thirdToyDown < thirdToyNum){
				candy = new Candy(24, x, 6, candys, this, bgY);
				addCandyListener(candy);
			}
			break;
		default:
			break;
		}
		if (candy != null){
			candy.setPosition(x * 111 + GameData.CAMERA_OFFSET_X, 871);
			elementStage.addActor(candy);
		}
		
		return candy;
	}
	/**
	 * Collects the candies of every pending entry, fires the area effects of the destroyed ones,
	 * clears ice in types 2 and 4, and returns the fall moves for moveDown. An empty map returns
	 * "" and nothing falls.
	 */
	public String removeCandy(Candy [][] candys, Map<Candy, List <Candy>> map){
		String str = "";
		List<Candy> list = new ArrayList<Candy>();
		List<BackTileGroup> temTileList = new ArrayList<BackTileGroup>();
		Candy temCandy = null;
		if(map == null || map.size() == 0){
			return str;
		}
		// temCandy ends as the last key iterated, and only that key is passed to
		// getClearedAllCandy.
		for(Map.Entry<Candy, List<Candy>> entry : map.entrySet()){
			temCandy = entry.getKey();
			list.addAll(CandyUtils.getDiffCandy(entry.getValue()));
		}
		for(Candy candy : list) {
			List<Candy> temList = new ArrayList<Candy>();
			// Effects 1 to 5 go to rowRemove, verticalRemove, bombRemove, hybridremove and
			// sameRemove. The lists they return are collected in temList for each candy.
			if(candy.isIsdestroyed()){
				switch(candy.getEff()){
				case 1:
					temList.addAll(CandyUtils.rowRemove(candys, candy));
					break;
				case 2:
					temList.addAll(CandyUtils.verticalRemove(candys, candy));
					break;
				case 3:
					temList.addAll(CandyUtils.bombRemove(candys, candy));
					break;
				case 4:
					temList.addAll(CandyUtils.hybridremove(candys, candy));
					break;
				case 5:
					temList.addAll(CandyUtils.sameRemove(candys, candy, candy, false));
					break;
				default:
					break;
				}
				
			}
		}
		// A cleared candy within 24 px on both axes of an uncounted tile counts one ice, and that
		// tile plays its remove animation. Example: a candy at (111, 568) matches a tile at (111,
		// 563).
		if(levelType == 2 || levelType == 4){
			for(Candy candy : list){
				BackTileGroup temTile = null;
				for(BackTileGroup tile : tiles){
					if(Math.abs(candy.getX() - tile.getX()) < 24 
							&& Math.abs(candy.getY() - tile.getY()) < 24
							&& !tile.isIscounted()){
						// A tile of strength above 1 is queued for replacement, while a strength-1
						// tile only leaves the tiles list. iscounted stops one clear pass from
						// counting the same tile twice.
						if(tile.getType() > 1){
							temTileList.add(tile);
							tile.setIscounted(true);
							removeIceNum++;
						}else if(tile.getType() == 1 ){
							removeIceNum++;
							temTile = tile;
							tile.setIscounted(true);
						}
						Action action = GameActions.iceRemoveAction(tile, tile.getX(), tile.getY());
						tile.addAction(action);
					}
				}
				if(temTile != null){
					tiles.remove(temTile);
				}
			}
			// Each queued tile is hidden and replaced by a fresh tile one strength lower at the
			// same spot. The new tile is uncounted, so a strength-3 tile adds 1 to removeIceNum on
			// each of three clears.
			if(temTileList != null && temTileList.size() != 0){
				for(BackTileGroup tile : temTileList){
					float x = tile.getX();
					float y = tile.getY();
					int type = tile.getType();
					tile.setVisible(false);
					tiles.remove(tile);
					tiles.add(createNewIce(x, y, type-1));
				}
			}
			((HeadBtnStage)headBtnStage).seticenum(removeIceNum, targetIce);
			temTileList.clear();
		}
			
		// Two entries may share candies, as two specials swapped together do; each is cleared once.
		str += CandyUtils.getClearedAllCandy(candys, CandyUtils.getDiffCandy(list), temCandy);
		return str;
	}
	
	/**
	 * Per-frame loop for score levels. It scans for matches, clears them in two frames (start the
	 * removal, then settle once it has finished), applies the falls, refills, and finally checks
	 * the goal and the move limit. A negative move count skips everything.
	 */
	private void playTypeOne(){
		canMoveNum = totalCanMoveNum - CandyUtils.getMoveNum();
		String str = "";
		List<Candy> temList = new ArrayList<Candy>();
		Candy temCandy = null;
		if(canMoveNum >= 0){
			// Scanning waits until the last refill has landed, the board is full, isTest allows it
			// and no clears are pending.
			if(CandyUtils.checkMoveSuccess(newCandy) && CandyUtils.checkIsAllNull(candys) && isTest
					&& (map == null || map.size() == 0)){
				map = CandyUtils.checkAllCandy(candys);
				if(map == null || map.size() == 0){
				}else{
					// The addAll changes each entry's list in place. Only the last key's list is
					// then replaced by its copy without duplicates.
					for(Map.Entry<Candy, List<Candy>> entry : map.entrySet()){
						CandyUtils.setToyEff(entry.getKey());
						temCandy = entry.getKey();
						temList = entry.getValue();
						temList.addAll(CandyUtils.getClearCandys(candys, entry.getValue()));
						temList = CandyUtils.getDiffCandy(temList);
					}
					map.put(temCandy, temList);
				}
			}
			// Pending clears run in two phases over frames: first start removing the candies and
			// add the score, then, once they have all finished moving, place specials and compute
			// the falls.
			if(map != null && map.size() != 0){
				List<Candy> deleteCandies = CandyUtils.getListFromMap(map);
				// The candies are still visible only on the first frame of this clear, so score
				// and the HUD are updated once.
				if(CandyUtils.isVisible(deleteCandies)){
					CandyUtils.removeCandy(deleteCandies);
					score += CandyUtils.getRemoveScore(deleteCandies);
					((HeadBtnStage)headBtnStage).setScore(score);
					if(!isfinish){
						((HeadBtnStage)headBtnStage).setMoveNum(canMoveNum);
					}
					tipsTime = 0;
					reInitTime = 0;
				}
				// Once the cleared candies stop moving, the overlay is dropped and any hidden
				// candy still in the grid is shown again.
				if(CandyUtils.checkMoveSuccess(deleteCandies)){
					if(effBg != null && effBg.isVisible()){
						effBg.setVisible(false);
						effBg = null;
					}
					for(Candy [] column : candys){
						for(Candy candy :column){
							if(candy != null && !candy.isVisible()){
								candy.setVisible(true);
							}
						}
					}
					// Specials are placed before removeCandy so their cells already hold the new
					// candy when the falls are computed.
					createToyFromMap(map);
					str = removeCandy(candys, map);
					map.clear();
				}
			}

			// removeCandy returns "" when nothing falls.
			if(str != null && !"".equals(str)){
				moveDown(str);
			}
			// Refill runs when nothing is moving and checkIsAllNull is false. The new candies are
			// then started only once the board counts as full, and isTest lets the next scan run
			// after they land.
			if(CandyUtils.checkMoveSuccess(candys) && !CandyUtils.checkIsAllNull(candys)){
				newCandy.clear();
				createCandy();
			}
			if(newCandy != null && newCandy.size() != 0 && CandyUtils.checkIsAllNull(candys)){
				CandyUtils.startMove(newCandy, candys);
				isTest = true;
			}
			// Goal met with the board at rest. Touch is locked and magicFontTime starts counting.
			// MAGIC is shown only while at least one move is left and less than 2 s have passed.
			if(score >= targetScore && CandyUtils.checkMoveSuccess(candys) && CandyUtils.checkIsAllNull(candys)){
				canttouch = false;
				tipsTime = 0;
				magicFontTime +=Gdx.graphics.getDeltaTime();
				if(magicTime == null && canMoveNum > 0 && magicFontTime < 2
						&& CandyUtils.checkMoveSuccess(candys)	&& CandyUtils.checkIsAllNull(candys)){
					updateStatus(STATUS_MAGIC);
					isMagicShow = true;
				}
				// After 2 s, stars are fixed once from the moves left, then moves left are turned
				// into bonus candies. Once their last effect is set, remaining specials are fired
				// through finishGame until none remain, and the level ends in SUCCESS.
				if(magicFontTime > 2 && CandyUtils.checkMoveSuccess(candys) && CandyUtils.checkIsAllNull(candys)){
					if(starNum == -1){	
						starNum = CandyUtils.getStarNum(totalCanMoveNum, canMoveNum);
					}
					getEffToyByLeftStep(canMoveNum , candys);
					if(CandyUtils.hasEffToy(candys) && getEffFinsh && numFinish){
						map = CandyUtils.finishGame(candys);
						isTest = false;
					}else if(CandyUtils.startCheckCandy(candys).size() == 0 && getEffFinsh && numFinish){
						updateStatus(STATUS_SUCCESS);
					}
				}
			}
			// Out of moves with the board at rest. It is skipped once MAGIC has been shown.
			// Reaching the goal on the very last move never enters MAGIC, because that needs a
			// move left, so the level ends here with 1 star.
			if(!isMagicShow && canMoveNum == 0 && CandyUtils.checkIsAllNull(candys)
					&& CandyUtils.checkMoveSuccess(candys)){
				starNum = 1;
				if(CandyUtils.hasEffToy(candys)){
					map = CandyUtils.finishGame(candys);
					isTest = false;
				}else if(CandyUtils.startCheckCandy(candys).size() == 0){
					if(score >= targetScore){
						updateStatus(STATUS_SUCCESS);
					}else if(CandyUtils.checkIsAllNull(candys) && CandyUtils.checkMoveSuccess(candys)){
						updateStatus(STATUS_OVER);
					}
				}
			}
		}
	}
	
	/**
	 * Applies fall moves written as "oldX,oldY-newX,newY" entries joined by ';'. Example:
	 * "3,5-3,2;" moves the candy at (3,5) to (3,2) over 0.1 s. Entries run in string order, so
	 * each one must move into a cell already empty.
	 */
	private void moveDown(String str){
		String [] candyXY = str.split(";");
		for(String candyXY1 : candyXY){
			String [] candyxy = candyXY1.split("-");
			String oldXY = candyxy[0]; 
			String newXY = candyxy[1]; 
			String [] oldxy = oldXY.split(",");
			int oldX = Integer.parseInt(oldxy[0].trim());
			int oldY = Integer.parseInt(oldxy[1].trim());
			String [] newxy = newXY.split(",");
			int newX= Integer.parseInt(newxy[0].trim());
			int newY = Integer.parseInt(newxy[1].trim());
			Candy candy = candys[oldX][oldY];
			if(candy != null ){
				// Entries whose old and new cells are equal are skipped, and so are entries whose
				// old cell is empty.
				if(newX != oldX || newY != oldY){
					candys[oldX][oldY] = null;
					Action action = GameActions.clearMoveToDown(candy, newX  * 111 + GameData.CAMERA_OFFSET_X, newY * 111 + GameData.CAMERA_OFFSET_Y + 15, 0.1f);
					candy.addAction(action);
					candy.setSignX(newX);
					candy.setSignY(newY);
					candys[newX][newY] = candy; 
				}
			}
		}
	}
	
	/**
	 * Same pipeline as playTypeOne, for ice levels. The goal is removeIceNum equal to targetIce,
	 * and score plays no part.
	 */
	public void playTypeTwo(){
		canMoveNum = totalCanMoveNum - CandyUtils.getMoveNum();
		String str = "";
		List<Candy> temList = new ArrayList<Candy>();
		Candy temCandy = null;
		if(canMoveNum >= 0){
			if(CandyUtils.checkMoveSuccess(newCandy) && CandyUtils.checkIsAllNull(candys) && isTest
					&& (map == null || map.size() == 0)){
				map = CandyUtils.checkAllCandy(candys);
				if(map == null || map.size() == 0){
				}else{
					for(Map.Entry<Candy, List<Candy>> entry : map.entrySet()){
						CandyUtils.setToyEff(entry.getKey());
						temCandy = entry.getKey();
						temList = entry.getValue();
						temList.addAll(CandyUtils.getClearCandys(candys, entry.getValue()));
						temList = CandyUtils.getDiffCandy(temList);
					}
					map.put(temCandy, temList);
				}
			}
			if(map != null && map.size() != 0){
				List<Candy> deleteCandies = CandyUtils.getListFromMap(map);
				if(CandyUtils.isVisible(deleteCandies)){
					CandyUtils.removeCandy(deleteCandies);
					score += CandyUtils.getRemoveScore(deleteCandies);
					((HeadBtnStage)headBtnStage).setScore(score);
					if(!isfinish){
						((HeadBtnStage)headBtnStage).setMoveNum(canMoveNum);
					}
					reInitTime = 0;
					tipsTime = 0;
				}
				if(CandyUtils.checkMoveSuccess(deleteCandies)){
					if(effBg != null && effBg.isVisible()){
						effBg.setVisible(false);
						effBg = null;
					}
					for(Candy [] column : candys){
						for(Candy candy :column){
							if(candy != null && !candy.isVisible()){
								candy.setVisible(true);
							}
						}
					}
					createToyFromMap(map);
					str = removeCandy(candys, map);
					map.clear();
				}
			}
			if(str != null && !"".equals(str)){
				moveDown(str);
			}
			if(CandyUtils.checkMoveSuccess(candys) && !CandyUtils.checkIsAllNull(candys)){
				newCandy.clear();
				createCandy();
			}
			if(newCandy != null && newCandy.size() != 0 && CandyUtils.checkIsAllNull(candys)){
				CandyUtils.startMove(newCandy, candys);
				isTest = true;
			}
			// The goal test is equality, so it holds only while removeIceNum equals targetIce
			// exactly.
			if(removeIceNum == targetIce  && CandyUtils.checkMoveSuccess(candys) 
					&& CandyUtils.checkIsAllNull(candys)){
				canttouch = false;
				tipsTime = 0;
				magicFontTime +=Gdx.graphics.getDeltaTime();
				if(magicTime == null && canMoveNum > 0 && magicFontTime < 2
						&& CandyUtils.checkMoveSuccess(candys)	&& CandyUtils.checkIsAllNull(candys)){
					updateStatus(STATUS_MAGIC);
					isMagicShow = true;
				}
				if(magicFontTime > 2 && CandyUtils.checkMoveSuccess(candys) && CandyUtils.checkIsAllNull(candys)){
					if(starNum == -1){	
						starNum = CandyUtils.getStarNum(totalCanMoveNum, canMoveNum);
					}
					getEffToyByLeftStep(canMoveNum , candys);
					if(CandyUtils.hasEffToy(candys) && getEffFinsh && numFinish){
						map = CandyUtils.finishGame(candys);
						isTest = false;
					}else if(CandyUtils.startCheckCandy(candys).size() == 0 && getEffFinsh && numFinish){
						updateStatus(STATUS_SUCCESS);
					}
				}
			}
			// Out of moves. With the ice goal met the level is won with 1 star, otherwise lost.
			if(!isMagicShow && canMoveNum == 0 && CandyUtils.checkIsAllNull(candys)
					&& CandyUtils.checkMoveSuccess(candys)){
				starNum = 1;
				if(CandyUtils.hasEffToy(candys)){
					map = CandyUtils.finishGame(candys);
					isTest = false;
				}else if(CandyUtils.startCheckCandy(candys).size() == 0){
					if(removeIceNum == targetIce){
						updateStatus(STATUS_SUCCESS);
					}else if(CandyUtils.checkIsAllNull(candys) && CandyUtils.checkMoveSuccess(candys)){
						updateStatus(STATUS_OVER);
					}
				}
			}
		}
	}
	
	/**
	 * Same pipeline as playTypeOne, for toy levels. The goal is delivering enough primary, middle
	 * and advanced toys to row 0.
	 */
	public void playTypeThree(){
		canMoveNum = totalCanMoveNum - CandyUtils.getMoveNum();
		String str = "";
		List<Candy> temList = new ArrayList<Candy>();
		Candy temCandy = null;
		if(canMoveNum >= 0){
			if(CandyUtils.checkMoveSuccess(newCandy) && CandyUtils.checkIsAllNull(candys) && isTest
					&& (map == null || map.size() == 0)){
				map = CandyUtils.checkAllCandy(candys);
				if(map == null || map.size() == 0){
				}else{
					for(Map.Entry<Candy, List<Candy>> entry : map.entrySet()){
						CandyUtils.setToyEff(entry.getKey());
						temCandy = entry.getKey();
						temList = entry.getValue();
						temList.addAll(CandyUtils.getClearCandys(candys, entry.getValue()));
						temList = CandyUtils.getDiffCandy(temList);
					}
					map.put(temCandy, temList);
				}
			}
			if(map != null && map.size() != 0){
				List<Candy> deleteCandies = CandyUtils.getListFromMap(map);
				if(CandyUtils.isVisible(deleteCandies)){
					CandyUtils.removeCandy(deleteCandies);
					score += CandyUtils.getRemoveScore(deleteCandies);
					((HeadBtnStage)headBtnStage).setScore(score);
					if(!isfinish){
						((HeadBtnStage)headBtnStage).setMoveNum(canMoveNum);
					}
					reInitTime = 0;
					tipsTime = 0;
				}
				if(CandyUtils.checkMoveSuccess(deleteCandies)){
					if(effBg != null && effBg.isVisible()){
						effBg.setVisible(false);
						effBg = null;
					}
					for(Candy [] column : candys){
						for(Candy candy :column){
							if(candy != null && !candy.isVisible()){
								candy.setVisible(true);
							}
						}
					}
					createToyFromMap(map);
					str = removeCandy(candys, map);
					map.clear();
				}
			}
			if(str != null && !"".equals(str)){
				moveDown(str);
			}
			if(CandyUtils.checkMoveSuccess(candys) && !CandyUtils.checkIsAllNull(candys)){
				newCandy.clear();
				createCandy();
			}
			if(newCandy != null && newCandy.size() != 0 && CandyUtils.checkIsAllNull(candys)){
				CandyUtils.startMove(newCandy, candys);
				isTest = true;
			}
			// Counting waits for the refill to land. Each toy on row 0 is counted once, marked
			// counted and added to the field deleteCandies. The local list of the same name above
			// lives only inside the clear block.
			if(CandyUtils.checkMoveSuccess(newCandy) && CandyUtils.checkIsAllNull(candys)){
				List<Candy> toys = CandyUtils.getTargetToy(candys);
				for(Candy candy : toys){
					if (candy != null) {
						if (!candy.isCounted() && candy.getSignY() == 0) {
							deleteCandies.add(candy);
							switch (candy.getmType()) {
							case 22:
								firstToyDown++;
								toyRemoveCount++;
								candy.setCounted(true);
								((HeadBtnStage)headBtnStage).setftoynum(firstToyDown);
								break;
							case 23:
								secondToyDown++;
								toyRemoveCount++;
								candy.setCounted(true);		
								((HeadBtnStage)headBtnStage).setstoynum(secondToyDown);
								break;
							case 24:
								thirdToyDown++;
								toyRemoveCount++;
								candy.setCounted(true);	
								((HeadBtnStage)headBtnStage).setttoynum(thirdToyDown);
								break;
							default:
								break;
							}
						}else if(deleteCandies != null && deleteCandies.size() != 0 && deleteCandies.contains(candy)){
							// A toy already counted, or not on row 0, is taken out of
							// deleteCandies, so a counted toy stays in the list for a single pass.
							deleteCandies.remove(candy);
						}
					}
				}
			}
			// Goal: each delivered count at least the level's target. This block only checks the
			// board is full; the magic and bonus steps below check that nothing is moving.
			if(firstToyDown >= level.getPrimary_toy() && secondToyDown >= level.getMiddle_toy() 
					&& thirdToyDown >= level.getAdvanced_toy() && CandyUtils.checkIsAllNull(candys)){
				canttouch = false;
				tipsTime = 0;
				magicFontTime +=Gdx.graphics.getDeltaTime();
				if(magicTime == null && canMoveNum > 0 && magicFontTime < 2
					 && CandyUtils.checkMoveSuccess(candys)	&& CandyUtils.checkIsAllNull(candys)){
					updateStatus(STATUS_MAGIC);
					isMagicShow = true;
				}
				
				if(magicFontTime > 2 && CandyUtils.checkMoveSuccess(candys) && CandyUtils.checkIsAllNull(candys)){
					if(starNum == -1){	
						starNum = CandyUtils.getStarNum(totalCanMoveNum, canMoveNum);
					}
					getEffToyByLeftStep(canMoveNum , candys);
					if(CandyUtils.hasEffToy(candys) && getEffFinsh && numFinish){
						map = CandyUtils.finishGame(candys);
						isTest = false;
					}else if(CandyUtils.startCheckCandy(candys).size() == 0 && getEffFinsh && numFinish){
						updateStatus(STATUS_SUCCESS);
					}
				}
			}
			if(!isMagicShow && canMoveNum == 0 && CandyUtils.checkIsAllNull(candys)
					&& CandyUtils.checkMoveSuccess(candys)){
				starNum = 1;
				if(CandyUtils.hasEffToy(candys)){
					map = CandyUtils.finishGame(candys);
					isTest = false;
				}else if(CandyUtils.startCheckCandy(candys).size() == 0){
					if(firstToyDown >= level.getPrimary_toy() && secondToyDown >= level.getMiddle_toy() 
							&& thirdToyDown >= level.getAdvanced_toy()){
						updateStatus(STATUS_SUCCESS);
					}else if(CandyUtils.checkIsAllNull(candys) && CandyUtils.checkMoveSuccess(candys)){
						updateStatus(STATUS_OVER);
					}
				}
			}
		}
	}
	
	/**
	 * Same pipeline as playTypeOne, for mixed levels. The goal needs the score, all ice and enough
	 * key toys, and key toys (type 25) are counted too.
	 */
	public void playTypeFour(){
		canMoveNum = totalCanMoveNum - CandyUtils.getMoveNum();
		String str = "";
		List<Candy> temList = new ArrayList<Candy>();
		Candy temCandy = null;
		if(canMoveNum >= 0){
			if(CandyUtils.checkMoveSuccess(newCandy) && CandyUtils.checkIsAllNull(candys) && isTest
					&& (map == null || map.size() == 0)){
				map = CandyUtils.checkAllCandy(candys);
				if(map == null || map.size() == 0){
				}else{
					for(Map.Entry<Candy, List<Candy>> entry : map.entrySet()){
						CandyUtils.setToyEff(entry.getKey());
						temCandy = entry.getKey();
						temList = entry.getValue();
						temList.addAll(CandyUtils.getClearCandys(candys, entry.getValue()));
						temList = CandyUtils.getDiffCandy(temList);
					}
					map.put(temCandy, temList);
				}
			}
			if(map != null && map.size() != 0){
				List<Candy> deleteCandies = CandyUtils.getListFromMap(map);
				if(CandyUtils.isVisible(deleteCandies)){
					CandyUtils.removeCandy(deleteCandies);
					score += CandyUtils.getRemoveScore(deleteCandies);
					((HeadBtnStage)headBtnStage).setScore(score);
					if(!isfinish){
						((HeadBtnStage)headBtnStage).setMoveNum(canMoveNum);
					}
					reInitTime = 0;
					tipsTime = 0;
				}
				if(CandyUtils.checkMoveSuccess(deleteCandies)){
					if(effBg != null && effBg.isVisible()){
						effBg.setVisible(false);
						effBg = null;
					}
					for(Candy [] column : candys){
						for(Candy candy :column){
							if(candy != null && !candy.isVisible()){
								candy.setVisible(true);
							}
						}
					}
					createToyFromMap(map);
					str = removeCandy(candys, map);
					map.clear();
				}
			}
			if(str != null && !"".equals(str)){
				moveDown(str);
			}
			if(CandyUtils.checkMoveSuccess(candys) && !CandyUtils.checkIsAllNull(candys)){
				newCandy.clear();
				createCandy();
			}
			if(newCandy != null && newCandy.size() != 0 && CandyUtils.checkIsAllNull(candys)){
				CandyUtils.startMove(newCandy, candys);
				isTest = true;
			}
			// Same counting as playTypeThree, with a case for key toys added.
			if(CandyUtils.checkMoveSuccess(newCandy) && CandyUtils.checkIsAllNull(candys)){
				List<Candy> toys = CandyUtils.getTargetToy(candys);
				for(Candy candy : toys){
					if (candy != null) {
						if (!candy.isCounted() && candy.getSignY() == 0) {
							deleteCandies.add(candy);
							switch (candy.getmType()) {
							case 22:
								firstToyDown++;
								toyRemoveCount++;
								candy.setCounted(true);
								((HeadBtnStage)headBtnStage).setktoynum(firstToyDown);
								break;
							case 23:
								secondToyDown++;
								toyRemoveCount++;
								candy.setCounted(true);		
								((HeadBtnStage)headBtnStage).setstoynum(secondToyDown);
								break;
							case 24:
								thirdToyDown++;
								toyRemoveCount++;
								candy.setCounted(true);	
								((HeadBtnStage)headBtnStage).setttoynum(thirdToyDown);
								break;
							case 25:
								keyToyDown++;
								candy.setCounted(true);
								((HeadBtnStage)headBtnStage).setktoynum(keyToyDown);
								toyRemoveCount++;
								break;
							default:
								break;
							}
						}else if(deleteCandies != null && deleteCandies.size() != 0 && deleteCandies.contains(candy)){
							deleteCandies.remove(candy);
						}
					}
				}
			}
			// All three conditions must hold together, and ice again must match exactly.
			if(score >= targetScore && removeIceNum == targetIce && keyToyDown >= level.getKeyToy() 
					&& CandyUtils.checkMoveSuccess(candys) && CandyUtils.checkIsAllNull(candys)){
				canttouch = false;
				tipsTime = 0;
				magicFontTime +=Gdx.graphics.getDeltaTime();
				if(magicTime == null && canMoveNum > 0 && magicFontTime < 2
					 && CandyUtils.checkMoveSuccess(candys)	&& CandyUtils.checkIsAllNull(candys)){
					updateStatus(STATUS_MAGIC);
					isMagicShow = true;
				}
				if(magicFontTime > 2 && CandyUtils.checkMoveSuccess(candys) && CandyUtils.checkIsAllNull(candys)){
				 	if(starNum == -1){	
						starNum = CandyUtils.getStarNum(totalCanMoveNum, canMoveNum);
					}
					getEffToyByLeftStep(canMoveNum , candys);
					if(CandyUtils.hasEffToy(candys) && getEffFinsh && numFinish){
						map = CandyUtils.finishGame(candys);
						isTest = false;
					}else if(CandyUtils.startCheckCandy(candys).size() == 0 && getEffFinsh && numFinish){
						updateStatus(STATUS_SUCCESS);
					}
				}
			}
			if(!isMagicShow && canMoveNum == 0 && CandyUtils.checkIsAllNull(candys)
					&& CandyUtils.checkMoveSuccess(candys)){
				starNum = 1;
				if(CandyUtils.hasEffToy(candys)){
					map = CandyUtils.finishGame(candys);
					isTest = false;
				}else if(CandyUtils.startCheckCandy(candys).size() == 0){
					if(score >= targetScore && removeIceNum == targetIce && keyToyDown >= level.getKeyToy() 
							&& CandyUtils.checkMoveSuccess(candys)){
						updateStatus(STATUS_SUCCESS);
					}else if(CandyUtils.checkIsAllNull(candys) && CandyUtils.checkMoveSuccess(candys)){
						updateStatus(STATUS_OVER);
					}
				}
			}
		}
	}
	
	/**
	 * Both move actions are built from the current positions before the grid changes, so each
	 * candy slides to the other's spot over 0.1 s.
	 */
	private void changePosition(boolean isSecond){
		Action action1, action2;
		if(isSecond){
			action1 = GameActions.changePosition(
					candys[baseI][baseJ], 
					candys[targetI][targetJ].getX(), 
					candys[targetI][targetJ].getY(), 0.1f);
			action2 = GameActions.changePosition(
					candys[targetI][targetJ], 
					candys[baseI][baseJ].getX(), 
					candys[baseI][baseJ].getY(), 0.1f);
			// With isSecond the swap is being undone, and clearing changeFlag2 stops render from
			// swapping back again on the next frame. Clearing changeFlag3 lets level logic run again.
			changeFlag2 = false;
			changeFlag3 = false;
		}else{
			action1 = GameActions.changePosition(
					candys[baseI][baseJ], 
					candys[targetI][targetJ].getX(), 
					candys[targetI][targetJ].getY(), 0.1f);
			action2 = GameActions.changePosition(
					candys[targetI][targetJ], 
					candys[baseI][baseJ].getX(), 
					candys[baseI][baseJ].getY(), 0.1f);
		}
		// Each candy's own cell fields are updated to match its new grid slot.
		candys[baseI][baseJ].setSignX(targetI);
		candys[baseI][baseJ].setSignY(targetJ);
		candys[targetI][targetJ].setSignX(baseI);
		candys[targetI][targetJ].setSignY(baseJ);
		candys[baseI][baseJ].clearActions();
		candys[baseI][baseJ].addAction(action1);
		candys[targetI][targetJ].clearActions();
		candys[targetI][targetJ].addAction(action2);
		Candy tempCandy = candys[targetI][targetJ];
		candys[targetI][targetJ] = candys[baseI][baseJ];
		candys[baseI][baseJ] = tempCandy;
		// Example: touching (2,3) and swapping with (3,3) leaves baseI 3 and targetI 2, so base
		// still names the touched candy. Undoing with isSecond swaps them back and restores baseI
		// 2.
		int tem = baseI;
		baseI = targetI;
		targetI = tem;
		tem = baseJ;
		baseJ = targetJ;
		targetJ = tem;
		// CandyUtils keeps its own copy of the swap indices, so it must be told after every swap.
		CandyUtils.setBaseI(baseI);
		CandyUtils.setBaseJ(baseJ);
		CandyUtils.setTargetI(targetI);
		CandyUtils.setTargetJ(targetJ);
	}
	
	/**
	 * Picks the swap neighbour from the drag. x and y are local to the touched candy, so a
	 * negative value means the finger was released left of or below it. The axis with the larger
	 * movement wins. Left and down need the release more than 96 * 0.3 = 28.8 px past the candy;
	 * right and up need a travel of more than 28.8 px that way. The other axis must drift less
	 * than 40 * 3.7 = 148 px. The static flag is set only when a neighbour is chosen,
	 * and touchUp refuses the swap while it is false.
	 */
	public static void getNextPoint(Vector2 downVector, Vector2 upVector){
		float selectPoint = 0.3f;
		float deselectPoint = 3.7f;
		if(upVector == null || downVector == null){
			return;
		}else if(upVector.y < 0 || upVector.x < 0){
			if(Math.abs(upVector.x - downVector.x) 
					> Math.abs(upVector.y - downVector.y)){
				if(baseI != 0 
						&& Math.abs(upVector.x) > GameData.MAP_TILE_SIZE * selectPoint
						&& Math.abs(upVector.y - downVector.y) < 40 * deselectPoint){
					targetI = baseI - 1;
					targetJ = baseJ;
					flag = true;
				}
			}else{
				if(baseJ != 0 
						&& Math.abs(upVector.y) > GameData.MAP_TILE_SIZE * selectPoint
						&& Math.abs(upVector.x - downVector.x) < 40 * deselectPoint){
					targetJ = baseJ - 1;
					targetI = baseI;
					flag = true;
				}
			}
		}else{
			if(Math.abs(upVector.x - downVector.x) 
					> Math.abs(upVector.y - downVector.y)){
				if(baseI != 6 
						&& upVector.x - downVector.x > GameData.MAP_TILE_SIZE * selectPoint
						&& Math.abs(upVector.y - downVector.y) < 40 * deselectPoint){
					targetI = baseI + 1;
					targetJ = baseJ;
					flag = true;
				}
			}else{
				if(baseJ != 6 
						&& upVector.y - downVector.y > GameData.MAP_TILE_SIZE * selectPoint
						&& Math.abs(upVector.x - downVector.x) < 40 * deselectPoint){
					targetJ = baseJ + 1;
					targetI = baseI;
					flag = true;
				}
			}
		}
	}
	
	
	/**
	 * clearActions removes every action on each candy, including any move still running, not only
	 * the hint.
	 */
	public static void removeAction(List<Candy> list){
		for(Candy candy : list){
			candy.clearActions();
		}
	}
	
	/**
	 * Turns the moves left into bonus specials at random cells, each shown by a light flying from
	 * (80, 1088). Each pick raises CandyUtils' move count, so the play loop's next frame computes
	 * fewer moves left and calls again. Example, if called on each of these frames: 5 moves left
	 * gives 2 picks and +4 moves, then 1 left gives 1 pick and +1, then 0 left gives none, making
	 * 3 specials in all.
	 */
	public void getEffToyByLeftStep(int leftStep, Candy [][] candys){
		isfinish = true;
		int effCount;
		// Example: 1 gives 1, 0 gives 0, 7 gives 3.
		if(leftStep == 1){
			effCount = 1;
		}else{	
			effCount = leftStep / 2;
		}
		// Every pick in one call gets the same effect, 1 or 2.
		int typePoint = MathUtils.random(1, 2);
		// keep picking random cells until effCount eligible candies were found
		int i = 0;
		while(i < effCount){
			int x = MathUtils.random(0, 6);
			int y =  MathUtils.random(0, 6);
			if(candys[x][y] != null && candys[x][y].getEff() == 0 && candys[x][y].getmType() != -2 
					&& candys[x][y].getmType() != 22
					&& candys[x][y].getmType() != 23
					&& candys[x][y].getmType() != 24){
				// canMoveNum is the field and does not change inside this loop, so with 5 moves
				// left each pick adds 2.
				if(canMoveNum > 1){
					CandyUtils.setMoveNum(CandyUtils.getMoveNum() + 2); 
					((HeadBtnStage)headBtnStage).moveFontChange(canMoveNum);
				}else if(canMoveNum == 1){
					CandyUtils.setMoveNum(CandyUtils.getMoveNum() + 1); 
					((HeadBtnStage)headBtnStage).moveFontChange(canMoveNum);
					i++;
					Action action = delayAction(candys[x][y], (i + 2) * 0.5f, typePoint, true);
					candys[x][y].addAction(action);
					candys[x][y].setIsdestroyed(true);
					canttouch = false;
					return;
				}
				// The light's flight ends 0.2 s before its candy takes the effect. Picks are
				// staggered by 0.5 s: effects land at 1.0 s, 1.5 s, and so on.
				Image fly = new Image(DataAssets.getAssets().bigLight);
				fly.setPosition(80, 1088);
				playStage.addActor(fly);
				Action flyAction = GameActions.toyflyAction(fly, (i + 2) * 0.5f - 0.2f, candys[x][y].getX(), candys[x][y].getY());
				fly.addAction(flyAction);
				Action action;
				// Only the last pick of the call raises getEffFinsh and numFinish when its effect
				// lands.
				if(i == effCount - 1){
					action = delayAction(candys[x][y], (i + 2) * 0.5f, typePoint, true);
				}else{
					action = delayAction(candys[x][y], (i + 2) * 0.5f, typePoint, false);
				}
				candys[x][y].addAction(action);
				candys[x][y].setIsdestroyed(true);
				i++;
			}
		}
	}	
	
	/**
	 * Replaces the match key with a new candy at the same cell, placed directly and flagged
	 * destroyed. Effects 1, 2 and 4 keep the candy's type, effect 3 becomes type 20 and effect 5
	 * becomes type 21. The old actor is hidden and its grid slot reused.
	 */
	public void createEffToy(Candy candy){
		int x = candy.getSignX();
		int y = candy.getSignY();
		switch (candy.getEff()) {
		case 1:
			candys[x][y].setVisible(false);
			candys[x][y] = null;
			candys[x][y] = createToyCandy(candy.getmType(), candy.getSignX(), candy.getSignY());
			candys[x][y].setEff(1);
			candys[x][y].setxNum(0);
			candys[x][y].setyNum(0);
			candys[x][y].setIsdestroyed(true);
			break;
		case 2:
			candys[x][y].setVisible(false);
			candys[x][y] = null;
			candys[x][y] = createToyCandy(candy.getmType(), candy.getSignX(), candy.getSignY());
			candys[x][y].setEff(2);
			candys[x][y].setxNum(0);
			candys[x][y].setyNum(0);
			candys[x][y].setIsdestroyed(true);
			break;
		case 3:
			candys[x][y].setVisible(false);
			candys[x][y] = null;
			candys[x][y] = createToyCandy(20, candy.getSignX(), candy.getSignY());
			candys[x][y].setEff(3);
			candys[x][y].setxNum(0);
			candys[x][y].setyNum(0);
			candys[x][y].setIsdestroyed(true);
			break;
		case 4:
			candys[x][y].setVisible(false);
			candys[x][y] = null;
			candys[x][y] = createToyCandy(candy.getmType(), candy.getSignX(), candy.getSignY());
			candys[x][y].setEff(4);
			candys[x][y].setxNum(0);
			candys[x][y].setyNum(0);
			candys[x][y].setIsdestroyed(true);
			break;
		case 5:
			candys[x][y].setVisible(false);
			candys[x][y] = null;
			candys[x][y] = createToyCandy(21, candy.getSignX(), candy.getSignY());
			candys[x][y].setEff(5);
			candys[x][y].setxNum(0);
			candys[x][y].setyNum(0);
			candys[x][y].setIsdestroyed(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs createEffToy for every key, so each entry may leave one special where it was found.
	 */
	public void createToyFromMap(Map <Candy, List<Candy>> map){
		for(Map.Entry<Candy, List<Candy>> entry : map.entrySet()){
			createEffToy(entry.getKey());
		}
	}

	/**
	 * Types 20 and 21 come from effects 3 and 5. A swap involving either one counts as valid even
	 * without a match.
	 */
	public static boolean isSpecial(Candy base, Candy target){
		boolean flag = false;
		if(base.getmType() == 20 || target.getmType() == 20 || base.getmType() == 21 || target.getmType() == 21){
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Checks every cell against every tile and appends "i:j," for a tile within 24 px of the
	 * cell's position. Example: tiles at cells (1,0) and (2,4) give "1:0,2:4,". An empty list
	 * gives "". CandyUtils receives the same string.
	 */
	public static String getbarrierIndex(List<BackTileGroup> tiles){
		String index = ""; 
		for(int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
			for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
				for(BackTileGroup tile : tiles){
					if(Math.abs(i * 111 + GameData.CAMERA_OFFSET_X - tile.getX()) < 24 && Math.abs(j * 111 + GameData.CAMERA_OFFSET_Y + 15 -  tile.getY()) < 24){
						index += i + ":" +j + ",";
					}
				}
			}
		}
		CandyUtils.setBarrierString(index);
		return index;
	}
	/**
	 * Made when removeCandy weakens a tile. It joins iceStage at the old tile's position and is
	 * returned for the tiles list.
	 */
	public BackTileGroup createNewIce(float x, float y, int type){
		BackTileGroup backTileGroup = new BackTileGroup(type, this);
		backTileGroup.setPosition(x, y);
		iceStage.addActor(backTileGroup);
		return backTileGroup;
	}
	
	/**
	 * After delaytime, sets the candy's effect and plays the step sound. For the last candy it
	 * also raises the static flags the play loops wait for, which is why those flags are static.
	 */
	public static Action delayAction(final Candy candy, float delaytime, final int eff, boolean last){
		if(last){
			return sequence(delay(delaytime), run(new Runnable(){
				@Override
				public void run() {
					candy.setEff(eff);
					DataAssets.getAssets();
					DataAssets.playSound(DataAssets.getAssets().stepsound);
					getEffFinsh = true;
					numFinish = true;
				}	
			}));
		}else{
			return sequence(delay(delaytime), run(new Runnable(){
				@Override
				public void run() {
					DataAssets.getAssets();
					DataAssets.playSound(DataAssets.getAssets().stepsound);
					candy.setEff(eff);
				}
			}));
		}
	}
	
	/**
	 * Timeline of 2.1 s: fall for 0.7 s to 100 px below targetY with a sound, settle at targetY in
	 * 0.2 s, hold 0.5 s, rise 100 px in 0.2 s, leave to y 1480 in 0.5 s. The actor is then removed
	 * and hidden and touches are allowed again.
	 */
	public static Action failedMoveAction(final float x, final float targetY, final Image actor){
		return sequence(moveTo(x, targetY - 100, .7f), run(new Runnable(){
				@Override
				public void run() {
					DataAssets.getAssets();
					DataAssets.playSound(DataAssets.getAssets().nomoves);
				}
			}),moveTo(x, targetY, .2f), delay(.5f), moveTo(x, targetY - 100, .2f), moveTo(x, 1480, .5f), run(new Runnable(){
				@Override
				public void run() {
					GameActions.removeActor(actor);
					actor.setVisible(false);
					canttouch = true;
				}	
			}));
	}
	/**
	 * Draws lines joining the candies of a list in the order CandyUtils.sortList gives as "x-y;"
	 * entries. Touch and the level loop stay blocked until the line marked last finishes.
	 */
	@SuppressWarnings("unused")
	public void getSameLine(List<Candy> list){
		canttouch = false;
		lineList = new ArrayList<Actor>();
		biglightList = new ArrayList<BigLightActor>();
		isSameEff = false;
		Candy temCandy = null;
		List<Candy> temList = new ArrayList<Candy>();
		int count = 0;
		String lineString = CandyUtils.sortList(list);
		// An empty string means no line is drawn and the method returns.
		if(lineString.length() > 0){
			String [] xys = lineString.split(";");
			for(String xy : xys){
				count++;
				int x = Integer.parseInt(xy.split("-")[0]);
				int y =  Integer.parseInt(xy.split("-")[1]);
				// A repeated cell is not connected again, but count still advances, so the delays
				// keep their spacing.
				if(!temList.contains(candys[x][y])){
					temList.add(candys[x][y]);
					if(temCandy != null && temCandy != candys[x][y] ){
						if(count == list.size()){
							connectTwoCandy(temCandy, candys[x][y], count, true);
						}else{
							connectTwoCandy(temCandy, candys[x][y], count, false);
						}
					}
				}
				temCandy = candys[x][y];
			}
		}else{
			return;
		}
	}
	/**
	 * Grows a line from base's centre toward target, then shows a light on target. Example: base
	 * at (100, 100) and target at (100, 300) give length 200 and angle 90, and the line grows to
	 * 160 wide over 0.2 s after a delay of num × 0.2 s.
	 */
	public void connectTwoCandy (Candy base, Candy target, int num, final boolean isLast) {
		double angle2 = getLine(base.getX() + base.getWidth() / 2, base.getY() + base.getHeight() / 2, 
				target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2);
		float x = base.getX() - target.getX();
		float y = base.getY() - target.getY();
		final float w = (float) Math.sqrt(x * x + y * y);
		final Line line = new Line((float) angle2, w);
		final float h = line.getHeight();
		line.setVisible(false);
		line.setRotation((float) angle2);
		line.setPosition(base.getX() + base.getWidth() / 2, base.getY() + base.getHeight() / 2);
		line.setSize(0, h);
		lineList.add(line);
		final BigLightActor biglight = new BigLightActor();
		biglight.setPosition(target.getX(), target.getY());
		biglight.setVisible(false);
		biglightList.add(biglight);
		effectStage.addActor(line);
		effectStage.addActor(biglight);
		line.addAction(connectLineAction(line, w - 40, h, isLast, num * .2f, biglight));
	}
	
	
	/**
	 * Angle in degrees between -90 and 90 from atan(|dy| / |dx|), negative when the first point is
	 * higher. Example: (0, 0) to (100, 100) gives 45. A vertical pair gives 90 or -90 directly.
	 */
	@SuppressWarnings("unused")
	private Double getLine(float x1, float y1, float x2, float y2) {
		Double b = 0.0;
		float x = Math.abs(x1 - x2);
		float y = Math.abs(y1 - y2);
		if (x == 0) {
			if (y1 > y2)
				return -90d;
			else {
				if (y2 > y1)
					return 90d;
			}
		}
		Double line = Math.toDegrees(Math.atan(y / x));
		return (y1 > y2) ? (b = -line) : (b = line);
	}
	
	/**
	 * Shows the line after the delay, widens it, then shows the light. The last line also clears
	 * every line and light and unblocks touch and the level loop.
	 */
	private Action connectLineAction(final Line image, final float targetX, final float targetY, final boolean isLast, final float delayTime, final BigLightActor image2){
		return sequence(delay(delayTime), run(new Runnable() {
			@Override
			public void run() {
				image.setVisible(true);
			}
		}), sizeTo(targetX, targetY, .2f), run(new Runnable() {
			@Override
			public void run() {
				image2.setVisible(true);
				if(isLast){
					removeLines();
					isSameEff = true;
					canttouch = true;
				}
			}
		}));
	}
	/**
	 * The actors are only hidden and stay on effectStage. Dropping the lists lets the next
	 * getSameLine start new ones.
	 */
	private void removeLines(){
		if(lineList != null && lineList.size() != 0){
			for(Actor i : lineList){
				i.setVisible(false);
			}
		}
		lineList = null;
		if(biglightList != null && biglightList.size() != 0){
			for(BigLightActor i : biglightList){
				i.setVisible(false);
			}
		}
		biglightList = null;
	}
}
