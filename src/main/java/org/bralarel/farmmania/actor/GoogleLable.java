/*
 * Builds a horizontal bar group from googleSpriteList entries and two buttons. Sprite 0 is the
 * background and fixes the group size. Sprite 4 is a text image at the left edge, sprite 3 a
 * second image with a FontBitmapLable showing mLevel beside it, and the buttons use sprites 1/2
 * and the rank up/down regions. Each child is centred vertically on the background, and x is set
 * as a fraction of the background width. Both button listeners only pass touchUp on to
 * MClickListener.
 */
package org.bralarel.farmmania.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.util.MClickListener;

public class GoogleLable extends Group {

	private Image backImage;
	private Button googleSign;
	private Button showLeaderboard;
	private Image signFont, bestFont;
	private FontBitmapLable fontBitmapLable;
	private int mLevel;
	private MainGame mGame;

	public GoogleLable(MainGame game, int level) {
		mLevel = level;
		mGame = game;
		backImage = new Image(DataAssets.getAssets().googleSpriteList.get(0));
		// The group takes the background sprite's size, so all later placements are relative to
		// it.
		setBounds(0, 0, backImage.getWidth(), backImage.getHeight());
		addActor(backImage);

		signFont = new Image(DataAssets.getAssets().googleSpriteList.get(4));
		// Placed at 1% of the width; (H - h) / 2 centres any child vertically on the bar.
		signFont.setPosition(backImage.getWidth() * 0.01f,
				(backImage.getHeight() - signFont.getHeight()) / 2);
		addActor(signFont);

		TextureRegionDrawable resumebg1Drawable = new TextureRegionDrawable(
				DataAssets.getAssets().googleSpriteList.get(1));
		TextureRegionDrawable resumebg2Drawable = new TextureRegionDrawable(
				DataAssets.getAssets().googleSpriteList.get(2));
		// ButtonStyle takes up, down and checked drawables: sprite 1 shows at rest and when
		// checked, sprite 2 while pressed.
		Button.ButtonStyle buttonStyle = new Button.ButtonStyle(
				resumebg1Drawable, resumebg2Drawable, resumebg1Drawable);
		googleSign = new Button(buttonStyle);
		// The button centre sits at 85% of the width: a 400-wide bar and a 60-wide button give x =
		// 340 - 30 = 310.
		googleSign.setPosition(backImage.getWidth() * 0.85f
				- googleSign.getWidth() / 2,
				(backImage.getHeight() - googleSign.getHeight()) / 2);
		addActor(googleSign);
		googleSign.addListener(new MClickListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

			}
		});

		TextureRegionDrawable resumebg1Drawable1 = new TextureRegionDrawable(
				DataAssets.getAssets().btn_rank_up);
		TextureRegionDrawable resumebg2Drawable1 = new TextureRegionDrawable(
				DataAssets.getAssets().btn_rank_down);
		Button.ButtonStyle buttonStyle1 = new Button.ButtonStyle(
				resumebg1Drawable1, resumebg2Drawable1, resumebg1Drawable1);
		showLeaderboard = new Button(buttonStyle1);
		// Centred at 75% of the width, just left of the sign button.
		showLeaderboard.setPosition(backImage.getWidth() * 0.75f
				- showLeaderboard.getWidth() / 2,
				(backImage.getHeight() - showLeaderboard.getHeight()) / 2);
		addActor(showLeaderboard);
		showLeaderboard.addListener(new MClickListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

			}
		});

		bestFont = new Image(DataAssets.getAssets().googleSpriteList.get(3));
		bestFont.setPosition(backImage.getWidth() * 0.15f,
				(backImage.getHeight() - bestFont.getHeight()) / 2);
		addActor(bestFont);

		fontBitmapLable = new FontBitmapLable("font/smallfont.fnt");
		fontBitmapLable.setHAlignment(BitmapFont.HAlignment.LEFT);
		// The scale is set before setScore, but bounds still come from unscaled glyph sizes.
		fontBitmapLable.setScale(1.6f);
		fontBitmapLable.setScore(mLevel);
		// X starts after bestFont with a gap of a tenth of its width; y sits half a label height
		// above the bar's middle.
		fontBitmapLable.setPosition(bestFont.getX() + bestFont.getWidth() * 1.1f,
				backImage.getHeight() / 2 + fontBitmapLable.getHeight() / 2);
		addActor(fontBitmapLable);
		updateUi();

	}

	public void updateUi() {


	}

}
