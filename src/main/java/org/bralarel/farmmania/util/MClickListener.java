package org.bralarel.farmmania.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.bralarel.farmmania.data.DataAssets;

/**
 * The click listener of every button and candy. Built with an actor, that actor shows grey while
 * it is pressed; a click plays the click sound.
 */
public class MClickListener extends ClickListener {

	private Actor actor;

	private final Color upColor = new Color();

	public MClickListener() {
	}

	public MClickListener(Actor actor) {
		this.actor = actor;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (actor != null) {
			upColor.set(actor.getColor());
			actor.setColor(Color.GRAY);
		}
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (actor != null && pointer == getPressedPointer()) {
			actor.setColor(upColor);
		}
		super.touchUp(event, x, y, pointer, button);
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		DataAssets.playSoundClick();
	}
}
