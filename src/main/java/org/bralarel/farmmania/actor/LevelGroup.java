/*
 * Builds one tile of the level-select grid as a group of images: a background chosen by whether
 * the level is open and by its rank, a two-digit level label, and up to three star images for the
 * saved star count. Both constructors store the game and the unlock limit, and one also stores the
 * select screen. Each then calls loadLevelGroup with the zero-based index, so all children are
 * placed once, relative to the group's own origin. Moving the group later moves the whole tile.
 */
package org.bralarel.farmmania.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.screen.SelectScreen;
import org.bralarel.farmmania.util.Level;
import org.bralarel.farmmania.util.LevelUtil;

public class LevelGroup extends Group{

	float baseX;
	float baseY;
	Image bg;
	int index;
	FontBitmapLable levelFont;
	Image star;
	float targetX;
	float targetY;
	int starNum=0;
	int lockNum;
	Level level;
	SelectScreen selectScreen;
	
	MainGame mGame;
	
	public LevelGroup(int index, MainGame game,int lockN){
		this.index=index;
		this.mGame=game;
		lockNum=lockN;
		// The index given here is one-based, while loadLevelGroup expects it zero-based and adds 1
		// back, so level 5 becomes loadLevelGroup(4).
		loadLevelGroup(index-1);
	}
	
	public LevelGroup(int index, MainGame game,int lockN, SelectScreen ss){
		this.index=index;
		this.mGame=game;
		lockNum=lockN;
		selectScreen=ss;
		loadLevelGroup(index-1);
	}
	
	public void loadLevelGroup(int index){
		
		// Saved stars for level number index+1; only the values 1, 2 and 3 add star images further
		// down.
		starNum=GameSave.getStarNum(index+1);
		
		// Levels up to lockNum are open and show the background for their rank 1 to 4; later
		// levels up to 80 show the locked image.
		if(index+1<=lockNum){
			if (LevelUtil.getRank(index+1)==1) {
				bg=new Image(DataAssets.getAssets().levelOpenOne);
			}else if (LevelUtil.getRank(index+1)==2) {
				bg=new Image(DataAssets.getAssets().levelOpenTwo);
			}else if (LevelUtil.getRank(index+1)==3) {
				bg=new Image(DataAssets.getAssets().levelOpenThree);
			}else if (LevelUtil.getRank(index+1)==4) {
				bg=new Image(DataAssets.getAssets().levelOpenFour);
			}
		}else if(index+1<=80){
			bg=new Image(DataAssets.getAssets().levelLocked);
		}
		if(bg!=null){
			// The group still has its default position here, so bg sits at the group's local
			// origin and every later child is placed relative to it.
			bg.setPosition(this.getX(),this.getY());
			this.addActor(bg);
		}
		
		levelFont=new FontBitmapLable("font/farmmania.fnt");
		// Single-digit levels are padded, so level 7 shows "07" while level 12 goes through
		// setScore as 12.
		if(index+1>=10){
			levelFont.setScore(index+1);
		}else{
			levelFont.setString("0"+(index+1));
		}
		
		// Centres the label over the background, then shifts it 20 right and 140 up.
		levelFont.setPosition(bg.getX()+(bg.getWidth()-levelFont.getWidth())/2+20,bg.getY()+140);
		this.addActor(levelFont);
		// One star is centred 10 below the background; two stars sit 30 left and right of centre;
		// three stars put the outer pair 50 out and 10 above, with the middle one 10 below.
		if(starNum==1){
			star=new Image(DataAssets.getAssets().star2);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2,bg.getY()-10);
			this.addActor(star);
		}else if(starNum==2){
			star=new Image(DataAssets.getAssets().star1);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2-30,bg.getY()-10);
			this.addActor(star);
			star=new Image(DataAssets.getAssets().star3);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2+30,bg.getY()-10);
			this.addActor(star);
		}else if(starNum==3){
			star=new Image(DataAssets.getAssets().star1);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2-50,bg.getY()+10);
			this.addActor(star);
			star=new Image(DataAssets.getAssets().star2);
			star=new Image(DataAssets.getAssets().star2);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2,bg.getY()-10);
			this.addActor(star);
			star=new Image(DataAssets.getAssets().star3);
			star=new Image(DataAssets.getAssets().star3);
			star.setPosition(bg.getX()+(bg.getWidth()-star.getWidth())/2+50,bg.getY()+10);
			this.addActor(star);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	
}
