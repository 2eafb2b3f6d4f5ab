/*
 * Checks level data without the engine: Gdx.files is replaced by a proxy reading from the asset
 * folder. Every level's LevelUtil data is compared with its Tiled map. Barriers and ice objects
 * are converted to board cells and counted: barriers against getBarrier, ice hits against the
 * level's ice targets.
 */
package org.bralarel.farmmania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.bralarel.farmmania.data.GameData;
import org.junit.BeforeClass;
import org.junit.Test;

/** Every level against its map, as PlayScreen.initLevelInfo and initMapObject read them. No engine. */
public class LevelUtilTest {

	/**
	 * Relative, so tests must run from the module directory.
	 */
	private static final File ASSETS = new File("src/main/assets");

	@BeforeClass
	public static void assetsAsInternalFiles() {
		// Every Files call answers a handle on ASSETS plus its first argument, so only methods
		// whose first argument is the path work.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> new FileHandle(new File(ASSETS, (String) args[0])));
	}

	@Test
	public void eachKindHasALevelAmongTheFirstFour() {
		Set<Integer> kinds = new HashSet<Integer>();
		for (int n = 1; n <= 4; n++) {
			kinds.add(LevelUtil.getRank(n));
		}
		// Levels 1 to 4 together cover the four kinds 1, 2, 3 and 4.
		assertEquals(Set.of(1, 2, 3, 4), kinds);
	}

	@Test
	public void everyLevelAgreesWithItsMap() {
		TmxMapLoader loader = new TmxMapLoader(name -> new FileHandle(new File(ASSETS, name)));
		for (int n = 1; n <= GameData.LEVEL_NUM; n++) {
			Level level = LevelUtil.getNextLevel(n);
			int kind = LevelUtil.getRank(n);
			assertTrue("level " + n + " has moves", level.getMove() > 0);
			// Kinds 2 and 4 are the ones whose maps carry ice layers.
			boolean ice = kind == 2 || kind == 4;
			int targetIce = ice ? fromWholeBoard(level.getPrimary_barrier(), level)
					+ fromWholeBoard(level.getMiddle_barrier(), level) + fromWholeBoard(level.getAdvanced_barrier(), level) : 0;
			// A level has a map exactly when it has barriers or an ice target.
			assertEquals("level " + n + " map", level.getBarrier() > 0 || targetIce > 0, LevelUtil.hasLevelMap(n));
			if (kind == 3) {
				assertTrue("level " + n + " asks for toys", level.getPrimary_toy() + level.getMiddle_toy() + level.getAdvanced_toy() > 0);
			}
			if (kind == 4) {
				assertEquals(GameData.KEYTOYNUM, level.getKeyToy());
			}
			if (!LevelUtil.hasLevelMap(n)) {
				continue;
			}
			TiledMap map = loader.load("data/map/map" + n + ".tmx");
			// One set across barrier and ice layers, so no two objects, of any layer, may share a
			// cell.
			Set<String> cells = new HashSet<String>();
			// Barriers sit on layer 5 of ice maps and layer 2 of the others, always with y offset
			// 232.
			int barrierLayer = ice ? 5 : 2;
			assertEquals("level " + n + " barriers", level.getBarrier(),
					place(map.getLayers().get(barrierLayer), 232, cells, n, new HashSet<Integer>()));
			int hits = 0;
			if (ice) {
				// Layers 2, 3 and 4 hold ice of strength 1 to 3, each object worth its strength in
				// hits: two objects on layer 3 give 4.
				int iceOffset = kind == 2 ? 227 : 232;
				for (int strength = 1; strength <= 3; strength++) {
					hits += strength * place(map.getLayers().get(strength + 1), iceOffset, cells, n, null);
				}
			}
			assertEquals("level " + n + " ice hits", targetIce, hits);
		}
	}

	/** As initLevelInfo reads it: 49 is the whole board less the barriers. */
	private static int fromWholeBoard(int count, Level level) {
		// Barrier 5 and a count of 49 give 44; any other count stands.
		return count == 49 ? count - level.getBarrier() : count;
	}

	/**
	 * Counts the layer's objects, each of which must land on a free board cell; barriers one a
	 * column at most, as CandyUtils.getClearedAllCandy lets candies fall past one.
	 */
	private static int place(MapLayer layer, int yOffset, Set<String> cells, int n, Set<Integer> barrierColumns) {
		int count = 0;
		for (MapObject object : layer.getObjects()) {
			// Properties are turned into text and parsed, then shifted by 205 and the layer's y
			// offset into board coordinates.
			float x = Float.valueOf(object.getProperties().get("x") + "") - 205;
			float y = Float.valueOf(object.getProperties().get("y") + "") - yOffset;
			// Cell 0 starts at 11 and cells are 111 apart: x = 233 gives (233 - 11) / 111 = 2; the
			// object must lie within 24 of that cell's corner.
			int i = Math.round((x - 11) / 111f);
			int j = Math.round((y - 205) / 111f);
			assertTrue("level " + n + " object off the board at " + x + "," + y, i >= 0 && i < 7 && j >= 0 && j < 7
					&& Math.abs(i * 111 + 11 - x) < 24 && Math.abs(j * 111 + 205 - y) < 24);
			assertTrue("level " + n + " two objects on cell " + i + "," + j, cells.add(i + ":" + j));
			// Ice layers pass null and skip the one-a-column rule; each barrier layer gets a fresh
			// set.
			assertTrue("level " + n + " two barriers in column " + i, barrierColumns == null || barrierColumns.add(i));
			count++;
		}
		return count;
	}
}
