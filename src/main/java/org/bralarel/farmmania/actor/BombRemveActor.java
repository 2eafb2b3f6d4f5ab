package org.bralarel.farmmania.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.bralarel.farmmania.data.DataAssets;

public class BombRemveActor extends Actor {

    private float animationSpeed = 0.2f;
    private float currentFrameTime = 0;
    private Animation currentAnimo = new Animation(animationSpeed, DataAssets.getAssets().bombRemoveAnimo);

    public BombRemveActor() {
        // Fixed 96 x 96 size at the current position, matching the centring in draw.
        setBounds(getX(), getY(), 96, 96);
        // Removes itself after every frame has shown plus 0.2 s; 5 frames give 1.2 s.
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
        // Not looped, so the last frame stays on screen until removal.
        TextureRegion region = currentAnimo.getKeyFrame(currentFrameTime,false);
        float width = region.getRegionWidth();
        float height = region.getRegionHeight();
        float x = getX() + (96 - width) / 2;
        float y = getY() + (96 - height) / 2;
        batch.draw(region, x, y);
        super.draw(batch, parentAlpha);
    }
}
