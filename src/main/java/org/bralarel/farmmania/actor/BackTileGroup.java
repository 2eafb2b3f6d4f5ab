/*
 * Scene2d group that stands for one background tile of the play screen. The typed constructor adds
 * the image for that type from DataAssets, while the screen-only constructor adds no image and
 * leaves type at 0. moveAction and iscounted are plain flags for other code to set and read; for
 * example, GameActions.iceRemoveAction sets moveAction.
 */
package org.bralarel.farmmania.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.screen.PlayScreen;

public class BackTileGroup extends Group {

    int type;
    PlayScreen mPlayScreen;
    boolean moveAction = false;
    boolean iscounted = false;
    
    public BackTileGroup(int type, PlayScreen screen) {
        this.type = type;
        mPlayScreen = screen;
        initBackTileImage(type);
    }
    
    public BackTileGroup(PlayScreen screen) {
        mPlayScreen = screen;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    private void initBackTileImage(int type) {
            // type is 1-based, so type 1 uses backTileList entry 0.
            createImage(type - 1);

    }
    
    /**
     * i is a 0-based list index, and each call stacks one more image on the group.
     */
    public void createImage(int i) {
        Image image = new Image(DataAssets.getAssets().backTileList.get(i));
        addActor(image);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMoveAction() {
        return moveAction;
    }

    public void setMoveAction(boolean moveaction) {
        moveAction = moveaction;
    }

    public boolean isIscounted() {
        return iscounted;
    }

    public void setIscounted(boolean iscounted) {
        this.iscounted = iscounted;
    }
    
}
