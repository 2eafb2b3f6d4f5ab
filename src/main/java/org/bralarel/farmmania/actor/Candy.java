/*
 * Shows one board tile as a scene2d Image whose texture, overlays and removal callbacks all depend
 * on its type code mType and effect code effNum. Each frame, draw picks the texture region from
 * DataAssets by type and selection. It then draws the region with offsets for each type, a pulse
 * for type 21, a rotating light for type 20, and looping arrow animations for effects 1, 2 and 4.
 * The removal methods do not clear anything directly: they queue scene2d actions on this actor,
 * and those actions hand the candy to PlayScreen methods when the stage next acts it. Grid
 * position lives in signX/signY and is copied, along with type, by clone.
 */
package org.bralarel.farmmania.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.List;

import org.bralarel.farmmania.actions.GameActions;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.screen.PlayScreen;

/**
 * 糖果显示
 * 
 */
public class Candy extends Image {
	/**
	 * Board grid passed in by the caller and kept by reference, indexed [column][row] like
	 * signX/signY.
	 */
	Candy[][] candys;// 二维数组
	PlayScreen mPlayScreen;
	boolean isCounted = false;
	boolean moveAction = false;
	boolean changeAction = false;
	float bgY = 0;
	float delayT = 0;
	boolean isdoubleeff = false;
	// 动画相关
	private Animation currentAnimo;
	private Animation currentAnimo2;
	private float currentFrameTime;
	TextureRegion frame;
	TextureRegion frame2;

	// 索引[x][y]，x是列号，y是行号
	private int signX;
	private int signY;
	private int mType;
	Candy keyCandy;
	boolean isSelected = false;
	boolean isCandySelected = false;

	/**
	 * 糖果显示
	 * 
	 * @param type
	 *            糖果类型
	 * @param x
	 *            列
	 * @param y
	 *            行
	 */
	public Candy(int type, int x, int y, Candy[][] candys,
			PlayScreen screen, float bgy) {
		this.signX = x;
		this.signY = y;
		this.mType = type;
		this.candys = candys;
		mPlayScreen = screen;
		// The constructor body runs after field initializers, so this overrides isIdle's initial
		// true and every new candy starts not idle.
		isIdle = false;
		bgY = bgy;
		// Called before any draw, so bounds are set from the start.
		loadCandy(type);
	}

	/**
	 * @return the moveAction
	 */
	public boolean isMoveAction() {
		return moveAction;
	}

	/**
	 * @param moveAction
	 *            the moveAction to set
	 */
	public void setMoveAction(boolean moveAction) {
		this.moveAction = moveAction;
	}

	/**
	 * @return the signX
	 */
	public int getSignX() {
		return signX;
	}

	/**
	 * @param signX
	 *            the signX to set
	 */
	public void setSignX(int signX2) {
		this.signX = signX2;
	}

	/**
	 * @return the signY
	 */
	public int getSignY() {
		return signY;
	}

	/**
	 * @param signY
	 *            the signY to set
	 */
	public void setSignY(int signY2) {
		this.signY = signY2;
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setSelected(boolean isSelected2) {
		this.isSelected = isSelected2;
	}

	/**
	 * @return the mType
	 */
	public int getmType() {
		return mType;
	}

	/**
	 * @param mType
	 *            the mType to set
	 */
	public void setmType(int mType2) {
		this.mType = mType2;
	}

	Texture texture;
	TextureRegion region, lightRegion;

	// 加载糖果图片
	/**
	 * @param type
	 */
	public void loadCandy(int type) {
		// The light region is loaded for every type, though draw only uses it for type 20.
		lightRegion = DataAssets.getAssets().candy21light;
		// Type -1, and any type outside 0..24 other than -2, leaves region at its previous value.
		if (type != -1) {
			if (type <= 24 && type >= 0) {
				// Asset indices are one-based: type 0 maps to getCandyRegion(1), and type 24 maps
				// to 25.
				region = DataAssets.getAssets().getCandyRegion(type + 1);
			} else if (type == -2) {
				region = DataAssets.getAssets().bg_barrier;
			}
		}
		// Size is fixed to a square map tile whatever the texture size, while the current position
		// is kept.
		setBounds(getX(), getY(), GameData.MAP_TILE_SIZE, GameData.MAP_TILE_SIZE);
		hit(getWidth(), getHeight(), true);
	}

	int angle;
	int moveTempY = 0;

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	float actionTime;

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// 障碍(-2)和类型20、21没有选中图
		if (isCandySelected() && mType != -2 && mType != 20 && mType != 21) {
			// The region is re-resolved every frame from mType and the selection flag, so setmType
			// or clone takes effect on the next draw without calling loadCandy.
			region = DataAssets.getAssets().getselectedCandyRegion(mType + 1);
		} else if (mType != -1) {
			if (mType <= 25 && mType >= 0) {
				region = DataAssets.getAssets().getCandyRegion(mType + 1);
			} else if (mType == -2) {
				region =DataAssets.getAssets().bg_barrier;
			}
		}

		// currentFrameTime drives the looping arrow animations, while actionTime runs three times
		// faster and drives the pulse below.
		currentFrameTime += Gdx.graphics.getDeltaTime();
		actionTime += Gdx.graphics.getDeltaTime()*3;
		// The angle drops 3 degrees per frame; Java's remainder keeps the dividend's sign, so it
		// runs 0, -3, …, -357, and then -360 % 360 wraps back to 0.
		angle = (angle - 3) % 360;
		// The extra scale is +0.1 while actionTime % 2 is strictly between 0 and 1, and -0.1
		// otherwise, so it flips every third of a second. For example, after 0.2 s actionTime is
		// 0.6 (grow), and after 0.4 s it is 1.2 (shrink).
		if(actionTime % 2 > 0 && actionTime % 2 < 1){
			scaleX = 0.1f;
			scaleY = 0.1f;
		}else{
			scaleX = -0.1f;
			scaleY = -0.1f;	
		}
		// Only type 21 gets the pulse on its body. Types 20 and 22 and above are drawn 10 units up
		// and right, and type 20 also draws the rotating light.
		if(mType == 21){
			batch.draw(region, getX(), getY(),
					region.getRegionWidth() / 2,
					region.getRegionHeight() / 2, region.getRegionWidth(),
					region.getRegionHeight(), getScaleX()+scaleX,
					getScaleY()+scaleY,getRotation());
		}else if(mType == 20){
			batch.draw(region, getX() + 10, getY() + 10,
					region.getRegionWidth() / 2,
					region.getRegionHeight() / 2, region.getRegionWidth(),
					region.getRegionHeight(), getScaleX(),
					getScaleY(),getRotation());
			batchDraw(batch, lightRegion, angle);
		}else if (mType >= 22) {
			batch.draw(region, getX() + 10, getY() + 10,
					region.getRegionWidth() / 2,
					region.getRegionHeight() / 2, region.getRegionWidth(),
					region.getRegionHeight(), getScaleX(),
					getScaleY(),getRotation());
		} else {
			// The default path pivots on the region centre and uses the actor's own scale and
			// rotation.
			batch.draw(region, getX(), getY(),
					region.getRegionWidth() / 2,
					region.getRegionHeight() / 2, region.getRegionWidth(),
					region.getRegionHeight(), getScaleX(),
					getScaleY(),getRotation());
		}
		// Effect 1 plays rowarrowAnimo, 2 plays verticalarrowAnimo, and 4 plays both; 3, and the
		// default 0, draw no overlay.
		switch (getEff()) {
		case 1:
			// The animation is built on the first draw that needs it and then kept in the field.
			if (currentAnimo == null) {
				currentAnimo = new Animation(animationSpeed,
						DataAssets.getAssets().rowarrowAnimo);
			}
			// Looping key frame at animationSpeed seconds per frame: a strip of 4 frames would
			// repeat every 0.4 s.
			frame = currentAnimo.getKeyFrame(currentFrameTime, true);
			// The overlay is placed 20 units left of and below the candy position.
			batch.draw(frame,
					getX() - 20,
					getY() - 20,
					frame.getRegionWidth() / 2,
					frame.getRegionHeight() / 2,
					frame.getRegionWidth(),
					frame.getRegionHeight(), getScaleX(),
					getScaleY(),getRotation());

			break;
		case 2:
			if (currentAnimo == null) {
				currentAnimo = new Animation(animationSpeed,
						DataAssets.getAssets().verticalarrowAnimo);
			}
			frame = currentAnimo.getKeyFrame(currentFrameTime, true);
			batch.draw(frame,
					getX() - 20,
					getY() - 20,
					frame.getRegionWidth() / 2,
					frame.getRegionHeight() / 2,
					frame.getRegionWidth(),
					frame.getRegionHeight(), getScaleX(),
					getScaleY(),getRotation());
			break;
		case 4:
			if (currentAnimo == null) {
				currentAnimo = new Animation(animationSpeed, DataAssets.getAssets().rowarrowAnimo);
			}
			// A second animation lets both strips advance from the same currentFrameTime.
			if(currentAnimo2 == null){
				currentAnimo2 = new Animation(animationSpeed, DataAssets.getAssets().verticalarrowAnimo);
			}
			frame = currentAnimo.getKeyFrame(currentFrameTime, true);
			batch.draw(frame, getX() - 20, getY() - 20, frame.getRegionWidth() / 2,
					frame.getRegionHeight() / 2, frame.getRegionWidth(), frame.getRegionHeight(),
					getScaleX(), getScaleY(),getRotation());
			
			frame2=currentAnimo2.getKeyFrame(currentFrameTime,true);
			batch.draw(frame2, getX() - 20, getY() - 20,
					frame2.getRegionWidth() / 2, frame2.getRegionHeight() / 2,
					frame2.getRegionWidth(), frame2.getRegionHeight(), getScaleX(), getScaleY(),getRotation());


		default:
			break;
		}
	}

	/**
	 * 点击消除动作
	 */
	public void removeCandy(final Candy candy, final int clearIndex,
			final float delta) {
		// The effect callback is queued only for candies already flagged destroyed; the toy
		// callback below is queued in every case.
		if(candy.isIsdestroyed()){
			switch (candy.getEff()) {
			case 1:
				// Every callback gets delta * clearIndex as its delay (delta 0.1 with clearIndex 3
				// gives 0.3). The actions are added to this actor, not to candy, and fire on its
				// next act.
				addAction(Actions.parallel(rowRemoveAction(candy, delta
						* clearIndex)));
				break;
			case 2:
				addAction(Actions.parallel(verticalRemoveAction(candy, delta
						* clearIndex)));
				break;
			case 3:
				addAction(Actions.parallel(bombRemoveAction(candy, delta
						* clearIndex)));
				break;
			case 4:
				addAction(Actions.parallel(rowRemoveAction(candy, delta
						* clearIndex)));
				addAction(Actions.parallel(verticalRemoveAction(candy, delta
						* clearIndex)));
				break;
			}
		}
		
		
		addAction(Actions.parallel(toyRemoveAction(candy, delta * clearIndex)));
		if (candy.getmType() == 22
				|| candy.getmType() == 23
				|| candy.getmType() == 24) {
			// The sound plays at once for types 22–24, not when the queued action runs.
			DataAssets.playSound(DataAssets.getAssets().toysound);
		}
	}

	public void remainDelete() {
		Action action = GameActions.candyDisappear(this);
		addAction(action);
	}

	/**
	 * 小怪物消除效果
	 * 
	 * @param candy
	 * @param delayTime
	 * @return
	 */
	private Action toyRemoveAction(final Candy candy, final float delayTime) {
		// moveAction is set when the action is built; istoyremoved is set only once the stage acts
		// this actor and the runnable fires.
		setMoveAction(true);
		Action action = Actions.sequence(Actions.run(new Runnable() {

			@Override
			public void run() {
				setIstoyremoved(true);
				mPlayScreen.toyToDelete(delayTime, candy);
			}
		}));
		return action;
	}

	/**
	 * 列消除
	 * 
	 * @param candy
	 * @return
	 */
	private Action verticalRemoveAction(final Candy candy, final float delayTime) {

		Action action = Actions.sequence(Actions.run(new Runnable() {

			@Override
			public void run() {
				mPlayScreen.verticalToDelete(delayTime, candy);

			}
		}));

		return action;
	}

	/**
	 * 行消除
	 * 
	 * @return
	 */
	private Action rowRemoveAction(final Candy candy, final float delayTime) {
		Action action = Actions.sequence(Actions.run(new Runnable() {

			@Override
			public void run() {
				mPlayScreen.rowToDelete(delayTime, candy);
			}
		}));

		return action;
	}

	/**
	 * 炸弹消除效果
	 * 
	 * @param candy
	 * @param delayTime
	 * @return
	 */
	private Action bombRemoveAction(final Candy candy, final float delayTime) {

		Action action = Actions.sequence(Actions.run(new Runnable() {

			@Override
			public void run() {
				// bombToDelete receives no delay, unlike the row, column and toy callbacks, so
				// clearIndex does not affect it.
				mPlayScreen.bombToDelete(candy);
			}
		}));
		return action;
	}

	public void finishAction(final Candy candy, final int clearSize,
			final long finishScore, final int clearIndex,
			final boolean isPlayActions, final float delta,
			final List<Candy> toyCandyList) {

		// The flag is set on candy right away, while the finish callback is queued on this actor.
		candy.setMoveAction(true);

		// With clearIndex 0 there is no delay; with delta 0.05 and clearIndex 4 the callback waits
		// 0.2 s.
		addAction(Actions.parallel(finish(candy, clearSize, clearIndex,
				finishScore, isPlayActions, delta * clearIndex)));

	}

	public Action finish(final Candy candy, final int clearSize,
			final int clearIndex, final long finishScore,
			final boolean isPlayActions, final float f) {
		// Waits f seconds, then hands candy to PlayScreen.finishAction only if isPlayActions is
		// true; otherwise the action just elapses.
		Action action = Actions.sequence(Actions.delay(f), Actions
				.run(new Runnable() {

					@Override
					public void run() {
						if (isPlayActions) {
							mPlayScreen.finishAction(candy);
						}
					}
				}));

		return action;
	}

	boolean isIdle = true;

	public boolean isIdle() {
		return isIdle;
	}

	public void setIdle(boolean isIdle) {
		this.isIdle = isIdle;
	}

	public float getBgY() {
		return bgY;
	}

	public void setBgY(float bgY) {
		this.bgY = bgY;
	}

	boolean isStartFinish = false;

	public boolean isStartFinish() {
		return isStartFinish;
	}

	public void setStartFinish(boolean isStartFinish) {
		this.isStartFinish = isStartFinish;
	}

	/**
	 * @return the xNum
	 */
	public int getxNum() {
		return xNum;
	}

	/**
	 * @param xNum
	 *            the xNum to set
	 */
	public void setxNum(int xNum) {
		this.xNum = xNum;
	}

	/**
	 * @return the yNum
	 */
	public int getyNum() {
		return yNum;
	}

	/**
	 * @param yNum
	 *            the yNum to set
	 */
	public void setyNum(int yNum) {
		this.yNum = yNum;
	}

	/**
	 * @return the keyCandy
	 */
	public Candy getKeyCandy() {
		return keyCandy;
	}

	/**
	 * @param keyCandy
	 *            the keyCandy to set
	 */
	public void setKeyCandy(Candy keyCandy) {
		this.keyCandy = keyCandy;
	}

	/**
	 * Seconds per animation frame for the arrow overlays, read when draw first builds them.
	 */
	private float animationSpeed = 0.1f;

	/**
	 * @return the changeAction
	 */
	public boolean isChangeAction() {
		return changeAction;
	}

	/**
	 * @param changeAction
	 *            the changeAction to set
	 */
	public void setChangeAction(boolean changeAction) {
		this.changeAction = changeAction;
	}

	private int xNum, yNum;
	/**
	 * Effect code read by draw and removeCandy; 0, the default, matches no case in either.
	 */
	int effNum = 0;
	boolean isEffSelected = false;
	boolean isdestroyed = false;

	/**
	 * @return the effNum
	 */
	public int getEff() {
		return effNum;
	}

	/**
	 * @param effNum
	 *            the effNum to set
	 */
	public void setEff(int eff) {
		this.effNum = eff;
	}

	/**
	 * @return the isEffSelected
	 */
	public boolean isEffSelected() {
		return isEffSelected;
	}

	/**
	 * @param isEffSelected
	 *            the isEffSelected to set
	 */
	public void setEffSelected(boolean isEffSelected) {
		this.isEffSelected = isEffSelected;
	}

	/**
	 * @return the isdestroyed
	 */
	public boolean isIsdestroyed() {
		return isdestroyed;
	}

	/**
	 * @param isdestroyed
	 *            the isdestroyed to set
	 */
	public void setIsdestroyed(boolean isdestroyed) {
		this.isdestroyed = isdestroyed;
	}

	/**
	 * Pulse offsets added to getScaleX()/getScaleY() for type 21 and the light; they are separate
	 * from the actor's own scale.
	 */
	float scaleX = 0;
	float scaleY = 0;

	/**
	 * Draws at a fixed offset of 70, 72 from the candy, pivoting on the region centre and turned
	 * by the spinning angle.
	 */
	private void batchDraw(SpriteBatch batch, TextureRegion region, int angle) {
		batch.draw(region, getX() + 70,
				getY() + 72, region.getRegionWidth() / 2,
				region.getRegionHeight() / 2, region.getRegionWidth(),
				region.getRegionHeight(), getScaleX()+scaleX, getScaleY()+scaleY,
				angle);
	}

	/**
	 * @return the istoyremoved
	 */
	public boolean isIstoyremoved() {
		return istoyremoved;
	}

	/**
	 * @param istoyremoved
	 *            the istoyremoved to set
	 */
	public void setIstoyremoved(boolean istoyremoved) {
		this.istoyremoved = istoyremoved;
	}

	boolean istoyremoved = false;

	/**
	 * Copies grid position and type only, leaving effect, flags and queued actions as they are.
	 */
	public void clone(Candy tempCandy) {
		setSignX(tempCandy.getSignX());
		setSignY(tempCandy.getSignY());
		setmType(tempCandy.getmType());
	}

	/**
	 * @return the moveTempY
	 */
	public int getMoveTempY() {
		return moveTempY;
	}

	/**
	 * @param moveTempY
	 *            the moveTempY to set
	 */
	public void setMoveTempY(int moveTempY) {
		this.moveTempY = moveTempY;
	}

	/**
	 * @return the isCounted
	 */
	public boolean isCounted() {
		return isCounted;
	}

	/**
	 * @param isCounted
	 *            the isCounted to set
	 */
	public void setCounted(boolean isCounted) {
		this.isCounted = isCounted;
	}

	/**
	 * @return the isCandySelected
	 */
	public boolean isCandySelected() {
		return isCandySelected;
	}

	/**
	 * @param isCandySelected
	 *            the isCandySelected to set
	 */
	public void setCandySelected(boolean isCandySelected) {
		this.isCandySelected = isCandySelected;
	}

	public boolean isIsdoubleeff() {
		return isdoubleeff;
	}

	public void setIsdoubleeff(boolean isdoubleeff) {
		this.isdoubleeff = isdoubleeff;
	}

}
