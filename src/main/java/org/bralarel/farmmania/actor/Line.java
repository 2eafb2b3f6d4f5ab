/*
 * Plays the line animation, advancing its clock by the frame delta each time the actor is drawn.
 * Every frame is stretched horizontally to the width passed in, and its height comes from the
 * frame itself.
 */
package org.bralarel.farmmania.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.bralarel.farmmania.data.DataAssets;

public class Line extends Actor {
 
	private float rotate=0;
	private float width=0;
	//每一帧的速度
	private float animationSpeed = 0.05f;
	private int count=0;
	//当前已经过的时间
	private float currentFrameTime = 0.0f;

	//当前动画
	private Animation currentAnimo ;
	
	public Line(float rotate,float width) {
		
		currentAnimo = new Animation(animationSpeed, DataAssets.getAssets().lineAnimo);
		currentAnimo.setPlayMode(Animation.LOOP);
		
		this.rotate=rotate;
		this.width=width;
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);
		
		count++;

		// Time advances in draw, not in act, so the animation only moves while the actor is
		// rendered; at 0.05 seconds per frame, 0.12 seconds elapsed selects frame index 2 when
		// there are at least three frames.
		currentFrameTime += Gdx.graphics.getDeltaTime();
		TextureRegion currentFrame=currentAnimo.getKeyFrame(currentFrameTime, false);
		// Origin, scale and rotation come from the actor, so the line turns around the actor's
		// origin by the actor's rotation.
		batch.draw(currentFrame, this.getX(), this.getY(), this.getOriginX(),this.getOriginY(),width,
				currentFrame.getRegionHeight(), this.getScaleX(),
				this.getScaleY(),
				this.getRotation()
				);
	}

}
