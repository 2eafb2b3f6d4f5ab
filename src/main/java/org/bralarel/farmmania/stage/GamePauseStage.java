/*
 * Builds the in-game pause panel as a stage for a PlayScreen that is passed in. Resume returns
 * control by setting that screen's status to STATUS_PLAY, menu and retry switch screens through
 * ScreenManager, and retry reloads the same level number. The sound and music buttons flip the
 * global Setting flags on each tap and swap between two prebuilt drawables. The music toggle also
 * starts or stops the shared playingMusic track.
 */
package org.bralarel.farmmania.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.bralarel.farmmania.actor.FontBitmapLable;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.screen.PlayScreen;
import org.bralarel.farmmania.screen.ScreenManager;
import org.bralarel.farmmania.util.MClickListener;
import org.bralarel.farmmania.util.Setting;

public class GamePauseStage extends Stage{

	/**
	 * Click listeners read these fields when a tap happens: mPlayScreen is the screen whose status
	 * resume changes, and level is the level retry reloads.
	 */
	MainGame mGame;
	int level;
	long targetScore;
	long score;
	PlayScreen mPlayScreen;
	
	FontBitmapLable fontBitmapLable;
	
	/**
	 * All fields are assigned before initStage is called.
	 */
	public GamePauseStage(MainGame game, PlayScreen playScreen,int levelNum,long target,long s) {
		
		super(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		mGame = game;
		mPlayScreen = playScreen;
		level = levelNum;
		targetScore = target;
		score = s;
		initStage();
	}
	
	public void initStage() {
		
		// The panel layers are the result background at y 384, the bottom strip at 640 and the
		// pause title at 832, added in that order so each later one draws above the earlier ones.
		Image bg = new Image(DataAssets.getAssets().bg_result);
		bg.setPosition((GameData.DEF_SIZE_WIDTH - bg.getWidth()) / 2,
				384);
		addActor(bg);
		Image bg_bottombg = new Image(DataAssets.getAssets().bg_bottombg);
		bg_bottombg.setPosition((GameData.DEF_SIZE_WIDTH - bg_bottombg.getWidth()) / 2,
				640);
		addActor(bg_bottombg);
		Image font_pause = new Image(DataAssets.getAssets().font_pause);
		font_pause.setPosition((GameData.DEF_SIZE_WIDTH - font_pause.getWidth()) / 2,
				832);
		addActor(font_pause);
		
		final Image btn_resume = new Image(DataAssets.getAssets().btn_resume);
		// Resume sits at the centre, with retry 180 to the left and menu 180 to the right, all at
		// y 652.8.
		btn_resume.setPosition((GameData.DEF_SIZE_WIDTH - btn_resume.getWidth()) / 2,
				652.8f);
		
		btn_resume.addListener(new MClickListener(btn_resume){
			
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// This only changes the PlayScreen status; nothing here removes this stage, so
				// hiding it is left to PlayScreen.
				mPlayScreen.updateStatus(mPlayScreen.STATUS_PLAY);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_resume);
		
		Image btn_menu = new Image(DataAssets.getAssets().btn_menu_up);
		btn_menu.setPosition((GameData.DEF_SIZE_WIDTH - btn_menu.getWidth()) / 2+180,
				652.8f);
		btn_menu.addListener(new MClickListener(btn_menu){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				ScreenManager.toMenuScreen(mGame);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_menu);
		Image btn_retry = new Image(DataAssets.getAssets().btn_retry);
		btn_retry.setPosition((GameData.DEF_SIZE_WIDTH - btn_retry.getWidth()) / 2-180,
				652.8f);
		btn_retry.addListener(new MClickListener(btn_retry){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				ScreenManager.toPlayScreen(mGame,level);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btn_retry);
		
		
		// Both drawables are built once and captured by the listener, so toggling reuses them; the
		// starting image follows Setting.soundEnabled, so the icon matches the current state when
		// the panel opens.
		final TextureRegionDrawable soundEnableDrawable = new TextureRegionDrawable(DataAssets.getAssets().btn_soundon2);
		final TextureRegionDrawable soundDisableDrawable = new TextureRegionDrawable(DataAssets.getAssets().btn_soundoff2);
		final Image soundImage = new Image(Setting.soundEnabled?soundEnableDrawable:soundDisableDrawable);
		soundImage.setPosition((GameData.DEF_SIZE_WIDTH - soundImage.getWidth()) / 2-140,
				473.6f);
		addActor(soundImage);
		soundImage.addListener(new MClickListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				super.touchUp(event, x, y, pointer, button);
				// The flag flips first and the icon is then chosen from the new value, e.g. true
				// becomes false and shows btn_soundoff2.
				Setting.soundEnabled = !Setting.soundEnabled;
				if (Setting.soundEnabled) {
					soundImage.setDrawable(soundEnableDrawable);
				} else {
					soundImage.setDrawable(soundDisableDrawable);
				}
			}
		});
		
		final TextureRegionDrawable musicEnableDrawable = new TextureRegionDrawable(DataAssets.getAssets().btn_music_up);
		final TextureRegionDrawable musicDisableDrawable = new TextureRegionDrawable(DataAssets.getAssets().btn_music_off);
		final Image musicImage = new Image(Setting.musicEnabled?musicEnableDrawable:musicDisableDrawable);
		// Sound and music sit 140 units left and right of centre at y 473.6.
		musicImage.setPosition((GameData.DEF_SIZE_WIDTH - musicImage.getWidth()) / 2+140,
				473.6f);
		musicImage.addListener(new MClickListener() {
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Setting.musicEnabled = !Setting.musicEnabled;
				if (Setting.musicEnabled) {
					// Turning music on always calls playMusic on playingMusic; turning it off
					// stops the track only if isPlaying reports that it is running.
					DataAssets.getAssets().playMusic(DataAssets.getAssets().playingMusic);
					musicImage.setDrawable(musicEnableDrawable);
				} else {
					if(DataAssets.getAssets().playingMusic.isPlaying()){
						DataAssets.getAssets().stopMusic(DataAssets.getAssets().playingMusic);
					}
					musicImage.setDrawable(musicDisableDrawable);
				}
			}
		});
		addActor(musicImage);
		
	}
	
}
