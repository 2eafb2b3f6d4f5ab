/*
 * Shows a row-clearing effect in place of a candy. The constructor hides the candy and schedules
 * its own removal after one full pass of the animation, while draw plays the frames turned
 * sideways.
 */
package org.bralarel.farmmania.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;

public class RowRemoveActor extends Actor {
 
	//每一帧的速度
	private float animationSpeed = 0.2f;
	//当前已经过的时间
	private float currentFrameTime = 0.0f;

	//当前动画
	private Animation currentAnimo ;
	
	public RowRemoveActor(final Candy candy) {
		
		setBounds(getX(), getY(), GameData.MAP_TILE_SIZE, GameData.MAP_TILE_SIZE);
		
		currentAnimo = new Animation(animationSpeed, DataAssets.getAssets().verticalAnimo);
		candy.setVisible(false);
		// The delay equals the frame count times 0.2 seconds, so 5 frames give 1.0 second. The
		// action runs only while the actor is on a stage that acts; it then calls
		// setMoveAction(false) on the candy and detaches this actor.
		addAction(Actions.delay(DataAssets.getAssets().verticalAnimo.size*animationSpeed,
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						candy.setMoveAction(false);
						remove();
					}
		})));
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		currentFrameTime += Gdx.graphics.getDeltaTime();
		TextureRegion currentFrame=currentAnimo.getKeyFrame(currentFrameTime, false);
		float rw=currentFrame.getRegionWidth();
		float rh=currentFrame.getRegionHeight();
		// The vertical strip frames are rotated 90 degrees about their centre so they lie
		// horizontally, and they are drawn 600 below the actor's y.
		batch.draw(currentFrame,this.getX(),this.getY()-600,rw/2,rh/2,
				rw, rh, this.getScaleX(),this.getScaleY(),90
				);
		super.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

}
