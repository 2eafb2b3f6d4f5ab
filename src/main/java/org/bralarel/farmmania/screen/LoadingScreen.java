/*
 * Loading screen: show builds two stages and an animated bar, and render draws them and polls
 * DataAssets until it reports loading done. At that point it runs startInitAllData once and
 * schedules a timer that moves to the main screen after delayTime seconds. The bar animation runs
 * on fixed durations and is not tied to real progress. show must run before render or dispose,
 * since the stages are created there; the screen takes input itself but handles nothing.
 */
package org.bralarel.farmmania.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

import org.bralarel.farmmania.actor.Light;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.game.MainGame;

public class LoadingScreen extends BaseScreen implements Screen,InputProcessor {
	private Stage stage;
	private Stage bgstage;
	public LoadingScreen(MainGame game) {
		super(game);
	}

	@Override
	public void dispose() {
		// The stages are created in show, so they are null until show has run. The pictures'
		// textures are this screen's own.
		for (Actor actor : bgstage.getActors()) {
			if (actor instanceof Image) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture().dispose();
		}
		stage.dispose();
		bgstage.dispose();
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
		bgstage.act(delta);
		bgstage.draw();
		stage.act(delta);
		stage.draw();
		
		
		// openTask keeps the init call and the timer from being repeated on every frame after
		// loading ends.
		if(DataAssets.getAssets().update()&&!openTask){			
			DataAssets.getAssets().startInitAllData();
			Timer.schedule(task, delayTime);
			openTask = true;
		}
	}
	
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}
	@Override
	public void show() {
		// Back is caught so the platform does not treat it as leaving the app while loading.
		Gdx.input.setCatchBackKey(true);
		bgstage=new Stage(800f, 1280f, false);
		stage = new Stage(800f, 1280f, false);
		initUi();
		Gdx.input.setInputProcessor(this);
	}
	
	/**
	 * Seconds between loading finishing and the switch to the main screen.
	 */
	private float delayTime=1.5f;
	private boolean openTask=false;
	private Timer.Task task=new Timer.Task() {
		
		@Override
		public void run() {
			
			ScreenManager.toMainScreen(mGame);
		}
	};
	private void initUi(){
		Image image=new Image(new Texture(Gdx.files.internal("pic/bg_loading.png")));
		image.setWidth(800f);
		image.setHeight(1280f);
		bgstage.addActor(image);
		Image loadingactor=new Image(new Texture(Gdx.files.internal("pic/loadingbar.png")));
		// Centred horizontally at the same height as the fill bar, which is added after it and so
		// drawn over it.
		loadingactor.setPosition((800f-loadingactor.getWidth())/2, 604.16003f);
		bgstage.addActor(loadingactor);
		
		Image scrollbar=new Image(new Texture(Gdx.files.internal("pic/scorllbar.png")));
		float w=scrollbar.getWidth();
		float h=scrollbar.getHeight();
		// The fill starts at zero width and grows in five steps to 15, 35, 68, 82 and 100 percent
		// of its texture width, taking 0.9 + 1.2 + 0.6 + 0.8 + 0.6 = 4.1 seconds.
		scrollbar.setSize(0, h);
		scrollbar.setPosition((800f-w)/2, 604.16003f);
		scrollbar.addAction(Actions.sequence(Actions.sizeTo(w*0.15f, h, 0.9f),Actions.sizeTo(w*0.35f, h, 1.2f),
				Actions.sizeTo(w*0.68f, h, 0.6f),Actions.sizeTo(w*0.82f, h, 0.8f),Actions.sizeTo(w, h, 0.6f)));
		bgstage.addActor(scrollbar);
		
		Light light = new Light();
		light.setPosition(24, 588.8f);
		// The light follows the same schedule, moving to x values equal to those fractions of the
		// bar width.
		light.addAction(Actions.sequence(Actions.moveTo(w*0.15f, light.getY(), 0.9f),Actions.moveTo(w*0.35f, light.getY(), 1.2f),
				Actions.moveTo(w*0.68f, light.getY(), 0.6f),Actions.moveTo(w*0.82f, light.getY(), 0.8f),Actions.moveTo(w, light.getY(), 0.6f)));
		bgstage.addActor(light);
		
	}
	@Override
	public boolean keyDown(int keycode) {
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

}
