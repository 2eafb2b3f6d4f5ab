/*
 * Loads and holds the game's images, sounds and music as one shared AssetManager reached through
 * getAssets. startToLoadAllData queues the texture atlas and creates the empty frame lists. Once
 * the manager has finished loading, startInitAllData copies each named region out of the atlas,
 * loads the standalone background textures and opens the audio files into public fields that other
 * code reads directly. dispose unloads the atlas, releases the standalone textures and audio, and
 * clears the singleton so the next getAssets builds a fresh manager. The play helpers check the
 * flags in Setting before playing anything.
 */
package org.bralarel.farmmania.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

import org.bralarel.farmmania.util.Setting;

public class DataAssets extends AssetManager {
	
	/**
	 * The single shared instance; it is null until getAssets first runs, and null again after
	 * dispose or initDataAssets.
	 */
	private static DataAssets _assets = null;

	/**
	 * Atlas path used both to queue the load and to fetch the loaded atlas, so both calls must see
	 * the same value.
	 */
	public static String GAME_PIC_PACK="pic/farmmania.pack";
		
	// texture
	public TextureAtlas textureAtlas;
	
	/**
	 * Holds whichever region getCandyRegion or getselectedCandyRegion built last; each call
	 * replaces it.
	 */
	public TextureRegion candyRegion;
	
	/**
	 * Only setTargetRegion and getTargetRegion touch this field; the loading methods leave it
	 * null.
	 */
	public TextureRegion targetRegion;
	
	/**
	 * Backed by its own Texture loaded outside the atlas, so dispose releases it separately from
	 * the manager's assets.
	 */
	public TextureRegion menuBackgroundRegion;
					
	public TextureRegion starRegion;
	
	public TextureRegion playingBackgroundRegion; 
	
	public TextureRegion playBackgroundRegion;
	
	public TextureRegion pauseBackgroundRegion;
	      	
	public TextureRegion bg_move;
	
	public TextureRegion bg_logo;
	
	public TextureRegion levelBackgroundRegion;
	
	public TextureRegion levelLocked;
	
	public TextureRegion levelOpenOne;
	public TextureRegion levelOpenTwo;
	public TextureRegion levelOpenThree;
	public TextureRegion levelOpenFour;

	public TextureRegion bg_result;// 弹出对话框的背景图片
	
	public TextureRegion font_rate;
	
	public TextureRegion btn_ok;
	
	public TextureRegion alertBg;	
	
	public TextureRegion score_panel;
	
	public TextureRegion level_panel;
	
	public TextureRegion btn_menuplay;
	
	public TextureRegion btn_play_big;
	
	public TextureRegion btn_playon;
	
	public TextureRegion btn_pause_up;
	
	public TextureRegion btn_next_up;
	
	public TextureRegion btn_share_up;
	
	public TextureRegion btn_menu_up;
	
	public TextureRegion btn_cancel_up;
	
	public TextureRegion btn_continue_up;
	
	public TextureRegion btn_sound_up;
	
	public TextureRegion btn_sound_down;
	
	public TextureRegion btn_sound_off;
	
	public TextureRegion btn_google_up;
	
	public TextureRegion btn_google_yes;	
	
	public TextureRegion btn_exit_up;
	
	public TextureRegion btn_retry;
	
	public TextureRegion btn_menumusicon;
	
	public TextureRegion btn_menumusicoff;
	
	public TextureRegion btn_rank_up;
	
	public TextureRegion btn_rank_down;
	
	public TextureRegion btn_rate_up;
	
	public TextureRegion btn_more;
	
	public TextureRegion headice1;
	
	public TextureRegion headice2;
	
	public TextureRegion headice3;
	
	public TextureRegion bg_bottombg;
	
	public TextureRegion headtarget1;
	
	public TextureRegion headtarget2;
	
	public TextureRegion headtarget3;
	
	public TextureRegion headtarget4;
	
	/**
	 * Six frames, atlas regions eff1 to eff6, kept in index order.
	 */
	public Array<TextureRegion> removeeff;
	
	public TextureRegion candy21light;
	
	public TextureRegion bigLight;
	
	/**
	 * Created empty by startToLoadAllData and not filled by the loading methods.
	 */
	public Array<TextureRegion> sameRemoveAnimo;	
	
	/**
	 * Five frames, bombremove1 to bombremove5.
	 */
	public Array<TextureRegion> bombRemoveAnimo;
	
	/**
	 * Six frames each: rowarrow1 to rowarrow6 here and verticalarrow1 to verticalarrow6 below.
	 */
	public Array<TextureRegion> rowarrowAnimo;
	
	public Array<TextureRegion> verticalarrowAnimo;
	
	public TextureRegion magicFont;
	
	/**
	 * Created empty by startToLoadAllData; addSoundToListForId can append sounds to it.
	 */
	public ArrayList<Sound> clearSounds;
	
	public TextureRegion btn_resume;
	
	public TextureRegion btn_x;
	
	public TextureRegion font_pause;
	
	public TextureRegion score;

	public TextureRegion bg_failed;
	
	public ArrayList<TextureRegion> googleSpriteList;
	
	/**
	 * Atlas regions ice1 to ice3, stored at indexes 0 to 2.
	 */
	public ArrayList<TextureRegion> backTileList;
	
	public Array<TextureRegion> alertAnimo; 
	
	/**
	 * Eight frames, each read from its own png file rather than from the atlas.
	 */
	public Array<TextureRegion> verticalAnimo;
	
	/**
	 * Eleven frames, line1 to line11.
	 */
	public Array<TextureRegion> lineAnimo;
	
	public TextureRegion font_target;// 目标
	
	public TextureRegion font_nomove;
	
	public TextureRegion bg_barrier;
	
	public TextureRegion font_targetfont;
	
	public TextureRegion font_targetscore;
	
	public TextureRegion star_gray;// gray star
	
	/**
	 * Filled from the atlas region bg_starpurple.
	 */
	public TextureRegion star_yellow;
	
	public TextureRegion target1; // target 1
	
	public TextureRegion target2; // target 2
	
	public TextureRegion target3; // target 3
	
	public TextureRegion target4; // target 4
	
	public TextureRegion targetice1; // 冰块 1
	
	public TextureRegion targetice2; // 冰块 2
	
	public TextureRegion targetice3; // 冰块 3
	
	public TextureRegion targetSmallToy;
	
	public TextureRegion targetBigToy;	
	
	public TextureRegion targetcomplete;
	
	public TextureRegion bg_toytarget; 
	
	public TextureRegion btn_music_up;
	
	public TextureRegion btn_music_off;
	
	public TextureRegion bg_scoresucces;
	
	public TextureRegion bg_scoreover;
	
	public TextureRegion point;
	
	public TextureRegion hint;
	
	public TextureRegion font_over;
	
	public TextureRegion backlight;
	
	public TextureRegion playHeadBackgroundRegion;
	
	public TextureRegion hintplay;
	
	public TextureRegion btn_home;
	
	public TextureRegion btn_soundon2;
	
	public TextureRegion btn_soundoff2;
	
    /**
     * Filled from the atlas region candy23.
     */
    public TextureRegion bg_target_toy;
	
	public TextureRegion star1;
	
	public TextureRegion star2;
	
	public TextureRegion star3;
	
	public TextureRegion littleStar;
	
 	// sound
	public Sound stepsound;
	
	public Sound popsound;
	
	public Music playingMusic;
	
	public Music bgMusic;  
	
	public Sound click;
	
	public Sound bombsound;
	
	public Sound losesound;
	
	public Sound successsound;
	
	public Sound rowSound;
	
	public Sound sameSound;
	
	public Sound removeSound;
	
	public Sound magictime;
	
	public Sound nomoves;
	
	public Sound touchdown;
	
	public Sound toysound;
	
	/**
	 * Disposes any current instance so the next getAssets starts over with an empty manager; the
	 * assignment also covers the case where no instance existed.
	 */
	public static void initDataAssets(){
		if(_assets != null){
			_assets.dispose();
		}		
		_assets = null;
	}
	
	/**
	 * Creates the manager on first use or after dispose; otherwise it returns the same instance.
	 */
	public static DataAssets getAssets(){
		if(_assets == null){
			_assets = new DataAssets();
		}
		return _assets;
	}
	
	@Override
	public synchronized void dispose() {
		// clear unloads everything the manager queued, which is the atlas, so every region
		// ImageData copied from it now points at a released texture and must not be drawn.
		clear();
		super.dispose();
		// The pictures loaded outside the pack, the sounds and the music are not the manager's.
		for (TextureRegion region : new TextureRegion[] {menuBackgroundRegion, levelBackgroundRegion,
				playingBackgroundRegion, playBackgroundRegion, magicFont, alertBg, hint}) {
			// The null checks cover a dispose that runs before startInitAllData, when these fields
			// were never set.
			if (region != null) region.getTexture().dispose();
		}
		for (Disposable sound : new Disposable[] {playingMusic, bgMusic, click, bombsound, losesound,
				successsound, rowSound, sameSound, removeSound, magictime, nomoves, touchdown,
				toysound, stepsound, popsound}) {
			if (sound != null) sound.dispose();
		}
		// Once the singleton is dropped, the next getAssets creates a new manager, which needs
		// startToLoadAllData and startInitAllData run again.
		_assets=null;		
	}
	
	public void startToLoadAllData(){
		// This only queues the atlas. The manager loads it over later update calls or
		// finishLoading, and get in ImageData throws until loading is done. It uses the singleton,
		// not this, so call it on the instance returned by getAssets.
		_assets.load(GAME_PIC_PACK, TextureAtlas.class);
		// Fresh lists on each load keep frames from an earlier load from piling up. Running
		// startInitAllData before this on a new instance would append into null lists.
		backTileList=new ArrayList<TextureRegion>();
		googleSpriteList=new ArrayList<TextureRegion>();
		bombRemoveAnimo=new Array<TextureRegion>();
		sameRemoveAnimo=new Array<TextureRegion>();
		removeeff=new Array<TextureRegion>();
		clearSounds=new ArrayList<Sound>();
		alertAnimo=new Array<TextureRegion>();
		verticalAnimo=new Array<TextureRegion>();
		rowarrowAnimo=new Array<TextureRegion>();
		verticalarrowAnimo=new Array<TextureRegion>();
		lineAnimo=new Array<TextureRegion>();
	}
	
	public void startInitAllData(){
		// Does nothing when no manager exists, for example after dispose.
		if(_assets!=null){
			ImageData();
			SoundData();
		}
	}
	private void ImageData() {
		textureAtlas=_assets.get(GAME_PIC_PACK);
		
		// Large backgrounds are separate Texture files, not atlas regions; dispose frees these
		// seven through their regions.
		menuBackgroundRegion=new TextureRegion(new Texture(Gdx.files.internal("pic/bg2/bg_menu.jpg")));
		
		// Each atlas region is wrapped in a new TextureRegion that shares the atlas texture, so
		// changing a copy's bounds or flip leaves the atlas untouched. findRegion returns null for
		// an unknown name, and the copy constructor then fails.
		bg_logo = new TextureRegion(textureAtlas.findRegion("bg_logo"));

		btn_menuplay=new TextureRegion(textureAtlas.findRegion("btn_menuplay"));
		
		btn_google_up=new TextureRegion(textureAtlas.findRegion("btn_google"));
		
		btn_google_yes=new TextureRegion(textureAtlas.findRegion("btn_googlelogin"));
				
		// Both rank fields copy the same btn_rank region.
		btn_rank_up=new TextureRegion(textureAtlas.findRegion("btn_rank"));
		
		btn_rank_down=new TextureRegion(textureAtlas.findRegion("btn_rank"));
		
		btn_rate_up=new TextureRegion(textureAtlas.findRegion("btn_rate"));
		
		btn_sound_up=new TextureRegion(textureAtlas.findRegion("btn_sound_on"));
		
		btn_sound_down=new TextureRegion(textureAtlas.findRegion("btn_sound_off"));
		
		btn_sound_off=new TextureRegion(textureAtlas.findRegion("btn_sound_on"));
		
		btn_menumusicon=new TextureRegion(textureAtlas.findRegion("btn_menumusicon"));
		
		btn_menumusicoff=new TextureRegion(textureAtlas.findRegion("btn_menumusicoff"));
		
		levelBackgroundRegion =new TextureRegion(new Texture(Gdx.files.internal("pic/bg_level.jpg")));
		
		levelLocked=new TextureRegion(textureAtlas.findRegion("bg_levellocked"));
		
		levelOpenOne=new TextureRegion(textureAtlas.findRegion("level1"));
		
		levelOpenTwo=new TextureRegion(textureAtlas.findRegion("level2"));
		
		levelOpenThree=new TextureRegion(textureAtlas.findRegion("level3"));
		
		levelOpenFour=new TextureRegion(textureAtlas.findRegion("level4"));
		
		star1=new TextureRegion(textureAtlas.findRegion("star1"));
		
		star2=new TextureRegion(textureAtlas.findRegion("star2"));
		
		star3=new TextureRegion(textureAtlas.findRegion("star3"));
		
		playingBackgroundRegion= new TextureRegion(new Texture(Gdx.files.internal("pic/bg2/bg_playingpanel.png")));

		btn_pause_up=new TextureRegion(textureAtlas.findRegion("btn_pause"));
		
		playBackgroundRegion = new TextureRegion(new Texture(Gdx.files.internal("pic/bg2/bg_playing.jpg")));	
				
		bg_move=new TextureRegion(textureAtlas.findRegion("bg_head"));
		
		targetcomplete=new TextureRegion(textureAtlas.findRegion("bg_complete"));
		
		magicFont=new TextureRegion(new Texture(Gdx.files.internal("pic/bg2/bg_magictime.png")));
		
		font_nomove=new TextureRegion(textureAtlas.findRegion("nomove"));
		
		bg_barrier =new TextureRegion(textureAtlas.findRegion("ice4"));		
		
		score_panel=new TextureRegion(textureAtlas.findRegion("score_panel"));
		
		level_panel=new TextureRegion(textureAtlas.findRegion("level_panel"));
		
		headice1=new TextureRegion(textureAtlas.findRegion("targetice1"));
		
		headice2=new TextureRegion(textureAtlas.findRegion("targetice2"));
		
		headice3=new TextureRegion(textureAtlas.findRegion("targetice3"));
		
		headtarget1=new TextureRegion(textureAtlas.findRegion("head_target1"));
		
		headtarget2=new TextureRegion(textureAtlas.findRegion("head_target2"));
		
		headtarget3=new TextureRegion(textureAtlas.findRegion("head_target3"));
		
		headtarget4=new TextureRegion(textureAtlas.findRegion("head_target4"));
		
		bg_bottombg=new TextureRegion(textureAtlas.findRegion("bg_bottombg"));	
		
		font_targetfont=new TextureRegion(textureAtlas.findRegion("font_headtarget"));
		
		candy21light=new TextureRegion(textureAtlas.findRegion("candy21_light"));
		
		bigLight=new TextureRegion(textureAtlas.findRegion("biglight"));
		
		// btn_resume uses the btn_play region.
		btn_resume=new TextureRegion(textureAtlas.findRegion("btn_play"));
		
		btn_x=new TextureRegion(textureAtlas.findRegion("btn_x"));
		
		btn_retry=new TextureRegion(textureAtlas.findRegion("btn_retry"));
		
		btn_music_up=new TextureRegion(textureAtlas.findRegion("btn_musicon"));
		
		btn_music_off=new TextureRegion(textureAtlas.findRegion("btn_musicoff"));
		
		font_pause=new TextureRegion(textureAtlas.findRegion("font_pause"));
		
		btn_soundon2=new TextureRegion(textureAtlas.findRegion("btn_soundon2"));
		
		btn_soundoff2=new TextureRegion(textureAtlas.findRegion("btn_soundoff2"));
		
		bg_target_toy=new TextureRegion(textureAtlas.findRegion("candy23"));
		
		font_targetscore=new TextureRegion(textureAtlas.findRegion("bt_scoretarget"));
		
		font_target=new TextureRegion(textureAtlas.findRegion("bg_icetarget"));
		
		bg_toytarget=new TextureRegion(textureAtlas.findRegion("bg_toytarget"));
		
		targetice1=new TextureRegion(textureAtlas.findRegion("bg_targetice1"));
		
		targetice2=new TextureRegion(textureAtlas.findRegion("bg_targetice2"));
		
		targetice3=new TextureRegion(textureAtlas.findRegion("bg_targetice3"));
		
		target1=new TextureRegion(textureAtlas.findRegion("target1"));
		
		target2=new TextureRegion(textureAtlas.findRegion("target2"));
		
		target3=new TextureRegion(textureAtlas.findRegion("target3"));
		
		target4=new TextureRegion(textureAtlas.findRegion("target4"));
		
		btn_share_up=new TextureRegion(textureAtlas.findRegion("btn_share"));
		
		btn_next_up=new TextureRegion(textureAtlas.findRegion("btn_next"));
		
		star_gray=new TextureRegion(textureAtlas.findRegion("bg_stargray"));
		
		star_yellow=new TextureRegion(textureAtlas.findRegion("bg_starpurple"));
		
		btn_menu_up=new TextureRegion(textureAtlas.findRegion("btn_menu"));
		
		bg_scoresucces=new TextureRegion(textureAtlas.findRegion("bg_scoresucces"));
		
		// point uses the region named bg.
		point=new TextureRegion(textureAtlas.findRegion("bg"));
		
		btn_more=new TextureRegion(textureAtlas.findRegion("btn_more"));
		
		backlight=new TextureRegion(textureAtlas.findRegion("bg_light"));
		
		bg_scoreover=new TextureRegion(textureAtlas.findRegion("bg_scoreover"));
		
		font_over=new TextureRegion(textureAtlas.findRegion("font_over"));
		
        alertBg=new TextureRegion(new Texture(Gdx.files.internal("pic/bg2/diaphaneitybground.png")));
		
		bg_result=new TextureRegion(textureAtlas.findRegion("bg_panel"));
		
		font_rate=new TextureRegion(textureAtlas.findRegion("font_rate"));
		
		btn_ok=new TextureRegion(textureAtlas.findRegion("btn_ok"));
        
        hint=new TextureRegion(new Texture(Gdx.files.internal("pic/bg2/hint.png")));
      
        hintplay= new TextureRegion(textureAtlas.findRegion("hintplay"));
		
		// Indexed frames eff1 to eff6, appended after whatever the list already holds.
		addTextRegionToListForId(removeeff, textureAtlas, 6, "eff");		
		
		addTextRegionToListForId(backTileList, textureAtlas, 3, "ice");
		
		// Eight frames read as the files pic/bg2/verticalremove1.png to verticalremove8.png.
		addTextRegionToListForBg2(verticalAnimo, textureAtlas, 8, "verticalremove");
		
		addTextRegionToListForId(rowarrowAnimo, textureAtlas, 6, "rowarrow");
		
		addTextRegionToListForId(verticalarrowAnimo, textureAtlas, 6, "verticalarrow");
		
		addTextRegionToListForId(bombRemoveAnimo, textureAtlas, 5, "bombremove");
		
		addTextRegionToListForId(lineAnimo, textureAtlas, 11, "line");
		
	}

	/**
	 * The region name is built from the type; for example, type 3 looks up candy3. Each call
	 * allocates a new region and overwrites candyRegion, so a caller keeping an earlier result is
	 * unaffected by later calls.
	 */
	public TextureRegion getCandyRegion(int type) {
		candyRegion=new TextureRegion(textureAtlas.findRegion("candy"+type));
		return candyRegion;
	}

	/**
	 * Same scheme with the selectedcandy prefix, so type 3 gives selectedcandy3.
	 */
	public TextureRegion getselectedCandyRegion(int type){
		candyRegion=new TextureRegion(textureAtlas.findRegion("selectedcandy"+type));
		return candyRegion;
	}
	
	/**
	 * Unlike the ForId helpers, the name gets no index, so size 3 appends three copies of the
	 * single region named prefixName; a size below 1 appends nothing.
	 */
	public void addTextRegionToList(Array<TextureRegion> list,TextureAtlas atlas,int size,String prefixName){
		for (int i = 1; i <= size; i++) {
			list.add(new TextureRegion(atlas.findRegion(prefixName)));
		}
	}	
	/**
	 * Each call creates new Sound and Music objects, and nothing here releases the previous ones;
	 * dispose releases the last.
	 */
	private void SoundData() {		
		// Music streams from its file while playing, while Sound decodes the whole clip into
		// memory, which suits the short effects below.
		playingMusic=Gdx.audio.newMusic(Gdx.files.internal("se/playingmusic.ogg"));		
		
		bgMusic=Gdx.audio.newMusic(Gdx.files.internal("se/bgmusic.ogg"));
		
		click=Gdx.audio.newSound(Gdx.files.internal("se/click.ogg"));
		
		bombsound=Gdx.audio.newSound(Gdx.files.internal("se/bombsound.ogg"));
		
		losesound=Gdx.audio.newSound(Gdx.files.internal("se/lose.ogg"));
		
		successsound=Gdx.audio.newSound(Gdx.files.internal("se/success.ogg"));
		
		rowSound=Gdx.audio.newSound(Gdx.files.internal("se/rowsound.ogg"));
		
		sameSound=Gdx.audio.newSound(Gdx.files.internal("se/samsound.ogg"));
		
		removeSound=Gdx.audio.newSound(Gdx.files.internal("se/remove.ogg"));
		
		magictime=Gdx.audio.newSound(Gdx.files.internal("se/magictime.ogg"));
		
		nomoves=Gdx.audio.newSound(Gdx.files.internal("se/nomoves.ogg"));
		
		touchdown=Gdx.audio.newSound(Gdx.files.internal("se/touchdown.ogg"));
		
		toysound=Gdx.audio.newSound(Gdx.files.internal("se/toyremove.ogg"));
	
		stepsound=Gdx.audio.newSound(Gdx.files.internal("se/stepsound.ogg"));
		
	    popsound=Gdx.audio.newSound(Gdx.files.internal("se/pop.ogg"));
		
       
    }
	
	public static void playSoundClick(){
		// Requires startInitAllData to have run; before that, click is still null.
		if(Setting.soundEnabled){
			DataAssets.getAssets().playSound(DataAssets.getAssets().click);	
		}
	}
	
	public  static void playSound(Sound sound){
		if(Setting.soundEnabled){
			// Plays at full volume (1). The returned instance id is dropped, so a single playback
			// can't be stopped on its own, and sound must be non-null.
			sound.play(1);
		}
	}         
	public  void playMusic(Music music){	
		if(Setting.musicEnabled){
			// Starts the music, then sets it to loop so it restarts at the end. With music
			// disabled nothing changes, including music that is already playing.
			music.play();
			music.setLooping(true);
		}
	}
	
	public  void stopMusic(Music music){	
		// Stops whether or not music is enabled, so turning music off can still silence a playing
		// track; after stop, the next play starts from the beginning.
		if(music.isPlaying()){
			music.stop();
		}
	}
	/**
	 * Appends regions prefixName1 through prefixName followed by size; for example, "ice" with 3
	 * gives ice1, ice2, ice3. This overload and the Array one differ only in list type.
	 */
	public void addTextRegionToListForId(ArrayList<TextureRegion> list, TextureAtlas atlas, 
			int size, String prefixName) {
			for (int i = 1; i <= size; i++) {
				list.add(new TextureRegion(atlas.findRegion(prefixName+i)));
			}
		}

	public void addTextRegionToListForId(Array<TextureRegion> list, TextureAtlas atlas, 
		int size, String prefixName) {
		for (int i = 1; i <= size; i++) {
			list.add(new TextureRegion(atlas.findRegion(prefixName+i)));
		}
	}
	
	public void addTextRegionToListForBg2(Array<TextureRegion> list, TextureAtlas atlas, 
		int size, String prefixName) {
		for (int i = 1; i <= size; i++) {
			// Each frame gets its own Texture from pic/bg2; for example, "verticalremove" with 2
			// reads verticalremove1.png and verticalremove2.png. The manager does not track these
			// textures.
			list.add(new TextureRegion(new Texture(Gdx.files.internal("pic/bg2/"+prefixName+i+".png"))));
		}
	}

	/**
	 * The path is prefix, then index, then suffix, so the caller supplies folder and extension;
	 * each file becomes its own Texture.
	 */
	public void addTextRegionToListForId(ArrayList<TextureRegion> list, int size,String prefixName,String suffixName){
		for (int i = 1; i <= size; i++) {
			list.add(new TextureRegion(new Texture(Gdx.files.internal(prefixName+i+suffixName))));
		}
	}
	
	/**
	 * Same path scheme for audio: size 2 opens prefixName1suffixName and prefixName2suffixName as
	 * Sounds, appended in index order.
	 */
	public void addSoundToListForId(ArrayList<Sound> list, int size,String prefixName,String suffixName){
		for (int i = 1; i <= size; i++) {
			list.add(Gdx.audio.newSound(Gdx.files.internal(prefixName+i+suffixName)));
		}
	}
		

	public TextureRegion getTargetRegion() {
		return targetRegion;
	}

	public void setTargetRegion(TextureRegion targetRegion) {
		this.targetRegion = targetRegion;
	}
}
