package org.bralarel.farmmania.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The light that runs along the loading bar. The atlas is still loading while it shows, so it
 * draws its own picture file, as the bar does.
 */
public class Light extends Image {

	public Light() {
		super(new Texture(Gdx.files.internal("pic/light.png")));
	}
}
