package org.bralarel.farmmania.util;

import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.game.MainGame;

import com.bralarel.farmmania.activity.MainActivity;

/**
 * Checks the saved data at start.
 */
public class GameUtil {

	/**
	 * clearData wipes the save first; checkLevels brings the saved unlock and last played level
	 * back into 1..GameData.LEVEL_NUM.
	 */
	public static void checkAllDate(MainActivity activity, MainGame game, boolean clearData,
			boolean checkLevels) {
		if (clearData) {
			GameSave.clearAllData();
		}
		if (checkLevels) {
			int lock = GameSave.getLevelLock();
			if (lock != inLevels(lock)) {
				GameSave.setLevelLock(inLevels(lock));
			}
			int last = GameSave.getlastedPlay();
			if (last != inLevels(last)) {
				GameSave.setlastedPlay(inLevels(last));
			}
		}
	}

	private static int inLevels(int levelNum) {
		return Math.max(1, Math.min(GameData.LEVEL_NUM, levelNum));
	}
}
