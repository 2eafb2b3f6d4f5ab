/*
 * Draws a text string, usually a number, with a bitmap font loaded from a .fnt file, and sizes the
 * actor's bounds and origin from that font's glyph sizes. setScore and setString replace the text
 * and recompute the bounds. Each instance owns its font, which disposeFonts releases by walking a
 * group tree.
 */
package org.bralarel.farmmania.actor;

import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class FontBitmapLable extends Actor {
	private BitmapFont bitmapFont;
	private BitmapFont.HAlignment hAlignment;
	private long score = 0;
	private String strScore = "1";
	private float height = 0;
	private float width = 0;
	private boolean isAdd = false;
	private boolean isMove = false;


	public FontBitmapLable(String fontFnt) {
		super();
		bitmapFont = new BitmapFont(Gdx.files.internal(fontFnt));
		hAlignment = BitmapFont.HAlignment.CENTER;
		// Linear filtering smooths glyphs when the label is scaled.
		bitmapFont.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		updateBounds();
	}

	public FontBitmapLable(String fontFnt, boolean isAdd) {
		this(fontFnt);
		this.isAdd = isAdd;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Y is raised by height * (scaleY - 1): a height of 20 at scale 1.6 lifts it 12 units.
		// With alignment width 0, CENTER centres each line on x and LEFT starts it at x.
		bitmapFont.drawMultiLine(batch, strScore, getX(), getY() + height
				* (getScaleY() - 1), 0, hAlignment);
		// The font scale is set after drawing, so a new actor scale shows in the next frame's
		// text.
		bitmapFont.setScale(getScaleX(), getScaleY());
		rotate(getRotation());
	}

	private void updateBounds() {
		// Bounds come from raw glyph sizes, not scaled ones.
		height = getHeight(strScore);
		width = getWidth(strScore);
		setBounds(getX(), getY(), width, height);
		setOrigin(width / 2, height / 2);
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
		if (isAdd) {
		}
		strScore = String.valueOf(score);
		updateBounds();
	}

	public void setString(String str) {
		strScore = str;
		updateBounds();
	}

	/**
	 * Each label loads its own font, so a screen releases them with the stage they are on.
	 */
	public static void disposeFonts(Group group) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof FontBitmapLable) {
				((FontBitmapLable) actor).bitmapFont.dispose();
			} else if (actor instanceof Group) {
				disposeFonts((Group) actor);
			}
		}
	}

	public void setHAlignment(BitmapFont.HAlignment hAlignment) {
		this.hAlignment = hAlignment;
	}

	/**
	 * Sums glyph widths, skipping characters the font lacks; null or empty gives 0. For "120" it
	 * returns width('1') + width('2') + width('0'), with no spacing or kerning.
	 */
	public int getWidth(String content) {
		int tmp = 0;
		if (!TextUtils.isEmpty(content)) {
			char[] cs = content.toCharArray();
			for (char c : cs) {
				if (null != bitmapFont.getData().getGlyph(c)) {
					tmp += bitmapFont.getData().getGlyph(c).width;
				}
			}
		}
		return tmp;
	}

	/**
	 * Returns the height of the first character the font has, not the tallest, or 0 if there is
	 * none.
	 */
	public int getHeight(String content) {
		int tmp = 0;
		if (!TextUtils.isEmpty(content)) {
			char[] cs = content.toCharArray();
			for (char c : cs) {
				if (null != bitmapFont.getData().getGlyph(c)) {
					tmp = bitmapFont.getData().getGlyph(c).height;
					break;
				}
			}
		}
		return tmp;
	}

	/**
	 * @return the isMove
	 */
	public boolean isMove() {
		return isMove;
	}

	/**
	 * @param isMove
	 *            the isMove to set
	 */
	public void setMove(boolean isMove) {
		this.isMove = isMove;
	}

}
