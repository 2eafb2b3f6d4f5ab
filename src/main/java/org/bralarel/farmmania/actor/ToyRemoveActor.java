/*
 * Plays the removal burst over a hidden candy's tile, with frame timing driven from draw. The
 * actor removes itself once the animation has run.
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

public class ToyRemoveActor extends Actor {
 
	
	private float animationSpeed = 0.1f;
	int count=0;
	//当前已经过的时间
	private float currentFrameTime = 0.0f;

	//当前动画
	private Animation currentAnimo ;
	
	public ToyRemoveActor(final Candy candy) {
		setBounds(getX(), getY(), GameData.MAP_TILE_SIZE, GameData.MAP_TILE_SIZE);
		
		currentAnimo = new Animation(animationSpeed, DataAssets.getAssets().removeeff);
		candy.setVisible(false);
		// Waits one full pass at 0.1 seconds per frame plus an extra 0.1 seconds, so 8 frames give
		// 0.9 seconds. The last frame therefore stays on screen briefly before
		// setMoveAction(false) is called on the candy and the actor leaves the stage.
		addAction(Actions.delay(DataAssets.getAssets().removeeff.size*animationSpeed+0.1f,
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

		count++;
		
		currentFrameTime += Gdx.graphics.getDeltaTime();
		TextureRegion currentFrame=currentAnimo.getKeyFrame(currentFrameTime, false);
		float rw=currentFrame.getRegionWidth();
		float rh=currentFrame.getRegionHeight();
		// Centres each frame on the tile whatever its size, so a frame 20 pixels wider than the
		// tile starts 10 pixels left of the actor's x.
		batch.draw(currentFrame,this.getX()+(GameData.MAP_TILE_SIZE-rw)/2,this.getY()+(GameData.MAP_TILE_SIZE-rh)/2
				);
		super.draw(batch, parentAlpha);
	}

}
