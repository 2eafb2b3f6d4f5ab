/*
 * Builds a fixed-size overlay stage holding one actor, the magic-font image, centred both ways on
 * the design resolution.
 */
package org.bralarel.farmmania.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.screen.PlayScreen;

public class MagicStage extends Stage {
	PlayScreen playScreen;
	MainGame mGame;
	Image magicImage;

	public MagicStage(MainGame game, PlayScreen playScreen) {
		// Sizes the stage to the design resolution; the third argument asks it to keep that aspect
		// ratio when the viewport is resized.
		super(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
		this.mGame = game;
		this.playScreen = playScreen;

		initStage();
	}

	private void initStage() {
		magicImage = new Image(DataAssets.getAssets().magicFont);
		magicImage.setPosition((GameData.DEF_SIZE_WIDTH - magicImage.getWidth()) / 2, (GameData.DEF_SIZE_HEIGHT - magicImage.getHeight()) / 2);

		addActor(magicImage);
	}
}
