/*
 * Shared base for the screens, keeping the MainGame they use to switch screens.
 */
package org.bralarel.farmmania.screen;

import org.bralarel.farmmania.game.MainGame;

public class BaseScreen {

	public MainGame mGame;
	public BaseScreen(MainGame game) {
		mGame = game;
	}
	public void message(Object...object){
		
	}
}
