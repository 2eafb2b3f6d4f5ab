package org.bralarel.farmmania.util;

import com.badlogic.gdx.Gdx;

import org.bralarel.farmmania.data.GameData;

/**
 * The levels. The kinds take turns: level 1 scores, level 2 ice, level 3 toys, level 4 ice with a
 * key toy, level 5 scores again, and so on; each round of four asks more. Every level with ice or
 * barriers has its map, data/map/map<n>.tmx, whose objects match the numbers here. A column holds
 * one barrier at most, as CandyUtils lets candies fall past one barrier a column.
 */
public class LevelUtil {

	/**
	 * 1 score, 2 ice, 3 toys, 4 ice with a key toy.
	 */
	public static int getRank(int levelNum) {
		return (levelNum - 1) % 4 + 1;
	}

	public static Level getNextLevel(int levelNum) {
		int round = (levelNum - 1) / 4;
		switch (getRank(levelNum)) {
		case 1:
			return new Level(GameData.INITSCORE_ONE + GameData.INCREASESCORE_ONE * round,
					GameData.INITMOVE + 5 + 4 * round, 0, 0, 0, 0,
					round == 0 ? 0 : GameData.INITBARRIER_ONE, 0, 0, 0);
		case 2:
			// The last rounds cover the whole board with ice, less the barriers.
			if (round >= 15) {
				return new Level(0, GameData.INITMOVE + 5 + round, 0, 0, 0, 0,
						GameData.INITBARRIER_ONE, GameData.MAX_BARRIER, 0, 0);
			}
			return new Level(0, GameData.INITMOVE + 5 + round, 0, 0, 0, 0, round == 0 ? 0 : 3,
					7 + round, 2 * (round / 3), 3 * (round / 5));
		case 3:
			int primary = 1 + round / 8;
			int middle = (round + 4) / 8;
			int advanced = round / 8;
			return new Level(0, GameData.INITMOVE + 5 + 8 * (primary + middle + advanced),
					primary, middle, advanced, 0, 0, 0, 0, 0);
		default:
			return new Level(GameData.INITSCORETWO_ONE + GameData.INCREASESCORETWO_ONE * round,
					GameData.INITMOVE + 10 + 2 * round, 0, 0, 0, GameData.KEYTOYNUM,
					round == 0 ? 0 : 3, 5 + round / 2, 2 * (round / 4), 0);
		}
	}

	public static boolean hasLevelMap(int levelNum) {
		return Gdx.files.internal("data/map/map" + levelNum + ".tmx").exists();
	}
}
