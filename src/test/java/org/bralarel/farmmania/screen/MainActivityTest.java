/*
 * Runs the Android activity around the game through its lifecycle. The tests cover a relaunch that
 * must read progress back from GameSave, going home and coming back, an activity result, and the
 * leaderboard calls the game hands to the activity. The SDK side is checked only through the calls
 * it logs.
 */
package org.bralarel.farmmania.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bralarel.farmmania.OnPhone;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameSave;
import org.junit.Test;

/** The activity around the game: saved progress, its lifecycle and the SDK calls. */
public class MainActivityTest extends OnPhone {

	@Test
	public void progressIsKeptWhenTheAppIsLaunchedAgain() throws Exception {
		launch();
		PlayScreen play = play(1);
		new Player(phone, play).win();
		long best = GameSave.getBestScore(1);
		// relaunch gives a new Phone; keeping it in the field makes quit() after the test end the
		// running one.
		phone = phone.relaunch();
		assertTrue(phone.waitFor(15, () -> phone.screen() instanceof MenuScreen));
		assertEquals(2, GameSave.getLevelLock());
		assertEquals(3, GameSave.getStarNum(1));
		assertEquals(best, GameSave.getBestScore(1));
		assertEquals(1, GameSave.getlastedPlay());
		phone.tap(380, 563);
		SelectScreen select = waitForScreen(SelectScreen.class);
		assertEquals(2, select.locknum);
	}

	@Test
	public void theLifecycleReachesTheSdkAndTheGamePausesWithIt() throws Exception {
		launch();
		PlayScreen play = play(1);
		phone.home();
		List<String> calls = sdkCalls();
		assertTrue(calls.containsAll(List.of("onPause", "onStop")));
		assertFalse(DataAssets.getAssets().playingMusic.isPlaying());
		// startTime staying put while the app is in the background shows that the play clock
		// pauses with it; after comeBack it runs again.
		float time = play.startTime;
		phone.waitSeconds(0.5);
		assertEquals(time, play.startTime, 0.001);
		phone.comeBack();
		// Only the calls logged after going home are searched, so an onStart or onResume from the
		// first launch cannot pass the check.
		assertTrue(sdkCalls().subList(calls.size(), sdkCalls().size()).containsAll(List.of("onStart", "onResume")));
		phone.waitSeconds(0.5);
		assertSame(play, phone.read(() -> phone.screen()));
		assertTrue(play.startTime > time);
		assertTrue(DataAssets.getAssets().playingMusic.isPlaying());
		phone.activityResult(7, 1);
		assertTrue(sdkCalls().contains("onActivityResult 7 1"));
	}

	@Test
	public void theLeaderboardsGoThroughTheHandler() throws Exception {
		launch();
		phone.read(() -> {
			phone.game().showLeaderboard("level");
			phone.game().showAllLeaderboard();
			return null;
		});
		// The calls go through a handler, so this short wait lets them run before the log is read.
		phone.waitSeconds(0.1);
		assertTrue(sdkCalls().contains("onApi MODE_GAME_CENTER_LEADERBIADRD_SHOW LEADERBOARD_ID_PLACEHOLDER 0"));
		assertTrue(sdkCalls().contains("onApi MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL  0"));
	}
}
