/*
 * Shows a full-screen alert backdrop: a single alertBg image at the origin, on a stage of the
 * game's virtual size that does not keep the aspect ratio (false).
 */
package org.bralarel.farmmania.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;

public class GameAlertBgStage extends Stage {
	
	public GameAlertBgStage() {
		super(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, false);
		initBgStage();
	}
	
	private void initBgStage() {
		
		Image stageBg = new Image(DataAssets.getAssets().alertBg);
		stageBg.setPosition(0,0);
		addActor(stageBg);

	}

}
