package org.bralarel.farmmania.util;

/**
 * Sound and music switches, both on when the game starts. DataAssets plays nothing while they are
 * off; the menu and the pause panel flip them.
 */
public class Setting {

	public static boolean soundEnabled = true;

	public static boolean musicEnabled = true;
}
