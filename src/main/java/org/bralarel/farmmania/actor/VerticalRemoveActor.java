/*
 * Shows a column-clearing effect for a candy. The constructor hides the candy and schedules
 * cleanup, and draw plays the vertical strip centred on the design height of the screen.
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

public class VerticalRemoveActor extends Actor {
 
	//每一帧的速度
	private float animationSpeed = 0.2f;
	//当前已经过的时间
	private float currentFrameTime = 0.0f;

	//当前动画
	private Animation currentAnimo ;
	
	public VerticalRemoveActor(final Candy candy) {
		
		setBounds(getX(), getY(), GameData.MAP_TILE_SIZE, GameData.MAP_TILE_SIZE);
		
		currentAnimo = new Animation(animationSpeed, DataAssets.getAssets().verticalAnimo);
		candy.setVisible(false);
		// One pass takes 0.2 seconds per frame, so 5 frames give 1.0 second. After that,
		// setMoveAction(false) is called on the candy and this actor removes itself, but only if
		// the stage acts on it.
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
		float rh=currentFrame.getRegionHeight();
		// The actor's y is ignored: the frame is centred vertically on DEF_SIZE_HEIGHT and shifted
		// 60 left of x, so its placement does not depend on the candy's row. Rotation and scale
		// still come from the actor, and the rotation turns the frame around its own centre.
		batch.draw(currentFrame,this.getX()-60,(GameData.DEF_SIZE_HEIGHT - rh)/2,currentFrame.getRegionWidth()/2,
				currentFrame.getRegionHeight()/2,
				currentFrame.getRegionWidth(), currentFrame.getRegionHeight(), this.getScaleX(),
				this.getScaleY(),
				this.getRotation()
				);
		super.draw(batch, parentAlpha);
	}

}
