package org.bralarel.farmmania.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;

import org.bralarel.farmmania.phone.Phone;
import org.bralarel.farmmania.util.CandyUtils;

/**
 * Plays a level on the phone as a player does: a drag from a candy to its neighbour. The boards
 * are laid by the tests (digits are candy types, top row first, B a barrier left as it is), and
 * MathUtils.random is seeded for the candies that refill them.
 */
public class Player {

	/** No line and no possible swap. */
	public static final String NO_MOVES = "2340123 0123401 3401234 1234012 4012340 2340123 0123401";

	/** Dragging (6,1) down to (6,0) makes the line (4,0) (5,0) (6,0). */
	public static final String LINE = "2340123 0123401 3401234 1234012 4012340 2340120 0123001";

	/** Dragging (2,1) down to (2,0) makes the line (0,0) (1,0) (2,0). */
	public static final String LEFT_LINE = "2340123 0123401 3401234 1234012 4012340 2300123 0023401";

	/** Dragging (4,1) down to (4,0) makes the line (2,0) (3,0) (4,0). */
	public static final String MIDDLE_LINE = "2340123 0123401 3401234 1234012 4012340 2340223 0122401";

	private final Phone phone;

	private final PlayScreen play;

	public Player(Phone phone, PlayScreen play) {
		this.phone = phone;
		this.play = play;
	}

	/** The board takes touches from 4 s on. */
	public void waitForTouch() throws Exception {
		assertTrue(phone.waitFor(10, () -> play.startTime > 4.05f && settled()));
	}

	/** Lays the board once the last one has settled and the board takes touches. */
	public void lay(String board) throws Exception {
		assertTrue(phone.waitFor(15, () -> play.STATUS != play.STATUS_PLAY || settled() && PlayScreen.canttouch
				&& play.isSameEff && (play.map == null || play.map.isEmpty())));
		phone.read(() -> {
			String[] rows = board.split(" ");
			for (int j = 0; j < 7; j++) {
				for (int i = 0; i < 7; i++) {
					char c = rows[6 - j].charAt(i);
					if (c != 'B') {
						PlayScreen.candys[i][j].setmType(c - '0');
					}
				}
			}
			assertEquals("the laid board has a line", 0, CandyUtils.startCheckCandy(PlayScreen.candys).size());
			MathUtils.random.setSeed(7);
			return null;
		});
	}

	/** Drags the candy at (i,j) onto (x,y) and waits until the board has settled. */
	public void swap(int i, int j, int x, int y) throws Exception {
		phone.drag(i * 111 + 59, j * 111 + 253, x * 111 + 59, y * 111 + 253);
		assertTrue(phone.waitFor(15, () -> play.STATUS != play.STATUS_PLAY || (settled() && !play.changeFlag2 && play.isSameEff
				&& (play.map == null || play.map.isEmpty()))));
		phone.waitSeconds(0.3);
	}

	public boolean settled() throws Exception {
		return phone.read(() -> CandyUtils.checkIsAllNull(PlayScreen.candys) && CandyUtils.checkMoveSuccess(PlayScreen.candys));
	}

	/** Plays a score level to its end: one line short of its target. */
	public void win() throws Exception {
		waitForTouch();
		lay(LINE);
		PlayScreen.score = PlayScreen.targetScore - 10;
		swap(6, 1, 6, 0);
		assertTrue(phone.waitFor(40, () -> play.STATUS == play.STATUS_SUCCESS || play.STATUS == play.STATUS_RATE));
		phone.waitSeconds(0.3);
	}

	/** Plays the level to its end: its last move makes a line short of the goal. */
	public void lose() throws Exception {
		waitForTouch();
		lay(LINE);
		CandyUtils.setMoveNum(play.totalCanMoveNum - 1);
		swap(6, 1, 6, 0);
		assertTrue(phone.waitFor(30, () -> play.STATUS == play.STATUS_OVER));
		phone.waitSeconds(0.3);
	}
}
