/*
 * Pauses level 1 during play and checks the pause panel's buttons: resume, retry, menu, and the
 * sound and music switches. Every test starts from pause(), which spends one move first, so the
 * counts begin at 19 of level 1's 20 moves.
 */
package org.bralarel.farmmania.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.OnPhone;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.util.Setting;
import org.junit.Test;

/** The pause panel. */
public class GamePauseStageTest extends OnPhone {

	private PlayScreen play;

	private Player player;

	private void pause() throws Exception {
		launch();
		play = play(1);
		player = new Player(phone, play);
		// The swap is only taken once the board accepts touch; the tap at (704, 1170) then brings
		// the pause state.
		player.waitForTouch();
		player.lay(Player.LINE);
		player.swap(6, 1, 6, 0);
		phone.tap(704, 1170);
		assertEquals(play.STATUS_PAUSE, play.STATUS);
	}

	@Test
	public void pauseStopsPlayAndResumeGoesOn() throws Exception {
		pause();
		player.lay(Player.LINE);
		// The same swap as player.swap(6, 1, 6, 0), sent as a raw drag while paused: cell (i, j)
		// is centred on i * 111 + 59, j * 111 + 253, so this drags (6,1) onto (6,0), and the
		// unchanged 19 shows the paused board ignored it.
		phone.drag(6 * 111 + 59, 364, 6 * 111 + 59, 253);
		phone.waitSeconds(0.5);
		assertEquals(19, play.canMoveNum);
		phone.tap(400, 717);
		assertEquals(play.STATUS_PLAY, play.STATUS);
		player.swap(6, 1, 6, 0);
		assertEquals(18, play.canMoveNum);
	}

	@Test
	public void retryStartsTheLevelAgain() throws Exception {
		pause();
		phone.tap(220, 717);
		PlayScreen again = waitForScreen(PlayScreen.class);
		assertNotSame(play, again);
		assertEquals(1, again.levelNum);
		// A retry resets the static score, which every PlayScreen shares, as well as the moves.
		assertEquals(0, PlayScreen.score);
		assertEquals(20, again.canMoveNum);
	}

	@Test
	public void menuGoesToTheMenuAndItsMusic() throws Exception {
		pause();
		phone.tap(580, 717);
		waitForScreen(MenuScreen.class);
		assertTrue(DataAssets.getAssets().bgMusic.isPlaying());
		assertFalse(DataAssets.getAssets().playingMusic.isPlaying());
	}

	@Test
	public void soundAndMusicButtonsFlipTheSettings() throws Exception {
		pause();
		DataAssets assets = DataAssets.getAssets();
		assertTrue(assets.playingMusic.isPlaying());
		phone.tap(540, 538);
		assertFalse(Setting.musicEnabled);
		assertFalse(assets.playingMusic.isPlaying());
		assertSame(assets.btn_music_off, picture(button(540, 538)));
		phone.tap(540, 538);
		assertTrue(Setting.musicEnabled);
		assertTrue(assets.playingMusic.isPlaying());
		assertSame(assets.btn_music_up, picture(button(540, 538)));
		phone.tap(260, 538);
		assertFalse(Setting.soundEnabled);
		assertSame(assets.btn_soundoff2, picture(button(260, 538)));
		phone.tap(260, 538);
		assertTrue(Setting.soundEnabled);
		assertSame(assets.btn_soundon2, picture(button(260, 538)));
	}

	/**
	 * hit with touchable true gives the topmost touchable actor at the point; each switch is an
	 * Image whose drawable changes on a tap.
	 */
	private Image button(float x, float y) throws Exception {
		return phone.read(() -> (Image) ((Stage) play.pauseStage).hit(x, y, true));
	}
}
