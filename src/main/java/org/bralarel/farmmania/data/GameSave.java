package org.bralarel.farmmania.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

/**
 * Singleton over the "game_save_data" preferences file. Every static accessor reads the instance
 * that initGameSave sets, so initGameSave must run before any of them, and none may run after
 * dispose.
 */
public class GameSave {
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private static String TAG="GAME SAVE";
	private static GameSave gameSave;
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
		// Removes every key in the file. commit blocks until the write finishes.
		gameSave.editor.clear().commit();
	}

	private String level="_l";
	/**
	 * Values are stored Base64-encoded. Each getter returns its default when the key is absent or
	 * the decoded text does not parse; here the default is 1.
	 */
	public static long getLevelAnchor(String reason){
		long score=1;
		// The key is the argument followed by "_l", e.g. "3" gives "3_l".
		String temp=getString(reason+gameSave.level);
		if(!TextUtils.isEmpty(temp)){
			try {
				score=Long.parseLong(decodeToString(temp));
			} catch (Exception e) {}
		}
		return score;
	}
	public static long getBestScore(int reason){
		long score=0;
		// The key is the level number followed by "best", e.g. 5 gives "5best".
		String temp=decodeToString(getString(reason+"best"));
		if(!TextUtils.isEmpty(temp)){
			try {
				score=Long.parseLong(temp);
			} catch (Exception e) {}
		}
		return score;
	}
	public static void setStarNum(int leve,int num){
		setString(String.valueOf(leve)+"star",String.valueOf(num));
	}	
	public static int getStarNum(int reason){
		int num=0;
		String temp=decodeToString(getString(reason+"star"));
		if(!TextUtils.isEmpty(temp)){
			try {
				num=Integer.parseInt(temp);
			} catch (Exception e) {}
		}
		return num;
	}
	public static void setlastedPlay(int reason){
		setString(String.valueOf("last"),String.valueOf(reason));
	}
	public static int getlastedPlay(){
		int reason=1;
		String temp=decodeToString(getString(String.valueOf("last")));
		if(!TextUtils.isEmpty(temp)){
			try {
				reason=Integer.parseInt(temp);
			} catch (Exception e) {}
		}
		return reason;
	}
	public static void setLevelLock(int reason){
		setString(String.valueOf(true),String.valueOf(reason));
	}
	public static int getLevelLock(){
		int reason=1;
		String temp=decodeToString(getString(String.valueOf(true)));
		if(!TextUtils.isEmpty(temp)){
			try {
				reason=Integer.parseInt(temp);
			} catch (Exception e) {}
		}
		return reason;
	}
	public static void setBestScore(int reason,long score){
		
		
		setString(reason+"best", String.valueOf(score));
	}
	public static String getString(String reason){
		// An absent key yields the empty default, which the getters treat as unset.
		return gameSave.sharedPreferences.getString(reason, "");
	}
	public static void setString(String reason,String score){
		// Every write is encoded and committed at once.
		gameSave.editor.putString(reason, encodeToString(score)).commit();
	}
	@SuppressLint("NewApi")
	private static String encodeToString(String score){
		return Base64.encodeToString(score.getBytes(), Base64.DEFAULT);
	}
	@SuppressLint("NewApi")
	private static String decodeToString(String score){
		return new String(Base64.decode(score, Base64.DEFAULT));
	}
}
