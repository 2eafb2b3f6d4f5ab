/*
 * Shows a rating panel over the play screen: a background at a fixed height, a caption, a close
 * button and an OK button. Both buttons grow while pressed and, on release, put the play screen
 * back into its success status. OK also sends an external rate request before doing so. All actors
 * are built once in the constructor.
 */
package org.bralarel.farmmania.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gucci.GucciApi;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.screen.PlayScreen;
import org.bralarel.farmmania.util.MClickListener;

public class RateStage extends Stage {

    MainGame mGame;
    PlayScreen mPlayScreen;

    public RateStage(MainGame game, PlayScreen playScreen) {
        super(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, true);
        mGame = game;
        mPlayScreen = playScreen;

        initStage();
    }


    private void initStage() {
        // The panel is centred horizontally and pinned at y 384. The caption and OK button take
        // their heights from its position, and X takes both coordinates from it, so moving the
        // panel moves them too.
        Image bg = new Image(DataAssets.getAssets().bg_result);
        bg.setPosition((GameData.DEF_SIZE_WIDTH - bg.getWidth()) / 2, 384);
        addActor(bg);

        Image font_rate = new Image(DataAssets.getAssets().font_rate);
        font_rate.setPosition((GameData.DEF_SIZE_WIDTH - font_rate.getWidth()) / 2, bg.getY() + 250);
        addActor(font_rate);

        // Final so the anonymous listener can resize this same image on press and release.
        final Image btn_x = new Image(DataAssets.getAssets().btn_x);
        btn_x.setPosition(bg.getX() + 500, bg.getY() + 550);
        btn_x.addListener(new MClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                btn_x.setScale(1.2f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Restores the size set in touchDown, then hands control back to the play screen's
                // success state.
                btn_x.setScale(1.0f);
                mPlayScreen.updateStatus(mPlayScreen.STATUS_SUCCESS);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(btn_x);

        final Image btn_ok = new Image(DataAssets.getAssets().btn_ok);
        btn_ok.setPosition((GameData.DEF_SIZE_WIDTH - btn_ok.getWidth()) / 2, bg.getY() + 50);
        btn_ok.addListener(new MClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                btn_ok.setScale(1.2f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                btn_ok.setScale(1.0f);
                // The rate request goes out before the status change, with an empty string and
                // zero as its extra arguments.
                GucciApi.onApi(GucciApi.Gucci_Enum.MODE_IMAGINECN_RATE, "", 0L);
                // Back to the won panel, as X does.
                mPlayScreen.updateStatus(mPlayScreen.STATUS_SUCCESS);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(btn_ok);

    }
}
