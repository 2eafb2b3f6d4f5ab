/*
 * Main menu: show starts the background music, creates the stages, adds the background, logo and
 * six buttons, and routes input to the button stage and then to this screen. Play opens the level
 * screen; the more, rank, rate and exit actions call GucciApi; the music and sound buttons flip
 * the static Setting flags and swap their pictures. Back is handled in keyDown through the STATUS
 * field and updateStatus. Both stages are null until show runs, which is why rendering and
 * disposal check for null.
 */
package org.bralarel.farmmania.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gucci.GucciApi;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.game.MainGame;
import org.bralarel.farmmania.util.MClickListener;
import org.bralarel.farmmania.util.Setting;

public class MenuScreen extends BaseScreen implements Screen,InputProcessor,
GestureDetector.GestureListener{

	private Stage bgLevelsStage;
	private Stage bottomStage;
	ImageButton playBtn;
	public static final float HEIGHTPOINT=0.15f;
	public float touchBaseX;
	public float touchBaseY;
	/**
	 * Values for STATUS, which keyDown and updateStatus compare against.
	 */
	public final int STATUS_IDEN=2;
	public final int STATUS_PAUSE=1;
	public final int STATUS_EXIT=3;

	
	public int STATUS=STATUS_IDEN;
	boolean flag=true;
	
	public MenuScreen(MainGame game) {
		super(game);
		
		
		
	}

	@Override
	public void dispose() {
		stageDispose(bottomStage);
		stageDispose(bgLevelsStage);
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);		
		stageRender(bgLevelsStage,delta);
		stageRender(bottomStage,delta);


		
		
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		// Music starts before the stages exist; the same shared bgMusic is later stopped or
		// restarted by the music button.
		DataAssets.getAssets().playMusic(DataAssets.getAssets().bgMusic);
		initStage();
		initBG();
		initBottomStage();
		// This sets input to the button stage alone; the multiplexer below then replaces it so
		// keyDown also receives Back.
		updateStatus(STATUS_IDEN);
		InputMultiplexer im = new InputMultiplexer();		
		// The stage comes first so button listeners see touches before this screen's own handlers,
		// which all return false.
		im.addProcessor(bottomStage);
		im.addProcessor(this);
		Gdx.input.setInputProcessor(im);
	}
	private void initBottomStage() {
		
		Image bg_2 = new Image(DataAssets.getAssets().menuBackgroundRegion);
		// The background goes into bgLevelsStage, which render draws first, so it sits behind
		// every button.
		bgLevelsStage.addActor(bg_2);

		Image bg_logo = new Image(DataAssets.getAssets().bg_logo);
		bg_logo.setPosition((800f-bg_logo.getWidth())/2, 768f);
		bottomStage.addActor(bg_logo);
		
		Image btn_play= new Image(DataAssets.getAssets().btn_menuplay);
		// Centred, then moved 20 units left.
		btn_play.setPosition((800f-btn_play.getWidth())/2-20, 492.8f);
		btn_play.addListener(new MClickListener(btn_play) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Switching screens happens before the listener's own touchUp runs.
				ScreenManager.toLevelScreen(mGame);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		bottomStage.addActor(btn_play);

		final Image btn_more = new Image(DataAssets.getAssets().btn_more);
		btn_more.setPosition(10, 896);
		btn_more.addListener(new MClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				GucciApi.onApi(GucciApi.Gucci_Enum.MODE_IMAGINECN_MORE, "", 0L);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		bottomStage.addActor(btn_more);

		Image btn_rank = new Image(DataAssets.getAssets().btn_rank_up);
		// The bottom row sits at y 192 with offsets of -270, -90, +90 and +270 from centre for
		// sound, music, rate and rank, 180 units apart.
		btn_rank.setPosition((800f-btn_rank.getWidth())/2+270, 192);
		btn_rank.addListener(new MClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				GucciApi.onApi(GucciApi.Gucci_Enum.MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL, "", 0L);
				super.touchUp(event, x, y, pointer, button);
			}
		});

			bottomStage.addActor(btn_rank);

		Image btn_rate = new Image(DataAssets.getAssets().btn_rate_up);
		btn_rate.setPosition((800f-btn_rate.getWidth())/2+90, 192);
		btn_rate.addListener(new MClickListener(btn_rate) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				GucciApi.onApi(GucciApi.Gucci_Enum.MODE_IMAGINECN_RATE, "", 0L);
				super.touchUp(event, x, y, pointer, button);
			}
		});

					bottomStage.addActor(btn_rate);
		// Despite the names, the music-on picture is shown while Setting.musicEnabled is true and
		// the music-off picture otherwise; the initial pick below uses the same rule.
		final TextureRegionDrawable musicDisableDrawable = new TextureRegionDrawable(DataAssets.getAssets().btn_menumusicon);
		final TextureRegionDrawable musicEnableDrawable = new TextureRegionDrawable(DataAssets.getAssets().btn_menumusicoff);
		final Image musicImage = new Image(Setting.musicEnabled?musicDisableDrawable:musicEnableDrawable);
		musicImage.setPosition((800f-musicImage.getWidth())/2-90, 192);
		musicImage.addListener(new MClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The flag is flipped after the listener's own touchUp, then the picture and
				// playback follow the new value.
				super.touchUp(event, x, y, pointer, button);
				Setting.musicEnabled = !Setting.musicEnabled;
				if(Setting.musicEnabled){
					DataAssets.getAssets().playMusic(DataAssets.getAssets().bgMusic);
					musicImage.setDrawable(musicDisableDrawable);
				}else{
					if(DataAssets.getAssets().bgMusic.isPlaying()){
						DataAssets.getAssets().stopMusic(DataAssets.getAssets().bgMusic);
					}
					musicImage.setDrawable(musicEnableDrawable);
				}
			}
		});
		bottomStage.addActor(musicImage);
		
		
		final TextureRegionDrawable soundDisableDrawable = new TextureRegionDrawable(DataAssets.getAssets().btn_sound_up);
		final TextureRegionDrawable soundEnableDrawable = new TextureRegionDrawable(DataAssets.getAssets().btn_sound_down);
		// The sound-off picture is shown only while the finger is down: touchDown sets it and
		// touchUp replaces it with the picture for the new setting.
		final TextureRegionDrawable soundEnableDrawable2 = new TextureRegionDrawable(DataAssets.getAssets().btn_sound_off);
		
		final Image soundImage = new Image(Setting.soundEnabled?soundDisableDrawable:soundEnableDrawable);
		soundImage.setPosition((800f-soundImage.getWidth())/2-270, 192);
		bottomStage.addActor(soundImage);		
		soundImage.addListener(new MClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				soundImage.setDrawable(soundEnableDrawable2);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Only the flag and the picture change here; no sound is played or stopped.
				Setting.soundEnabled = !Setting.soundEnabled;
				if(Setting.soundEnabled){
					soundImage.setDrawable(soundDisableDrawable);
				}else{
					soundImage.setDrawable(soundEnableDrawable);
				}
			}
		});
		
		

	}



	private void initBG(){
		

		

		
		
		 
	}

	

	private void initStage(){
		bgLevelsStage=new Stage(800f, 1280f, false);
		// The third argument keeps the aspect ratio for the button stage only; the background
		// stage stretches to fill the screen.
		bottomStage=new Stage(800f, 1280f, true);
		
	}
	/**
	 * Null checks let dispose and render run even if show never created the stages.
	 */
	private void stageDispose(Stage stage){
		if(stage!=null){
			stage.dispose();
		}
	}
	private void stageRender(Stage stage,float delta){
		if(stage!=null){
			stage.act(delta);
			stage.draw();
		}
	}
	
	

	@Override
	public boolean keyDown(int keycode) {
		// On Back, STATUS_IDEN leads to the exit request; the main-screen branch runs only while
		// STATUS holds STATUS_EXIT.
		if (keycode == Keys.BACK) {
			
			
			if(STATUS==STATUS_IDEN){
				
				updateStatus(STATUS_EXIT);
				
			}else if(STATUS==STATUS_EXIT){
				ScreenManager.toMainScreen(mGame);
			}

		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	/**
	 * Builds a fresh multiplexer on each call. STATUS_PAUSE only records the status; STATUS_IDEN
	 * records it and gives input to the button stage alone, so this screen's keyDown stops
	 * receiving keys; STATUS_EXIT sends the exit request without changing STATUS.
	 */
	public void updateStatus(int status){
		InputMultiplexer im = new InputMultiplexer();	
		switch (status) {
		case STATUS_PAUSE:
			STATUS=status;

			break;
	
		case STATUS_IDEN:
			STATUS=status;
			im.addProcessor(bottomStage);
			Gdx.input.setInputProcessor(im);
			
			break;
		case STATUS_EXIT:
			GucciApi.onApi(GucciApi.Gucci_Enum.MODE_IMAGINECN_EXIT, "", 0L);
			break;
		default:
			break;
		}
	}
	
	

}
