/*
 * Draws a looping animation of the bigLight frames, 0.2 s per frame, centred in a tile-sized cell
 * that starts at the actor position. Its clock advances by the frame delta each time it draws, so
 * the animation only moves forward while the actor is drawn.
 */
package org.bralarel.farmmania.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;

public class BigLightActor extends Actor {
    
    private float animationSpeed = 0.2f;

    float currentTime = 0f;
    /**
     * The initializer reads DataAssets, so the assets must already be loaded when an instance is
     * created.
     */
    Animation currentAnimo = new Animation(animationSpeed, DataAssets.getAssets().bigLight);

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        currentTime += Gdx.graphics.getDeltaTime();
        TextureRegion region = currentAnimo.getKeyFrame(currentTime, true);
        float width = region.getRegionWidth();
        float height = region.getRegionHeight();
        // Centres a frame that differs from the tile size; for example, a frame 20 px narrower
        // than the tile is drawn 10 px in from the left.
        float x = getX() + (GameData.MAP_TILE_SIZE - width) / 2;
        float y = getY() + (GameData.MAP_TILE_SIZE - height) / 2;
        batch.draw(region, x, y);
        super.draw(batch, parentAlpha);
    }
 
    
}
