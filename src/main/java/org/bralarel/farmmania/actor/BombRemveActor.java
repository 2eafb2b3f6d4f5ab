/*
 * One-shot bomb animation, one tile in size, that removes itself from its parent once the frames
 * have played. The constructor schedules the removal, and draw steps the non-looping animation by
 * the frame delta, centring each frame in the tile.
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

public class BombRemveActor extends Actor {

    private float animationSpeed = 0.2f;
    private float currentFrameTime = 0;
    private Animation currentAnimo = new Animation(animationSpeed, DataAssets.getAssets().bombRemoveAnimo);

    public BombRemveActor() {
        // getX and getY are still 0 here, so the caller sets the position afterwards; only the
        // tile-sized width and height matter.
        setBounds(getX(), getY(), GameData.MAP_TILE_SIZE, GameData.MAP_TILE_SIZE);
        // Removal comes 0.2 s after the animation length; for example, 5 frames give 5 * 0.2 + 0.2
        // = 1.2 s.
        this.addAction(Actions.delay(animationSpeed * DataAssets.getAssets().bombRemoveAnimo.size + 0.2f , Actions.run( new Runnable() {
            @Override
            public void run() {
                BombRemveActor.this.remove();
            }
        })));
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        currentFrameTime += Gdx.graphics.getDeltaTime();
        // Without looping, the last frame is held from the end of the animation until the actor is
        // removed.
        TextureRegion region = currentAnimo.getKeyFrame(currentFrameTime,false);
        float width = region.getRegionWidth();
        float height = region.getRegionHeight();
        float x = getX() + (GameData.MAP_TILE_SIZE - width) / 2;
        float y = getY() + (GameData.MAP_TILE_SIZE - height) / 2;
        batch.draw(region, x, y);
        super.draw(batch, parentAlpha);
    }
}
