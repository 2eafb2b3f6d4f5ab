package org.bralarel.farmmania.util;

/**
 * One level's goals. The barrier goals are ice hits: primary for ice of strength 1, middle and
 * advanced for ice of strength 2 and 3 (2 and 3 hits a cell). A primary of 49 stands for the whole
 * board less the barriers. barrier is the number of barrier cells on the level's map.
 */
public class Level {

	private int score;
	private int move;
	private int primary_toy;
	private int middle_toy;
	private int advanced_toy;
	private int keyToy;
	private int barrier;
	private int primary_barrier;
	private int middle_barrier;
	private int advanced_barrier;

	public Level(int score, int move, int primary_toy, int middle_toy, int advanced_toy, int keyToy,
			int barrier, int primary_barrier, int middle_barrier, int advanced_barrier) {
		this.score = score;
		this.move = move;
		this.primary_toy = primary_toy;
		this.middle_toy = middle_toy;
		this.advanced_toy = advanced_toy;
		this.keyToy = keyToy;
		this.barrier = barrier;
		this.primary_barrier = primary_barrier;
		this.middle_barrier = middle_barrier;
		this.advanced_barrier = advanced_barrier;
	}

	public int getScore() {
		return score;
	}

	public int getMove() {
		return move;
	}

	public int getPrimary_toy() {
		return primary_toy;
	}

	public int getMiddle_toy() {
		return middle_toy;
	}

	public int getAdvanced_toy() {
		return advanced_toy;
	}

	public int getKeyToy() {
		return keyToy;
	}

	public int getBarrier() {
		return barrier;
	}

	public int getPrimary_barrier() {
		return primary_barrier;
	}

	public int getMiddle_barrier() {
		return middle_barrier;
	}

	public int getAdvanced_barrier() {
		return advanced_barrier;
	}
}
