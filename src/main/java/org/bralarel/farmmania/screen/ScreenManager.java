/*
 * Moves the game between the menu, level-select and play screens. Each transition swaps the music
 * on the shared DataAssets instance, stopping the other track only if it is playing. It then
 * disposes the current screen through disposeScreen before installing a newly built one.
 * toPlayScreen also records the chosen level in GameSave and resets the CandyUtils removal score
 * before switching.
 */
package org.bralarel.farmmania.screen;

import com.badlogic.gdx.Screen;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.util.CandyUtils;
import org.bralarel.farmmania.util.LevelUtil;

/**
 * 界面跳转管理类
 */
public class ScreenManager {

	/**
	 * The current screen is dereferenced without a check, so this throws if no screen has been set
	 * yet. System.gc() is only a request to the JVM.
	 */
	public static void disposeScreen(MainGame mGame) {
		Screen screen = mGame.getScreen();
		screen.dispose();
		System.gc();
	}

	/**
	 * 跳转到 MainMenu 界面
	 * 
	 * @param mGame
	 */
	public static void toMainScreen(MainGame mGame) {
		if (DataAssets.getAssets().playingMusic.isPlaying()) {
			DataAssets.getAssets().stopMusic(DataAssets.getAssets().playingMusic);
		}
		DataAssets.getAssets().playMusic(DataAssets.getAssets().bgMusic);
		disposeScreen(mGame);
		mGame.setScreen(new MenuScreen(mGame));
	}

	/**
	 * 跳转到 PlayScreen 界面
	 * 
	 * @param mGame
	 */
	public static void toPlayScreen(MainGame mGame, int levelNum) {
		// Both values are written before the old screen is disposed and the PlayScreen is built.
		GameSave.setlastedPlay(levelNum);
		CandyUtils.setRemoveScore(0);
		if (DataAssets.getAssets().bgMusic.isPlaying()) {
			DataAssets.getAssets().stopMusic(DataAssets.getAssets().bgMusic);
		}
		DataAssets.getAssets().playMusic(DataAssets.getAssets().playingMusic);
		int rank = LevelUtil.getRank(levelNum);

		// Every rank falls into the default branch, so the rank does not change which screen
		// opens.
		switch (rank) {
		default:
			disposeScreen(mGame);
			mGame.setScreen(new PlayScreen(mGame, levelNum));
			break;

		}
	}

	public static void toLevelScreen(MainGame mGame) {
		if (DataAssets.getAssets().playingMusic.isPlaying()) {
			DataAssets.getAssets().stopMusic(DataAssets.getAssets().playingMusic);
		}
		DataAssets.getAssets().playMusic(DataAssets.getAssets().bgMusic);
		disposeScreen(mGame);
		mGame.setScreen(new SelectScreen(mGame));
	}

	/**
	 * Runs the same steps as toMainScreen.
	 */
	public static void toMenuScreen(MainGame mGame) {
		if (DataAssets.getAssets().playingMusic.isPlaying()) {
			DataAssets.getAssets().stopMusic(DataAssets.getAssets().playingMusic);
		}
		DataAssets.getAssets().playMusic(DataAssets.getAssets().bgMusic);

		disposeScreen(mGame);
		mGame.setScreen(new MenuScreen(mGame));
	}
}
