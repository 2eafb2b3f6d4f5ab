/*
 * Builds the level-start banner that shows the player's goal, choosing its content from the
 * level's rank: a target score, an ice count, three toy counts, or an ice count plus a key-toy
 * count. Every actor starts above its resting spot and gets a move action that drops it 640 units,
 * so the banner slides in as one piece. Counters start at "0/N" because nothing has been cleared
 * yet. All the work happens once in the constructor, and the level object is not kept afterwards.
 */
package org.bralarel.farmmania.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.actions.GameActions;
import org.bralarel.farmmania.actor.FontBitmapLable;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.screen.PlayScreen;
import org.bralarel.farmmania.util.Level;
import org.bralarel.farmmania.util.LevelUtil;

public class ScoreTargetStage extends Stage {
    PlayScreen mPlayScreen;

    /**
     * Only the rank-1 banner displays this value; iceNum is shown only by ranks 2 and 4.
     */
    long targetScore = 0;
    int iceNum = 0;
    /**
     * Each is filled from the level only in the branch that needs it (ktoy for rank 4, the three
     * toy counts for rank 3) and otherwise stays 0. barrierNum is read for every rank.
     */
    int ktoy = 0;
    int barrierNum = 0;
    int firstToy = 0,secondToy = 0,thirdToy = 0;

    /**
     * Of these, only font_score is ever assigned, and only for rank 1; for every other rank it
     * stays null.
     */
    Image  target, image, font_score,targetToyNum;

    public ScoreTargetStage(PlayScreen playScreen, long targetScore,int levelNum ,int iceNum) {
        // Unlike the other stages here, this one passes false, so it does not keep the aspect
        // ratio.
        super(GameData.DEF_SIZE_WIDTH, GameData.DEF_SIZE_HEIGHT, false);
        this.mPlayScreen = playScreen;
        this.targetScore = targetScore;
        this.iceNum = iceNum;
        // levelNum is only used to look up the rank and level data; it is not stored.
        initStage(levelNum);
    }

    private void initStage(int levelNum) {
        // The rank picks the switch branch below. A rank outside 1 to 4 matches no case and leaves
        // the stage empty.
        int type = LevelUtil.getRank(levelNum);
        Level level = LevelUtil.getNextLevel(levelNum);
        barrierNum = level.getBarrier();

        switch(type){
            case 2:
                Image font_target = new Image(DataAssets.getAssets().font_target);
                // Starts at y 1400 and moves to y 760, the same 640-unit drop every actor here
                // uses. Passing getX() keeps the horizontal position fixed during the move.
                font_target.setPosition((GameData.DEF_SIZE_WIDTH - font_target.getWidth()) / 2, 1400);
                font_target.addAction(GameActions.targetMoveAction(font_target.getX(),760,font_target));
                addActor(font_target);
                Image targetIceImage = new Image(DataAssets.getAssets().targetice1);
                targetIceImage.setPosition(360,1410);
                targetIceImage.addAction(GameActions.targetMoveAction(targetIceImage.getX(),770,targetIceImage));
                addActor(targetIceImage);
                FontBitmapLable icefontBitmapLable = new FontBitmapLable("font/farmmania.fnt", true);
                // Progress starts at zero out of iceNum, e.g. "0/12" when iceNum is 12.
                icefontBitmapLable.setString("0"+"/" + iceNum);
                icefontBitmapLable.scale(0.2f);
                // Centred from the label's width, then shifted 230 right; it falls from y 1500 to
                // 860.
                icefontBitmapLable.setPosition((GameData.DEF_SIZE_WIDTH - icefontBitmapLable.getWidth()) / 2+230, 1500);
                icefontBitmapLable.addAction(GameActions.targetMoveAction(icefontBitmapLable.getX(),860,icefontBitmapLable));
                addActor(icefontBitmapLable);
                break;
            case 1:
                font_score = new Image(DataAssets.getAssets().font_targetscore);
                font_score.setPosition((GameData.DEF_SIZE_WIDTH - font_score.getWidth()) / 2, 1400);
                // The target x uses the same centring formula, so it equals the current x and only
                // y changes.
                font_score.addAction(GameActions.targetMoveAction((GameData.DEF_SIZE_WIDTH - font_score.getWidth()) / 2, 760, font_score));
                addActor(font_score);
                FontBitmapLable fontBitmapLable = new FontBitmapLable("font/farmmania.fnt", true);
                fontBitmapLable.setScore(targetScore);
                // Starts 80 above the caption (1480 vs 1400) and lands 80 above it (840 vs 760),
                // because both fall 640.
                fontBitmapLable.setPosition((GameData.DEF_SIZE_WIDTH - fontBitmapLable.getWidth()) / 2 + 40, 1480);
                fontBitmapLable.addAction(GameActions.targetMoveAction(fontBitmapLable.getX(), 840, fontBitmapLable));
                addActor(fontBitmapLable);
                break;
            case 4:
                // Only this rank reads the key-toy count, which becomes the value of the
                // right-hand counter.
                ktoy = level.getKeyToy();

                Image bg = new Image(DataAssets.getAssets().bg_toytarget);
                bg.setPosition((GameData.DEF_SIZE_WIDTH - bg.getWidth()) / 2, 1400);
                bg.addAction(GameActions.targetMoveAction(bg.getX(), 760, bg));
                addActor(bg);

                Image toyTargetIceImage = new Image(DataAssets.getAssets().targetice1);
                // Shrunk to 0.8 size; like the rest of this row, it uses fixed x coordinates
                // rather than centring.
                toyTargetIceImage.setScale(0.8f);
                toyTargetIceImage.setPosition(160, 1470);
                toyTargetIceImage.addAction(GameActions.targetMoveAction(toyTargetIceImage.getX(), 830, toyTargetIceImage));
                addActor(toyTargetIceImage);

                FontBitmapLable iceRemoveBitmapLable = new FontBitmapLable("font/farmmania.fnt", true);
                iceRemoveBitmapLable.setString("0/" + iceNum);
                iceRemoveBitmapLable.setPosition(340, 1510);
                iceRemoveBitmapLable.addAction(GameActions.targetMoveAction(iceRemoveBitmapLable.getX(), 870, iceRemoveBitmapLable));
                addActor(iceRemoveBitmapLable);

                // The toy picture is candy region 26. It is added before its action is attached,
                // which makes no difference because actions only run on later stage updates.
                Image toy = new Image(DataAssets.getAssets().getCandyRegion(26));
                toy.setPosition(420, 1440);
                addActor(toy);
                toy.addAction(GameActions.targetMoveAction(toy.getX(), 800, toy));

                FontBitmapLable ktoyDownBitmapLable = new FontBitmapLable("font/farmmania.fnt", true);
                // setScore shows the plain key-toy count, with no "0/" prefix, unlike the ice
                // counter beside it.
                ktoyDownBitmapLable.setScore(ktoy);
                ktoyDownBitmapLable.setPosition(560, 1510);
                ktoyDownBitmapLable.addAction(GameActions.targetMoveAction(ktoyDownBitmapLable.getX(), 870, ktoyDownBitmapLable));
                addActor(ktoyDownBitmapLable);
                break;
            case 3:
                // Each of the three toy counts gets an icon-and-counter pair, spaced 180 apart at
                // x 120, 300 and 480, with each counter 50 to the right of its icon.
                firstToy = level.getPrimary_toy();
                secondToy = level.getMiddle_toy();
                thirdToy = level.getAdvanced_toy();

                Image toyBG = new Image(DataAssets.getAssets().bg_toytarget);
                toyBG.setPosition((GameData.DEF_SIZE_WIDTH - toyBG.getWidth()) / 2, 1400);
                toyBG.addAction(GameActions.targetMoveAction(toyBG.getX(), 760, toyBG));
                addActor(toyBG);


                Image oneToy = new Image(DataAssets.getAssets().target1);
                oneToy.setPosition(120,1460);
                addActor(oneToy);
                oneToy.addAction(GameActions.targetMoveAction(oneToy.getX(),820,oneToy));

                FontBitmapLable fontBitmapLable1 = new FontBitmapLable("font/farmmania.fnt", true);
                fontBitmapLable1.setString("0" + "/" + firstToy);
                fontBitmapLable1.setPosition(170, 1470);
                // These counters are set to 0.8 with setScale, whereas the rank-2 label uses a
                // scale call instead.
                fontBitmapLable1.setScale(0.8f);
                fontBitmapLable1.addAction(GameActions.targetMoveAction(fontBitmapLable1.getX(),830,fontBitmapLable1));
                addActor(fontBitmapLable1);

                Image twoToy = new Image(DataAssets.getAssets().target2);
                twoToy.setPosition(300,1460);
                addActor(twoToy);
                twoToy.addAction(GameActions.targetMoveAction(twoToy.getX(),820,twoToy));

                FontBitmapLable fontBitmapLable2 = new FontBitmapLable("font/farmmania.fnt", true);
                fontBitmapLable2.setString("0" + "/" + secondToy);
                fontBitmapLable2.setPosition(350, 1470);
                fontBitmapLable2.setScale(0.8f);
                fontBitmapLable2.addAction(GameActions.targetMoveAction(fontBitmapLable2.getX(),830,fontBitmapLable2));
                addActor(fontBitmapLable2);

                Image threeToy = new Image(DataAssets.getAssets().target3);
                threeToy.setPosition(480,1460);
                addActor(threeToy);
                threeToy.addAction(GameActions.targetMoveAction(threeToy.getX(),820,threeToy));

                FontBitmapLable fontBitmapLable3 = new FontBitmapLable("font/farmmania.fnt", true);
                fontBitmapLable3.setString("0" + "/" + thirdToy);
                fontBitmapLable3.setPosition(530, 1470);
                fontBitmapLable3.setScale(0.8f);
                fontBitmapLable3.addAction(GameActions.targetMoveAction(fontBitmapLable3.getX(),830,fontBitmapLable3));
                addActor(fontBitmapLable3);
                break;
        }

    }

}
