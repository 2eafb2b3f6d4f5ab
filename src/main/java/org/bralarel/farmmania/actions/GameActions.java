/*
 * Static factories that build libGDX scene2d Action chains for board pieces, labels and
 * decorations. They only return an Action, and the caller attaches it with addAction. Several
 * factories change the actor at build time, such as its origin or the Candy and BackTileGroup move
 * flags. A trailing run step then restores that state, so it comes back only if the action runs to
 * its end. Positions and scales that a factory reads from the actor are captured when the action
 * is built, not when each step runs.
 */
package org.bralarel.farmmania.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.actor.BackTileGroup;
import org.bralarel.farmmania.actor.Candy;
import org.bralarel.farmmania.actor.FontBitmapLable;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;

public class GameActions {
    /**
     * Each pulse grows by 0.2 over 0.8 s and shrinks back, so the three pulses take 4.8 s and end
     * at the starting scale before candy.scale(0f) runs.
     */
    public static Action noticeAction(final Candy candy) {
        return Actions.sequence(
                Actions.scaleBy(0.2f, 0.2f, 0.8f),
                Actions.scaleBy(-0.2f,-0.2f,0.8f),
                Actions.scaleBy(0.2f, 0.2f, 0.8f),
                Actions.scaleBy(-0.2f,-0.2f,0.8f),
                Actions.scaleBy(0.2f, 0.2f, 0.8f),
                Actions.scaleBy(-0.2f,-0.2f,0.8f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        candy.scale( 0.f);
                    }
                })
        );
    }
    
    /**
     * After waiting delaytime it slides to (x, y) in 0.2 s, then hides the image; the image is not
     * removed from its parent.
     */
    public static Action toyflyAction(final Image fly, float delaytime, float x, float y) {
        return Actions.sequence(
                Actions.delay( delaytime),Actions.moveTo(x, y, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        fly.setVisible(false);
                    }
                })
        );
    }
    
    /**
     * Repeats forever, and scaleTo sets absolute scales, so each cycle goes to 0.1 and then to
     * -0.1, taking 0.8 s per step.
     */
    public static Action arrowAction(final Actor actor) {
        return Actions.forever(Actions.sequence(
                Actions.scaleTo(0.1f, 0.1f, 0.8f),
                Actions.scaleTo(-0.1f, -0.1f, 0.8f)
        ));
    }
    
    /**
     * The parallel wraps a single run step, so on its first act the tile is flagged as moving and
     * hidden; nothing here resets the flag.
     */
    public static Action iceRemoveAction(final BackTileGroup tile, final float baseX, final float baseY) {
        return Actions.parallel(
                Actions.sequence(
                        Actions.run( new Runnable() {
                            
                            @Override
                            public void run() {
                                tile.setMoveAction(true);
                                tile.setVisible(false);
                            }
                        })
                )
        );
    }
    
    /**
     * Fades to transparent and back to opaque, 1 s each way, with no end.
     */
    public static Action ImageColorAction(final Image image) {
        return Actions.forever(Actions.sequence(
                Actions.alpha(0, 1.f),
                Actions.alpha(1.0f, 1.f)
        ));
    }
    
    /**
     * The score is set after 0.5 s per unit of type; for example, type 2 waits 1 s and type 0 sets
     * it on the first act.
     */
    public static Action fontChangeAction(final FontBitmapLable font, final int num, int type) {
        
        return Actions.sequence(
                Actions.delay(0.5f * type),
                Actions.run( new Runnable() {
                    
                    @Override
                    public void run() {
                        font.setScore(num);
                    }
                })
        );
    }
    
    public static Action clearMoveToDown(final Actor actor, float x, float y, float time) {
        SequenceAction action;
        // A Candy gets a bounce, and any other actor gets a plain move taking time seconds.
        if(actor instanceof Candy) {
            final float originX = actor.getOriginX();
            final float originY = actor.getOriginY();
            // The origin moves to the top-right corner (width, height) as soon as the action is
            // built, and the run step puts back the values saved above.
            actor.setOriginY(actor.getHeight());
            actor.setOriginX(actor.getWidth());
            final Candy finalCandy  = (Candy) actor;
            finalCandy.setMoveAction(true);
            // There are four moves of time/2 each, to the target, 20 px above it, 20 px below it
            // and back, plus 0.1 s. For example, time 0.4 gives 0.8 s + 0.1 s = 0.9 s.
            action = Actions.sequence(
                    Actions.moveTo(x, y, time/2),
                    Actions.moveTo(x, y + 20, time/2),
                    Actions.moveTo(x, y - 20, time/2),
                    Actions.moveTo(x, y, time/2),
                    Actions.delay(0.1f),
                    Actions.run( new Runnable() {
                        
                        @Override
                        public void run() {
                            if(actor != null) {
                                finalCandy.setMoveAction(false);
                                actor.setOriginY(originY);
                                actor.setOriginX(originX);
                            }
                        }
                    })
            );
        } else {
            action = Actions.sequence(
                    Actions.moveTo(x, y, time),
                    Actions.run( new Runnable() {
                        
                        @Override
                        public void run() {
                        }
                    })
            );
        }
        return action;
    }
    
    public static Action changeEffBgAction(final Actor actor, int x, int y, float time) {
        // Maps a board cell to pixels with a 111 px step. targetX = x*111 + CAMERA_OFFSET_X - 109
        // and targetY = y*111 + 141, so cell (2, 3) goes to (113 + offset, 474).
        float targetX = x * 111 + GameData.CAMERA_OFFSET_X - 20 - 89f;
        float targetY = y * 111 + 115 + 75 + 15 + 25 - 109f + 20;
        Action action = Actions.sequence(
                Actions.moveTo(targetX, targetY, time),
                Actions.run( new Runnable() {
                    
                    @Override
                    public void run() {
                    }
                })
        );
        return action;
    }
    
    
    
    public static Action changePosition(final Actor actor, float x, float y, float time) {
        // The origin is saved, then set to the top-right corner until the run step restores it.
        final float originX = actor.getOriginX();
        final float originY = actor.getOriginY();
        actor.setOriginY(actor.getHeight());
        actor.setOriginX(actor.getWidth());
        Candy finalCandy = null;
        if(actor instanceof Candy) {
            finalCandy  = (Candy) actor;
        }
        // The actor is used as a Candy. While it moves, its change flag is false and its move flag
        // is true, and the final step reverses both.
        finalCandy.setChangeAction(false);
        finalCandy.setMoveAction(true);
        final Candy scandy = finalCandy;
        Action action = Actions.sequence(
                Actions.moveTo(x, y, time),
                Actions.run( new Runnable() {
                    
                    @Override
                    public void run() {
                        if(scandy != null) {
                        scandy.setMoveAction(false);
                        scandy.setChangeAction(true);
                        scandy.setOriginY(originY);
                        scandy.setOriginX(originX);
                        }
                    }
                })
        );
        return action;
    }
    
    public static Action fontRemoveAction(Actor actor, Vector2 vector) {
        
        // Flight time is 0.1 s per tile of vertical distance to the target; for example, a target
        // 3 tiles away gives 0.3 s.
        float dis = 0.1f * (Math.abs((vector.y - actor.getY()) / GameData.MAP_TILE_SIZE));
        // The label jumps 100 px up while growing by 0.2 wide and 0.1 high, pauses 0.1 s, drops to
        // 2 px below its build-time y, then flies to the vector while shrinking to zero.
        return Actions.sequence(
                Actions.parallel(
                        Actions.moveTo(actor.getX(), actor.getY() + 100, 0.1f),
                        Actions.scaleTo(actor.getScaleX() + 0.2f, actor.getScaleY() + 0.1f, 0.1f)
                ),
                Actions.delay(0.1f),
                Actions.moveTo(actor.getX(), actor.getY() - 2, 0.1f),
                Actions.parallel(
                        Actions.moveTo(vector.x, vector.y, dis),
                        Actions.scaleTo(0, 0, dis)
                )
        );
    }
    
    public static Action candyDisappear(final Actor actor){
        // Squashes, stretches and returns to the build-time scale, 0.01 s per step, about 0.03 s
        // in all.
        return Actions.sequence(
                Actions.scaleTo(actor.getScaleX() - 0.3f, actor.getScaleY() - 0.2f ,0.01f),
                Actions.scaleTo(actor.getScaleX() + 0.6f, actor.getScaleY() + 0.4f, 0.01f),
                Actions.scaleTo(actor.getScaleX(), actor.getScaleY(), 0.01f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
        );
    }

    public static Action removeActor(final Actor actor) {
        // A no-op step followed by a 100 s hold; the actor is left in place.
        return Actions.sequence(
            Actions.run(new Runnable() {
                @Override
                public void run() {
                }
            }),
            	Actions.delay(100)
        );
    }
    
    /**
     * After 1.5 s it rises to 100 px below targetY, pops up to targetY, holds 1 s and drops back. It
     * then returns to the y it had when this was built. The pop sound plays at each of the two
     * short steps.
     */
    public static Action targetMoveAction(float x, float targetY, final Actor actor) {
        // The whole sequence lasts 1.5 + 0.6 + 0.1 + 1.0 + 0.1 + 0.6 = 3.9 s.
        return Actions.sequence(Actions.delay(1.5f),
                Actions.moveTo(x, targetY - 100, 0.6f),
                Actions.run(new Runnable() {
                    
                    @Override
                    public void run() {
                        DataAssets.getAssets().playSound(DataAssets.getAssets().popsound);
                    }
                }),
                Actions.moveTo(x, targetY, 0.1f),
                
                Actions.delay(1.0f),
                Actions.moveTo(x, targetY - 100, 0.1f),
                Actions.run(new Runnable() {
                    
                    @Override
                    public void run() {
                       
                        DataAssets.getAssets().playSound(DataAssets.getAssets().popsound);
                    }
                }),
                Actions.moveTo(x, actor.getY(), 0.6f));
    }
    
    public static Action scoreChangeAction() {
        // scaleTo with no duration is instant, so the actor jumps to 1.2, holds 0.5 s, then jumps
        // to 0.8 and stays there.
        return Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                    }
                }),
                Actions.delay(0.5f),
                Actions.scaleTo(0.8f, 0.8f),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                    }
                })

        );
    }
    
    public static Action arrowAction() {
	    // The scale jumps are instant, so each loop holds 1.3 for 0.3 s, then returns to 1.0 just
	    // before the next loop starts.
	    return Actions.forever(Actions.sequence(
	    		Actions.scaleTo(1.3f, 1.3f),
	    		Actions.delay(0.3f),
	    		Actions.scaleTo( 1.0f,1.0f)
	    ));
	}
    
    public static Action beeAction(float x, float y) {
	    // Bobs 30 px above y and back again, in a 0.8 s cycle (0.3 + 0.2 + 0.3) that never ends.
	    return Actions.forever(Actions.sequence(
	    						Actions.moveTo(x, 30 + y, 0.3f),
	    						Actions.delay(0.2f),
	    						Actions.moveTo(x, y, 0.3f)
	    ));
	    
	}
    
}
