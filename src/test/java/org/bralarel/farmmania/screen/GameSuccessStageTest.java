/*
 * Wins levels and checks the won panel: what it saves through GameSave, the SDK calls it makes,
 * its buttons, and the rating panel that some wins bring first. Every test but the last plays a
 * level to a win with Player; the last one sets the won state directly.
 */
package org.bralarel.farmmania.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.bralarel.farmmania.OnPhone;
import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.util.CandyUtils;
import org.junit.Test;

/** The won panel. */
public class GameSuccessStageTest extends OnPhone {

	private PlayScreen win(int level) throws Exception {
		launch();
		PlayScreen play = play(level);
		new Player(phone, play).win();
		return play;
	}

	@Test
	public void aWonLevelSavesItsStarsTheUnlockAndTheBestScore() throws Exception {
		PlayScreen play = win(1);
		assertEquals(3, play.starNum);
		assertEquals(3, GameSave.getStarNum(1));
		assertEquals(2, GameSave.getLevelLock());
		assertEquals(PlayScreen.score, GameSave.getBestScore(1));
		phone.waitSeconds(1);
		assertEquals(1, Collections.frequency(sdkCalls(), "onApi MODE_ADMOB_INTERSTITIAL  0"));
		assertEquals(1, Collections.frequency(sdkCalls(), "onApi MODE_GAME_CENTER_LEADERBIADRD_SUBMIT LEADERBOARD_ID_PLACEHOLDER 1"));
		// These taps hit the leaderboard button, then the more button, and then, at (586, 576),
		// next, which opens level 2.
		phone.tap(400, 428);
		assertTrue(sdkCalls().contains("onApi MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL LEADERBOARD_ID_PLACEHOLDER 1"));
		phone.tap(704, 1144);
		assertTrue(sdkCalls().contains("onApi MODE_IMAGINECN_MORE  0"));
		phone.tap(586, 576);
		assertEquals(2, waitForScreen(PlayScreen.class).levelNum);
	}

	@Test
	public void starsAndTheBestScoreAreNeverLowered() throws Exception {
		// Saved values above anything this win earns, so the win must leave each of them as it is.
		GameSave.setStarNum(1, 3);
		GameSave.setBestScore(1, 1000000);
		GameSave.setLevelLock(5);
		launch();
		PlayScreen play = play(1);
		// With nearly all moves counted as used before the first swap, the win earns one star,
		// below the three already saved.
		CandyUtils.setMoveNum(play.totalCanMoveNum - 2);
		new Player(phone, play).win();
		assertEquals(1, play.starNum);
		assertEquals(3, GameSave.getStarNum(1));
		assertEquals(1000000, GameSave.getBestScore(1));
		assertEquals(5, GameSave.getLevelLock());
		phone.tap(214, 576);
		waitForScreen(MenuScreen.class);
	}

	@Test
	public void everyThirdLevelWonWithThreeStarsAsksToRate() throws Exception {
		// Level 9 is the score level of round 2 (rank 1) and a multiple of three, so a three-star
		// win brings STATUS_RATE before the won panel.
		PlayScreen play = win(9);
		assertTrue(phone.waitFor(5, () -> play.STATUS == play.STATUS_RATE));
		phone.waitSeconds(0.3);
		// Closing the rate panel at (684, 974) goes on to the won panel, whose interstitial call
		// still comes only once; (400, 576) on that panel replays level 9.
		phone.tap(684, 974);
		assertEquals(play.STATUS_SUCCESS, play.STATUS);
		phone.waitSeconds(0.5);
		assertEquals(1, Collections.frequency(sdkCalls(), "onApi MODE_ADMOB_INTERSTITIAL  0"));
		phone.tap(400, 576);
		assertEquals(9, waitForScreen(PlayScreen.class).levelNum);
	}

	@Test
	public void theRatePanelsOkReachesTheSdk() throws Exception {
		PlayScreen play = win(9);
		assertTrue(phone.waitFor(5, () -> play.STATUS == play.STATUS_RATE));
		phone.waitSeconds(0.3);
		phone.tap(400, 482);
		assertTrue(sdkCalls().contains("onApi MODE_IMAGINECN_RATE  0"));
		assertEquals(play.STATUS_SUCCESS, play.STATUS);
		phone.waitSeconds(0.5);
		assertEquals(1, Collections.frequency(sdkCalls(), "onApi MODE_ADMOB_INTERSTITIAL  0"));
	}

	@Test
	public void afterTheLastLevelTheSelectAndNextStillWork() throws Exception {
		GameSave.setLevelLock(80);
		launch();
		PlayScreen play = play(80);
		// updateStatus runs on the game's thread to reach STATUS_SUCCESS without playing level 80.
		// The unlock then stays at 80, and next leads to the level select because no level 81
		// exists.
		phone.read(() -> {
			play.updateStatus(play.STATUS_SUCCESS);
			return null;
		});
		assertEquals(80, GameSave.getLevelLock());
		phone.waitSeconds(0.3); // the panel drawn once
		phone.tap(586, 576);
		waitForScreen(SelectScreen.class);
		phone.waitSeconds(0.3);
	}
}
