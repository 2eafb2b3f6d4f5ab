/*
 * Stand-in for the GucciApi SDK's settings (the SDK itself can't be had): the fields that
 * MainActivity sets before GucciApi.init.
 */
package com.gucci;

public class GameConfig {

	public static String ADMOB_BANNER_ID = "";

	public static String ADMOB_INTERSTITIAL_ID = "";

	public static String GOOGLEGAME_LEADERBIADRD_ID_LEVEL = "";

	/** While on, GucciApi logs every call it is given. */
	public static boolean OPEN_LOG = false;

	public static boolean OPEN_NOT_HERT_MSG = false;
}
