/*
 * Keeps game progress in the private preferences file "game_save_data", storing every value as a
 * Base64 string under a key built from a level number and a suffix. All static accessors go
 * through one shared instance, so initGameSave must run before any of them and none may run after
 * dispose. Writers go through setString, which encodes and commits at once; readers fetch the raw
 * text, decode and parse it, and return a fixed default when the key is absent or the text does
 * not parse.
 */
package org.bralarel.farmmania.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

public class GameSave {
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private static String TAG="GAME SAVE";
	private static GameSave gameSave;
	/**
	 * One editor is taken here and reused for every later write.
	 */
	private GameSave(Context context){
		if(context==null){
			Log.e(TAG, "Context is null.");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		sharedPreferences= context.getSharedPreferences("game_save_data", Context.MODE_PRIVATE);
		editor=sharedPreferences.edit();
	}
	public static void initGameSave(Context context){
		gameSave=new GameSave(context);

	}
	public static void dispose(){
		gameSave=null;
	}
	public static void clearAllData(){
		// Removes every key in the file, including stars, best scores and the last-played level.
		gameSave.editor.clear().commit();
	}

	private String level="_l";
	/**
	 * Reads the key levelNum + "_l", so level "3" uses "3_l"; the default 1 is kept when nothing
	 * is stored or the text is not a long.
	 */
	public static long getLevelAnchor(String levelNum){
		long score=1;
		String temp=getString(levelNum+gameSave.level);
		if(!TextUtils.isEmpty(temp)){
			try {
				score=Long.parseLong(decodeToString(temp));
			} catch (Exception e) {}
		}
		return score;
	}
	public static long getBestScore(int levelNum){
		long score=0;
		String temp=decodeToString(getString(levelNum+"best"));
		if(!TextUtils.isEmpty(temp)){
			try {
				score=Long.parseLong(temp);
			} catch (Exception e) {}
		}
		return score;
	}
	public static void setStarNum(int levelNum,int num){
		setString(String.valueOf(levelNum)+"star",String.valueOf(num));
	}	
	public static int getStarNum(int levelNum){
		int num=0;
		String temp=decodeToString(getString(levelNum+"star"));
		if(!TextUtils.isEmpty(temp)){
			try {
				num=Integer.parseInt(temp);
			} catch (Exception e) {}
		}
		return num;
	}
	public static void setlastedPlay(int levelNum){
		setString("last",String.valueOf(levelNum));
	}
	public static int getlastedPlay(){
		int levelNum=1;
		String temp=decodeToString(getString("last"));
		if(!TextUtils.isEmpty(temp)){
			try {
				levelNum=Integer.parseInt(temp);
			} catch (Exception e) {}
		}
		return levelNum;
	}
	/**
	 * The key is the text "true" and the value is the level number; getLevelLock reads the same
	 * key and falls back to 1.
	 */
	public static void setLevelLock(int levelNum){
		setString(String.valueOf(true),String.valueOf(levelNum));
	}
	public static int getLevelLock(){
		int levelNum=1;
		String temp=decodeToString(getString(String.valueOf(true)));
		if(!TextUtils.isEmpty(temp)){
			try {
				levelNum=Integer.parseInt(temp);
			} catch (Exception e) {}
		}
		return levelNum;
	}
	public static void setBestScore(int levelNum,long score){
		
		
		setString(levelNum+"best", String.valueOf(score));
	}
	public static String getString(String key){
		return gameSave.sharedPreferences.getString(key, "");
	}
	public static void setString(String key,String value){
		// commit writes synchronously before returning, so the value is stored once this call
		// ends.
		gameSave.editor.putString(key, encodeToString(value)).commit();
	}
	@SuppressLint("NewApi")
	private static String encodeToString(String value){
		// getBytes uses the platform charset and DEFAULT adds a line break, so "5" is stored as
		// "NQ==" followed by a newline.
		return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
	}
	@SuppressLint("NewApi")
	private static String decodeToString(String value){
		return new String(Base64.decode(value, Base64.DEFAULT));
	}
}
