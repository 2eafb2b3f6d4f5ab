/*
 * Mutable record of one level's setup and progress, read and written through public fields; the
 * full constructor fills six of them and the rest keep their field defaults.
 */
package org.bralarel.farmmania.data;

import java.util.ArrayList;

public class LevelBody {
	public int mLevelMode=1;
	public int mLevel=1;
	public int mSuccessScore=1000;
	public int mCurrentScore=0;
	public String mMapName="";
	public int mPlayTime=0;
	public int isHelp=-1;
	public int maxBackTileCount=0;
	public int[] mGoodsNum;
	private float tmpTime=0;
	public int[] mGoodsType;
	public int mHighScore=0;
	public int starCount;
	public boolean playTimeSound=false;
	public boolean isSaveData=false;;
	public ArrayList<Integer> tileSpriteIds;
	public LevelBody() {
		
	}
	private void initTileSprites() {
		
	}
	public LevelBody(int level,int modeType,int score,int time,String mapName,int[] mGoodsNum) {
		this.mLevel=level;
		this.mSuccessScore=score;
		this.mPlayTime=time;
		this.mMapName=mapName;
		this.mLevelMode=modeType;
		// The caller's array is kept as is, so later changes to it show here.
		this.mGoodsNum = mGoodsNum;
		initTileSprites();
		
	}

}
