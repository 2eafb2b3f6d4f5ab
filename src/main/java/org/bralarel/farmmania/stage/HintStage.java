/*
 * Shows a centered hint image and a play button for one level, and releasing the button opens the
 * play screen for the stored levelnum through ScreenManager. Everything is built once from the
 * constructor.
 */
package org.bralarel.farmmania.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.screen.ScreenManager;
import org.bralarel.farmmania.util.MClickListener;

public class HintStage extends Stage{
	MainGame mGame;
	int levelnum;

	public HintStage(MainGame mGame,int levelnum) {
		super(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		this.mGame = mGame;
		this.levelnum = levelnum;
		initStage();
	}
	
	private void initStage() {
		Image hint = new Image(DataAssets.getAssets().hint);
		// Both images are centered horizontally at fixed heights, with the hint above the play
		// button.
		hint.setPosition((GameData.DEF_SIZE_WIDTH - hint.getWidth()) / 2, 320);
		addActor(hint);
		
		Image hintplay = new Image(DataAssets.getAssets().hintplay);
		hintplay.setPosition((GameData.DEF_SIZE_WIDTH - hintplay.getWidth()) / 2, 128);
		hintplay.addListener(new MClickListener(hintplay){
			// Pressing only defers to MClickListener; the screen change happens on release.
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				ScreenManager.toPlayScreen(mGame, levelnum);
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		addActor(hintplay);
	}

}
