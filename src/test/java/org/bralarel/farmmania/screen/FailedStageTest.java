/*
 * Drives the lost-level panel through a running game. Each test launches, opens a level, and lets
 * Player play until the level is lost. It then reads the panel's labels and taps its buttons at
 * fixed screen points. Level 1 is a score level and level 2 an ice level (ranks 1 and 2 in
 * LevelUtil), so one panel shows the score against its target and the other shows the removed ice
 * against its target.
 */
package org.bralarel.farmmania.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bralarel.farmmania.OnPhone;
import org.bralarel.farmmania.actor.FontBitmapLable;
import org.bralarel.farmmania.data.GameSave;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The failed panel. */
public class FailedStageTest extends OnPhone {

	private PlayScreen lose(int level) throws Exception {
		launch();
		PlayScreen play = play(level);
		new Player(phone, play).lose();
		return play;
	}

	@Test
	public void theScoreAgainstTheTargetAndRetry() throws Exception {
		PlayScreen play = lose(1);
		List<String> labels = labels(play);
		assertTrue(labels.contains(String.valueOf(PlayScreen.score)));
		assertTrue(labels.contains(String.valueOf(PlayScreen.targetScore)));
		// Waiting first lets the panel's SDK calls reach the log, and a count of one shows each
		// call was sent only once.
		phone.waitSeconds(0.5);
		assertEquals(1, Collections.frequency(sdkCalls(), "onApi MODE_ADMOB_INTERSTITIAL  0"));
		assertEquals(1, Collections.frequency(sdkCalls(), "onApi MODE_GAME_CENTER_LEADERBIADRD_SUBMIT LEADERBOARD_ID_PLACEHOLDER 1"));
		assertEquals(1, GameSave.getLevelLock());
		assertEquals(0, GameSave.getStarNum(1));
		phone.tap(550, 525);
		PlayScreen again = waitForScreen(PlayScreen.class);
		assertEquals(1, again.levelNum);
	}

	@Test
	public void theIceCountersAndTheMenu() throws Exception {
		PlayScreen play = lose(2);
		assertTrue(labels(play).contains(play.removeIceNum + "/" + play.targetIce));
		phone.tap(250, 525);
		waitForScreen(MenuScreen.class);
	}

	/**
	 * Runs on the game's thread; strScore is private to FontBitmapLable, so reflection reads each
	 * label's text, in stage order, for the tests to search.
	 */
	private List<String> labels(PlayScreen play) throws Exception {
		return phone.read(() -> {
			List<String> labels = new ArrayList<String>();
			for (Actor actor : play.failedStage.getActors()) {
				if (actor instanceof FontBitmapLable) {
					labels.add(ReflectionHelpers.getField(actor, "strScore"));
				}
			}
			return labels;
		});
	}
}
