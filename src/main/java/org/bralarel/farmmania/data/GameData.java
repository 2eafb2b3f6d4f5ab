/*
 * Holds the game's tuning constants in one place: the 7 × 7 board and its pixel layout, tile
 * animation timings, level page layout, per-difficulty score targets, scoring values, rating
 * thresholds, font file paths and the string codes for board objects. GameData has no state or
 * methods, only static final constants.
 */
package org.bralarel.farmmania.data;

public class GameData {

	/**
	 * 棋盘格子个数
	 */
	public static final int MAP_SIZE_WIDTH = 7;

	/**
	 * Together with the width, this gives a square board of 7 × 7 = 49 cells.
	 */
	public static final int MAP_SIZE_HEIGHT = 7;
	
	/**
	 * Equals the board's cell count, 7 × 7 = 49.
	 */
	public static final int MAX_BARRIER=49;

	public static final int REMAIN_SCORE = 10;

	/**
	 * 棋盘宽度
	 */
	public static final int MAP_BG_WIDTH = 1210;

	/**
	 * 棋盘高度
	 */
	public static final int MAP_BG_HEIGHT = 1980;
	/**
	 * 棋盘块
	 */
	public static final int MAP_TILE_SIZE = 96;
	        
	public static final float CAMERA_OFFSET_Y = 190;

	public static final float CAMERA_OFFSET_X = 11;

	/**
	 * 上下间距
	 */
	public static final float POINT_PADDING = 30f;

	public static final int TILE_IDENTITY_IDLE = 0;

	public static final float TILE_MOVE_SPEED = 0.1f;

	public static final float TILE_DOWN_SPEED = 0.1f;
	
	public static final float TILE_FINISH_SPEED = 0.1f;

	public static final float TILE_DELETE_SPEED = 0.1f;

	public static final float TILE_DELETE_DELAY = 5f;

	public static final float EFF_BG_WIDTH = 185f;

	public static final float EFF_BG_HEIGHT = 185f;

	public static final int INIT_BARRIER = 9;

	public static final int INITMOVE = 15;


	/**
	 * 页面常量
	 */
	// 每页关卡数
	public static final int LEVEL_PAGE = 7;
	// 关卡横向间距
	public static final float PAGE_MARGIN_X = 58f;
	
	public static final int LEVEL_TOTAL = 1000000000;
	// 关卡高
	public static final float LEVEL_HEIGHT = 71f;
	// 关卡纵向间距
	public static final float LEVEL_MARGIN_Y = 10f;
	// 全部关卡数
	public static final int LEVEL_NUM = 80;
	// 关卡通过等级
	public static final double LEVEL_STATUS = 15;
	// 关卡分数
	public static final int REWARD_SCORE = 2000;

	/**
	 * Difficulty keys are lowercase strings, so they must be compared with equals.
	 */
	public static final String LEVEL_EASY = "easy";

	public static final String LEVEL_NORMAL = "normal";

	public static final String LEVEL_HARD = "hard";
	
	/**
	 * Three pairs of a starting score and a per-step increase: easy starts highest and grows
	 * fastest (4000, 1500), normal is next (3000, 1000) and hard is lowest (2000, 500).
	 */
	public static final int EASY_SCORE_INIT = 4000;

	public static final int EASY_SCORE_INC = 1500;

	public static final int NORMAL_SCORE_INIT = 3000;

	public static final int NORMAL_SCORE_INC = 1000;

	public static final int HARD_SCORE_INIT = 2000;

	public static final int HARD_SCORE_INC = 500;
	
	
	public static final int SCORE_TILE_BACK = 100;
	
	public static final int SCORE_TILE_GOODS = 200;
	
	public static final int SCORE_TIME_POINT = 200;
	
	public static final int KEYTOYNUM = 1;
	
	public static final int JEWW_MOVE_OFFSET = 40;
	
	public static final int INITBARRIER_ONE = 6;

	/**
	 * Three ascending thresholds (50, 65, 80), so any value that meets the third also meets the
	 * first two.
	 */
	public static final int SCORE_RATING_RATIO_1 = 50;

	public static final int SCORE_RATING_RATIO_2 = 65;

	public static final int SCORE_RATING_RATIO_3 = 80;
	
	public static final int INITSCORE_ONE=3000;

	public static final int INCREASESCORE_ONE = 500;
	
	public static final float ELEMENT_PADDING_X = 15;
	
	public static final float ELEMENT_PADDING_Y = 15;
	
	public static final float ICE_OFFSET_X =20;
	/**
	 * 系统常量
	 */
	public static final int DEF_SIZE_WIDTH = 800;

	/**
	 * Reference resolution of 800 × 1280, taller than wide.
	 */
	public static final int DEF_SIZE_HEIGHT = 1280;

	public static final int INCREASESCORETWO_ONE = 300;
	
	public static final int INITSCORETWO_ONE = 2000;
	
	/**
	 * A constant false, so any branch on it is fixed at compile time.
	 */
	public static final boolean ISAMAZONSTORE = false;
	
	public static final int MAP_ICE_SIZE = 108;

	/***********************
	 * 字符集
	 *****************************/
	public static final int FONT_GAME = 40;

	public static final int FONT_LEVEL = 50;

	public static final int FONT_GOOGLE = 30;

	/**
	 * Bitmap fonts come as .fnt and .png pairs, where the .fnt file names its page image.
	 */
	public static final String FONT_GAME_PNG = "font/smallfont.png";
	
	public static final String FONT_GAME_FNT = "font/smallfont.fnt";

	public static final String FONT_LEVEL_FNT = "font/levelfont.fnt";
	
	public static final String FONT_LEVEL_PNG = "font/levelfont.png";

	public static final String FONT_GOOGLE_FNT = "font/google+.fnt";
	
	public static final String FONT_GOOGLE_PNG = "font/google+.png";

	public static final String FONT_TIME_FNT = "font/timefont.fnt";
	
	/**
	 * 棋盘初始分section
	 */
	public static final String MAP_OBJECT_1 = "1";// 点心
	
	/**
	 * Map object codes are strings, so map data must be compared with equals rather than ==.
	 */
	public static final String MAP_OBJECT_2 = "2";// 果冻

	public static final String MAP_OBJECT_3 = "3";// 陷阱
	
	public static final String MAP_OBJECT_4 = "4";// 空
	
	/**
	 * Unlike the single-digit codes above, this code is a word key rather than a number.
	 */
	public static final String MAP_OBJECT_C = "obj_h";// 生成
           
}
