/*
 * Plays levels by touch through Player and checks the board, the counters in the header, and how
 * each kind of level is won or lost. Player.lay fills the board from seven groups of seven
 * characters: the top row comes first, and each character is one column from the left. In BARRIERS
 * this puts a B at (3,3) and at (2,1), the two barriers these tests use. Cell (i, j) is column i
 * from the left and row j from the bottom. Its centre lies at stage point i * 111 + 59, j * 111 +
 * 253.
 */
package org.bralarel.farmmania.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.util.ArrayList;
import java.util.List;

import org.bralarel.farmmania.OnPhone;
import org.bralarel.farmmania.actor.Candy;
import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.stage.FailedStage;
import org.bralarel.farmmania.stage.GameSuccessStage;
import org.bralarel.farmmania.util.CandyUtils;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Playing a level through the phone, as the Player does. */
public class PlayScreenTest extends OnPhone {

	/** Level 5's barriers; dragging (4,1) down to (4,0) makes the line (2,0) to (5,0). */
	static final String BARRIERS = "2340123 0B234B1 3401234 B23B01B 4012340 23B0023 0100401";

	private PlayScreen play;

	private Player player;

	/**
	 * Waiting for the board to take touch keeps the first swap from being dropped while the level
	 * is still settling.
	 */
	private PlayScreen start(int level) throws Exception {
		launch();
		play = play(level);
		player = new Player(phone, play);
		player.waitForTouch();
		return play;
	}

	private Candy at(int i, int j) throws Exception {
		return phone.read(() -> PlayScreen.candys[i][j]);
	}

	/**
	 * Compares candies by identity across all 49 cells, so a candy missing from every cell has
	 * been cleared; assertGone relies on this.
	 */
	private boolean onBoard(Candy candy) throws Exception {
		return phone.read(() -> {
			for (Candy[] column : PlayScreen.candys) {
				for (Candy c : column) {
					if (c == candy) return true;
				}
			}
			return false;
		});
	}

	/**
	 * Two reflective reads: the named label field of headBtnStage, then that label's private
	 * strScore text.
	 */
	private String header(String label) throws Exception {
		return phone.read(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(play.headBtnStage, label), "strScore"));
	}

	@Test
	public void aSwapThatMakesALineClearsItScoresAMoveAndRefills() throws Exception {
		start(1);
		player.lay(Player.LINE);
		// The line the swap makes: (6,1) comes down beside (4,0) and (5,0).
		List<Candy> line = List.of(at(4, 0), at(5, 0), at(6, 1));
		Candy above = at(4, 1);
		player.swap(6, 1, 6, 0);
		for (Candy candy : line) {
			assertFalse(onBoard(candy));
		}
		// A floor rather than an exact score, since the candies that fall in may make further
		// lines.
		assertTrue(PlayScreen.score >= 60);
		assertEquals(19, play.canMoveNum);
		assertEquals(String.valueOf(PlayScreen.score), header("scoreFontBitmapLable"));
		assertEquals("19", header("moveFontBitmapLable"));
		assertTrue(player.settled());
		// The candy over (4,0) either fell into row 0 to fill the cleared cell or was itself
		// cleared by a later line.
		assertTrue("the candies above fell", onBoard(above) && above.getSignY() == 0 || !onBoard(above));
	}

	@Test
	public void aSwapThatMakesNoLineSwapsBackFreeOfMoves() throws Exception {
		start(1);
		player.lay(Player.NO_MOVES);
		Candy a = at(0, 0);
		Candy b = at(1, 0);
		player.swap(0, 0, 1, 0);
		// Both candies are back in their cells, and a is back at its column-0 x of 11, without a
		// move spent.
		assertSame(a, at(0, 0));
		assertSame(b, at(1, 0));
		assertEquals(a.getX(), 11, 0.5);
		assertEquals(0, PlayScreen.score);
		assertEquals(20, play.canMoveNum);
	}

	@Test
	public void dragsThatDoNothing() throws Exception {
		// There is no waitForTouch here, so the first swap comes while startTime is under 4 s and
		// the board has not settled yet.
		launch();
		play = play(5);
		player = new Player(phone, play);
		player.lay(BARRIERS);
		List<Candy> board = board();
		// before the board has settled (4 s)
		assertTrue(play.startTime < 4);
		player.swap(4, 1, 4, 0);
		player.waitForTouch();
		player.swap(3, 0, 4, 1); // diagonal
		player.swap(4, 0, 4, 0); // no drag, where a swap up would make a line
		phone.drag(59, 253, -100, 253); // off the board
		phone.waitSeconds(0.5);
		player.swap(3, 2, 3, 3); // onto the barrier at (3,3)
		assertEquals(board, board());
		assertEquals(-2, at(3, 3).getmType());
		assertEquals(0, PlayScreen.score);
		// Level 5 is the score level of round 1, so LevelUtil gives it INITMOVE + 5 + 4 moves;
		// level 1's INITMOVE + 5 is 20, so this is 24, none spent.
		assertEquals(24, play.canMoveNum);
	}

	@Test
	public void aSecondFingerOnABarrierLeavesTheBoardToTheFirst() throws Exception {
		start(5);
		player.lay(BARRIERS);
		// a finger rests below the board while a second one touches the barrier at (3,3)
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		long down = SystemClock.uptimeMillis();
		// The bits from ACTION_POINTER_INDEX_SHIFT up carry the pointer index, so second marks the
		// middle down and up as the second finger's.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | second,
				MotionEvent.ACTION_POINTER_UP | second, MotionEvent.ACTION_UP};
		for (int k = 0; k < actions.length; k++) {
			// The first and last events carry one finger and the middle two carry both, as Android
			// reports a second pointer.
			int fingers = k == 0 || k == 3 ? 1 : 2;
			MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
			MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
			for (int f = 0; f < fingers; f++) {
				properties[f] = new MotionEvent.PointerProperties();
				properties[f].id = f;
				properties[f].toolType = MotionEvent.TOOL_TYPE_FINGER;
				coords[f] = new MotionEvent.PointerCoords();
				// Finger 0 rests at x 400, stage y 100, below the board. Finger 1 is on (3,3): x 3
				// * 111 + 59 = 392, stage y 3 * 111 + 253 = 586. Android counts y down from the
				// top of the 1280-high screen, so it sends 1280 - 586 = 694.
				coords[f].x = f == 0 ? 400 : 3 * 111 + 59;
				coords[f].y = 1280 - (f == 0 ? 100 : 3 * 111 + 253);
			}
			// After the coords come metaState, buttonState, the x and y precision, the device id,
			// the edge flags, the source and the flags.
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), actions[k], fingers, properties,
					coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
			phone.waitSeconds(0.05);
		}
		// Once both fingers are up, an ordinary swap still scores and spends one of the 24 moves.
		player.swap(4, 1, 4, 0);
		assertTrue(PlayScreen.score > 0);
		assertEquals(23, play.canMoveNum);
	}

	@Test
	public void barriersStayAndTheCandiesFallPastThem() throws Exception {
		start(5);
		player.lay(BARRIERS);
		Candy barrier = at(3, 3);
		Candy lowBarrier = at(2, 1);
		Candy overBarrier = at(3, 4);
		Candy overLowBarrier = at(2, 2);
		player.swap(4, 1, 4, 0);
		assertSame(barrier, at(3, 3));
		assertSame(lowBarrier, at(2, 1));
		// Candies skip over a barrier: clearing (3,0) lets (3,4) fall past (3,3) to (3,2), and
		// clearing (2,0) lets (2,2) fall past (2,1) to (2,0).
		assertSame(overBarrier, at(3, 2));
		assertSame(overLowBarrier, at(2, 0));
		assertEquals(23, play.canMoveNum);
	}

	@Test
	public void specialCandiesAreMadeByTheirShapes() throws Exception {
		start(1);
		// A target out of reach keeps the level in STATUS_PLAY through all the swaps below.
		PlayScreen.targetScore = 1000000;
		player.lay("2340123 0123401 3401234 1234012 4012340 2340023 0100401");
		player.swap(4, 1, 4, 0);
		assertEquals("four in a row: a row candy", 1, at(4, 0).getEff());
		player.lay("2340123 0123401 3401234 1234011 4012310 2340121 0123401");
		player.swap(5, 2, 6, 2);
		// the column candy stays where the swap made it, then falls with the column
		assertEquals("four in a column: a column candy", 2, at(6, 0).getEff());
		player.lay("2340123 0123401 3401234 1234012 4012340 2342123 0223221");
		player.swap(3, 1, 3, 0);
		assertEquals("five in a row", 20, at(3, 0).getmType());
		assertEquals(3, at(3, 0).getEff());
		player.lay("2340123 0123401 3401234 1204012 4010040 2340123 0123401");
		player.swap(1, 2, 2, 2);
		assertEquals("three and three", 4, at(2, 2).getEff());
		player.lay("2340123 0123401 3401234 1034012 4012340 0300123 0023401");
		player.swap(1, 0, 1, 1);
		assertEquals("four and three", 21, at(1, 1).getmType());
		assertEquals(5, at(1, 1).getEff());
	}

	@Test
	public void specialCandiesClearWhatCandyUtilsSays() throws Exception {
		start(1);
		PlayScreen.targetScore = 1000000;
		// a row candy in a line clears its row
		player.lay(Player.LINE);
		// The row candy goes at (5,0), inside the line that the swap of (6,1) onto (6,0) makes.
		special(5, 0, at(5, 0).getmType(), 1);
		List<Candy> row = row(0);
		// The swap moves the old (6,0) up, so the candy now at (6,1) is the one that lies in row 0
		// when the row clears.
		row.set(6, at(6, 1));
		player.swap(6, 1, 6, 0);
		assertGone(row);
		// a bomb swapped clears the 3x3 around where it lands
		player.lay(Player.NO_MOVES);
		special(3, 3, 20, 3);
		List<Candy> around = new ArrayList<Candy>();
		for (int i = 2; i <= 4; i++) {
			for (int j = 3; j <= 5; j++) {
				around.add(at(i, j));
			}
		}
		// The bomb lands on (3,4), so the 3x3 around it is columns 2 to 4 and rows 3 to 5.
		player.swap(3, 3, 3, 4);
		assertGone(around);
		// a colour candy swapped clears every candy of the other's colour
		player.lay(Player.NO_MOVES);
		special(3, 3, 21, 5);
		int colour = at(4, 3).getmType();
		List<Candy> same = new ArrayList<Candy>();
		for (Candy candy : board()) {
			if (candy.getmType() == colour) same.add(candy);
		}
		player.swap(3, 3, 4, 3);
		// The colour clear plays out over time, so the check waits for isSameEff before looking at
		// the board.
		assertTrue(phone.waitFor(5, () -> play.isSameEff));
		assertGone(same);
		// a row candy dragged onto a colour candy clears every candy of the row candy's colour
		player.lay(Player.NO_MOVES);
		special(3, 3, 21, 5);
		int rowColour = at(4, 3).getmType();
		// Gives (4,3) the colour it already has with eff 1, making it a row candy beside the
		// colour candy at (3,3).
		special(4, 3, rowColour, 1);
		List<Candy> sameAsRow = new ArrayList<Candy>();
		for (Candy candy : board()) {
			if (candy.getmType() == rowColour) sameAsRow.add(candy);
		}
		player.swap(4, 3, 3, 3);
		assertGone(sameAsRow);
		// a row candy and a column candy swapped together clear both rows and both columns
		player.lay(Player.NO_MOVES);
		special(2, 2, at(2, 2).getmType(), 1);
		special(3, 2, at(3, 2).getmType(), 2);
		// Row 2 and columns 2 and 3; the cells they share appear twice, which assertGone does not
		// mind.
		List<Candy> cross = new ArrayList<Candy>(row(2));
		for (int j = 0; j < 7; j++) {
			cross.add(at(2, j));
			cross.add(at(3, j));
		}
		player.swap(2, 2, 3, 2);
		assertGone(cross);
	}

	@Test
	public void specialsThatFallOntoTheSwappedCellsWaitForTheirOwnSwap() throws Exception {
		start(1);
		PlayScreen.targetScore = 1000000;
		player.lay(Player.LEFT_LINE);
		special(2, 0, at(2, 0).getmType(), 1);
		special(2, 2, 20, 3);
		Candy row = at(2, 0);
		Candy bomb = at(2, 2);
		// the row candy goes up to (2,1), and both fall one cell when the line under them clears
		player.swap(2, 1, 2, 0);
		assertSame(row, at(2, 0));
		assertSame(bomb, at(2, 1));
		// STATUS_PLAY still holds, so neither special went off as it fell.
		assertEquals(play.STATUS_PLAY, play.STATUS);
	}

	private void special(int i, int j, int type, int eff) throws Exception {
		phone.read(() -> {
			Candy candy = PlayScreen.candys[i][j];
			candy.setmType(type);
			candy.setEff(eff);
			candy.setIsdestroyed(true);
			candy.setIsdoubleeff(true);
			return null;
		});
	}

	private List<Candy> row(int j) throws Exception {
		List<Candy> row = new ArrayList<Candy>();
		for (int i = 0; i < 7; i++) {
			row.add(at(i, j));
		}
		return row;
	}

	private List<Candy> board() throws Exception {
		List<Candy> all = new ArrayList<Candy>();
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				all.add(at(i, j));
			}
		}
		return all;
	}

	private void assertGone(List<Candy> candies) throws Exception {
		for (Candy candy : candies) {
			assertFalse("still on the board at " + candy.getSignX() + "," + candy.getSignY(), onBoard(candy));
		}
	}

	@Test
	public void idleShowsAHintAndABoardWithoutMovesIsReshuffled() throws Exception {
		start(1);
		// After 5.5 s with no touch, a hint of at least three candies shows, the first of them
		// animating.
		phone.waitSeconds(5.5);
		assertNotNull(play.tipCandys);
		assertTrue(play.tipCandys.size() >= 3);
		assertTrue(phone.read(() -> play.tipCandys.get(0).getActions().size > 0));
		player.lay(Player.NO_MOVES);
		player.swap(0, 0, 1, 0); // the check waits for the player's first touch
		assertTrue(phone.read(() -> CandyUtils.isNoMoves(PlayScreen.candys)));
		assertTrue(phone.waitFor(3, () -> play.noMovePanel != null));
		// The no-move panel goes, and the reshuffled board settles with at least one move on it.
		assertTrue(phone.waitFor(6, () -> play.noMovePanel == null && player.settled() && !CandyUtils.isNoMoves(PlayScreen.candys)));
		assertTrue("the lines of the new board clear", phone.waitFor(10,
				() -> player.settled() && CandyUtils.startCheckCandy(PlayScreen.candys).isEmpty()));
	}

	@Test
	public void aScoreLevelIsWonAtItsTargetWithMagicTime() throws Exception {
		start(1);
		player.lay(Player.LINE);
		// Ten short of the target, so the line's score reaches it; the moves left then go to
		// STATUS_MAGIC, which ends with canMoveNum at 0.
		PlayScreen.score = PlayScreen.targetScore - 10;
		player.swap(6, 1, 6, 0);
		assertTrue(phone.waitFor(5, () -> play.STATUS == play.STATUS_MAGIC));
		assertTrue(phone.waitFor(30, () -> play.STATUS == play.STATUS_SUCCESS));
		assertTrue(play.successStage instanceof GameSuccessStage);
		assertEquals(0, play.canMoveNum);
	}

	@Test
	public void aScoreLevelWonOnItsLastMoveSavesTheBestScore() throws Exception {
		start(1);
		player.lay(Player.LINE);
		PlayScreen.score = PlayScreen.targetScore - 10;
		// One move left, so this swap is the level's last, and the winning score is saved as level
		// 1's best.
		CandyUtils.setMoveNum(play.totalCanMoveNum - 1);
		player.swap(6, 1, 6, 0);
		assertTrue(phone.waitFor(30, () -> play.STATUS == play.STATUS_SUCCESS));
		assertEquals(PlayScreen.score, GameSave.getBestScore(1));
	}

	@Test
	public void aScoreLevelIsLostWhenTheMovesRunOut() throws Exception {
		start(1);
		player.lose();
		assertTrue(play.failedStage instanceof FailedStage);
	}

	@Test
	public void anIceLevelCountsTheHitsAndIsWonWhenTheIceIsGone() throws Exception {
		start(2);
		// Level 2 is the ice level of round 0, so LevelUtil asks for 7 + 0 = 7 hits on ice of
		// strength 1, one tile a hit.
		assertEquals(7, play.targetIce);
		assertEquals(7, play.tiles.size());
		player.lay(Player.LINE);
		player.swap(6, 1, 6, 0);
		// The line of three on the bottom row hits three ice cells, leaving 7 - 3 = 4 tiles.
		assertEquals(3, play.removeIceNum);
		assertEquals("3/7", header("iceRemoveBitmapLable"));
		assertEquals(4, play.tiles.size());
		clearTheIce();
		assertTrue(phone.waitFor(30, () -> play.STATUS == play.STATUS_SUCCESS));
	}

	/** Lines along the bottom row, where the ice lies, until the ice is gone. */
	private void clearTheIce() throws Exception {
		// At most six lines, stopping early once the ice is gone or the level ends; k % 3 picks
		// the board and the swap at column 2, 4 or 6.
		for (int k = 0; k < 6 && !play.tiles.isEmpty() && play.STATUS == play.STATUS_PLAY; k++) {
			player.lay(k % 3 == 0 ? Player.LEFT_LINE : k % 3 == 1 ? Player.MIDDLE_LINE : Player.LINE);
			if (k % 3 == 0) player.swap(2, 1, 2, 0);
			else if (k % 3 == 1) player.swap(4, 1, 4, 0);
			else player.swap(6, 1, 6, 0);
		}
		assertEquals(play.targetIce, play.removeIceNum);
	}

	@Test
	public void anIceLevelIsLostWhenTheMovesRunOut() throws Exception {
		start(2);
		player.lose();
	}

	@Test
	public void aToyLevelCollectsTheToysAtTheBottomRow() throws Exception {
		// Level 19 is the toy level of round 4: primary 1 + 4 / 8 = 1, middle (4 + 4) / 8 = 1,
		// advanced 4 / 8 = 0.
		start(19);
		assertEquals(1, play.firstToyNum);
		assertEquals(1, play.secondToyNum);
		Candy toy = bringDown(22);
		assertTrue(phone.waitFor(5, () -> play.firstToyDown == 1));
		assertEquals("1/1", header("ftoyDownBitmapLable"));
		assertTrue("the toy leaves the board", phone.waitFor(5, () -> !onBoard(toy)));
		// One of the two toys is collected, so the level goes on.
		assertEquals(play.STATUS_PLAY, play.STATUS);
		bringDown(23);
		assertTrue(phone.waitFor(5, () -> play.secondToyDown == 1));
		assertTrue(phone.waitFor(30, () -> play.STATUS == play.STATUS_SUCCESS));
	}

	@Test
	public void toysComeInFromTheTopRow() throws Exception {
		start(3);
		// Level 3 asks for one primary toy; up to five lines are made until a toy shows on the
		// board.
		for (int k = 0; k < 5 && phone.read(() -> CandyUtils.getTargetToy(PlayScreen.candys)).isEmpty(); k++) {
			player.lay(Player.LINE);
			player.swap(6, 1, 6, 0);
		}
		List<Candy> toys = phone.read(() -> CandyUtils.getTargetToy(PlayScreen.candys));
		assertEquals(1, toys.size());
		assertEquals(22, toys.get(0).getmType());
		assertEquals(6, toys.get(0).getSignY());
	}

	/** A toy of the type at (4,1), brought to the bottom row by the line under it. */
	private Candy bringDown(int type) throws Exception {
		// Waits for a settled board with play.map null or empty before laying the next board.
		assertTrue(phone.waitFor(5, () -> player.settled() && (play.map == null || play.map.isEmpty())));
		player.lay(Player.LINE);
		phone.read(() -> {
			// The toy sits in (4,1) before the swap, so clearing the line beneath it lets it fall
			// to the bottom row.
			PlayScreen.candys[4][1].setmType(type);
			return null;
		});
		Candy toy = at(4, 1);
		player.swap(6, 1, 6, 0);
		return toy;
	}

	@Test
	public void anIceLevelWithAKeyToyTakesTheKeyOffTheIceAndIsWon() throws Exception {
		start(4);
		// The score target is met at the start, so only the key and the ice stand between the
		// level and a win.
		PlayScreen.score = PlayScreen.targetScore;
		player.lay(Player.LEFT_LINE);
		Candy key = at(4, 0);
		// The candy at (4,0), on the ice, becomes the key toy, type 25.
		phone.read(() -> {
			key.setmType(25);
			return null;
		});
		player.swap(2, 1, 2, 0);
		assertTrue(phone.waitFor(5, () -> play.keyToyDown == 1));
		assertTrue("the key leaves the ice at (4,0)", phone.waitFor(5, () -> !onBoard(key)));
		clearTheIce();
		assertTrue(phone.waitFor(30, () -> play.STATUS == play.STATUS_SUCCESS));
	}
}
