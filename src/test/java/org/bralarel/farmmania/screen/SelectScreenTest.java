package org.bralarel.farmmania.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.OnPhone;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameSave;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The level select: the map of 80 levels, scrolling, opening a level, the hint page. */
public class SelectScreenTest extends OnPhone {

	/**
	 * The lock is written before launch so that the select screen is built from it; the tap at
	 * (380,563) on the menu leads there, and the 0.3 s wait lets it settle before fields are read.
	 */
	private SelectScreen open(int unlocked) throws Exception {
		GameSave.setLevelLock(unlocked);
		launch();
		phone.tap(380, 563);
		SelectScreen select = waitForScreen(SelectScreen.class);
		phone.waitSeconds(0.3);
		return select;
	}

	@Test
	public void levelsShowTheirKindStarsAndLockAndTheBeeTheHighest() throws Exception {
		GameSave.setStarNum(1, 3);
		GameSave.setStarNum(2, 1);
		SelectScreen select = open(6);
		DataAssets assets = DataAssets.getAssets();
		assertEquals(80, select.levelgroups.length);
		assertSame(assets.levelOpenOne, level(select, 1));
		assertSame(assets.levelOpenTwo, level(select, 2));
		assertSame(assets.levelOpenThree, level(select, 3));
		assertSame(assets.levelOpenFour, level(select, 4));
		assertSame(assets.levelOpenTwo, level(select, 6));
		assertSame(assets.levelLocked, level(select, 7));
		assertSame(assets.levelLocked, level(select, 80));
		assertEquals(3, stars(select, 1));
		assertEquals(1, stars(select, 2));
		assertEquals(0, stars(select, 3));
		// With 6 unlocked, the bee is centred 80 units right of the x of group index 5, which is
		// level 6, the highest unlocked.
		assertEquals(select.levelgroups[5].getX() + 80 - select.bee.getWidth() / 2, select.bee.getX(), 0.01);
		// scrolled so that level 6 stands where level 3 does
		float scroll = select.levelgroups[2].getY() - select.levelgroups[5].getY();
		// beforeY and the stage root's y must agree, so the recorded scroll is the one actually
		// applied.
		assertEquals(scroll, select.beforeY, 0.01);
		assertEquals(scroll, root(select), 0.01);
	}

	@Test
	public void draggingScrollsTheMapNeverPastItsEnds() throws Exception {
		SelectScreen select = open(1);
		// Stage y grows upward, so this drag moves the finger down by 600 and leaves beforeY below
		// 0.
		phone.drag(400, 900, 400, 300);
		phone.waitSeconds(0.5);
		assertTrue(select.beforeY < 0);
		assertEquals(select.beforeY, root(select), 0.01);
		for (int i = 0; i < 4; i++) {
			// Four drags of 1000 the other way would carry the map far past its start; it must
			// stop at 0.
			phone.drag(400, 200, 400, 1200);
		}
		phone.waitSeconds(0.5);
		assertEquals(0, select.beforeY, 0.01);
		assertEquals(0, root(select), 0.01);
	}

	@Test
	public void aTapOpensAnUnlockedLevelOnly() throws Exception {
		open(5);
		// scrolled 180 down, so that level 5 stands where level 3 does
		phone.tap(510, 780);
		// Neither the tap above nor this short sideways drag may leave the select screen; only the
		// plain tap below opens a level.
		phone.drag(490, 500, 560, 500);
		phone.waitSeconds(0.5);
		assertTrue(phone.read(() -> phone.screen()) instanceof SelectScreen);
		phone.tap(520, 500);
		PlayScreen play = waitForScreen(PlayScreen.class);
		assertEquals(3, play.levelNum);
		// Opening a level also records it in the save as the last one played.
		assertEquals(3, GameSave.getlastedPlay());
	}

	@Test
	public void levelTwoShowsTheHintPageFirst() throws Exception {
		SelectScreen select = open(2);
		phone.tap(90, 390);
		// Level two's tap opens the hint page first: STATUS goes to TARGET instead of starting a
		// level.
		assertEquals(select.TARGET, select.STATUS);
		phone.tap(460, 350); // level 1, under the hint page
		assertTrue(phone.read(() -> phone.screen()) instanceof SelectScreen);
		// Back closes the hint page, returning to SELECT, without leaving the screen.
		phone.back();
		assertEquals(select.SELECT, select.STATUS);
		assertTrue(phone.read(() -> phone.screen()) instanceof SelectScreen);
		phone.tap(90, 390);
		phone.tap(400, 178);
		assertEquals(2, waitForScreen(PlayScreen.class).levelNum);
	}

	@Test
	public void theClosedHintPageTakesNoTaps() throws Exception {
		open(2);
		phone.tap(90, 390);
		phone.back();
		// This is the point that opened level 2 while the hint page showed; once closed, it must
		// do nothing.
		phone.tap(400, 178);
		phone.waitSeconds(0.5);
		assertTrue(phone.read(() -> phone.screen()) instanceof SelectScreen);
		phone.back();
		waitForScreen(MenuScreen.class);
	}

	private static Object level(SelectScreen select, int n) {
		// The group's first child is its level picture, compared by identity with the DataAssets
		// regions.
		return picture((Image) select.levelgroups[n - 1].getChildren().get(0));
	}

	/** A level shows its picture, its number, then a picture a star. */
	private static int stars(SelectScreen select, int n) {
		// Level 1 with 3 stars has picture, number and 3 stars, 5 children, so 5 - 2 = 3.
		return select.levelgroups[n - 1].getChildren().size - 2;
	}

	private float root(SelectScreen select) throws Exception {
		// bgStage is private, so it is reached by reflection, and read under the frame lock so no
		// frame moves it meanwhile.
		return phone.read(() -> ((Stage) ReflectionHelpers.getField(select, "bgStage")).getRoot().getY());
	}

}
