/*
 * Calls GameUtil.checkAllDate on a real GameSave and checks that out-of-range level numbers are
 * pulled back and that the third argument resets progress.
 */
package org.bralarel.farmmania.util;

import static org.junit.Assert.assertEquals;

import org.bralarel.farmmania.data.GameSave;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainGame.create's check of the save. No engine. */
@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {

	@Before
	public void save() {
		// Each test starts from a GameSave bound to Robolectric's application, so its storage is
		// there.
		GameSave.initGameSave(RuntimeEnvironment.getApplication());
	}

	@Test
	public void levelNumbersAreBroughtBackIntoTheLevels() {
		// 81 is past the 80 levels and 0 before the first, so they come back as 80 and 1.
		GameSave.setLevelLock(81);
		GameSave.setlastedPlay(0);
		GameUtil.checkAllDate(null, null, false, true);
		assertEquals(80, GameSave.getLevelLock());
		assertEquals(1, GameSave.getlastedPlay());

		GameSave.setLevelLock(12);
		GameSave.setlastedPlay(7);
		// In-range values, 12 and 7, stay unchanged.
		GameUtil.checkAllDate(null, null, false, true);
		assertEquals(12, GameSave.getLevelLock());
		assertEquals(7, GameSave.getlastedPlay());
	}

	@Test
	public void theFirstFlagClearsTheSave() {
		GameSave.setLevelLock(12);
		GameSave.setStarNum(3, 2);
		// With the third argument true, the lock goes back to 1 and stars to 0; with it false,
		// below, 12 stays.
		GameUtil.checkAllDate(null, null, true, false);
		assertEquals(1, GameSave.getLevelLock());
		assertEquals(0, GameSave.getStarNum(3));

		GameSave.setLevelLock(12);
		GameUtil.checkAllDate(null, null, false, false);
		assertEquals(12, GameSave.getLevelLock());
	}
}
