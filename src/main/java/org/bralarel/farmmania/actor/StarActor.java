package org.bralarel.farmmania.actor;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.data.DataAssets;

/**
 * A won star, laid over gray star n of the won panel. Star n comes in 0.3 s after star n - 1.
 */
public class StarActor extends Image {

	public StarActor(int n) {
		super(DataAssets.getAssets().star_yellow);
		getColor().a = 0;
		addAction(Actions.sequence(Actions.delay(n * 0.3f), Actions.fadeIn(0.3f)));
	}
}
