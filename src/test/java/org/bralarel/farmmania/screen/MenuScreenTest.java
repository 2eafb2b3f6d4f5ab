/*
 * Taps the menu's buttons at fixed screen points on its bottomStage and checks what each does:
 * opening the level select, the SDK calls, the music and sound switches with their pictures, and
 * BACK ending the app.
 */
package org.bralarel.farmmania.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.bralarel.farmmania.OnPhone;
import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.util.Setting;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The menu's buttons and BACK. */
public class MenuScreenTest extends OnPhone {

	@Test
	public void playOpensTheLevelSelect() throws Exception {
		launch();
		phone.tap(380, 563);
		waitForScreen(SelectScreen.class);
	}

	@Test
	public void moreRankAndRateReachTheSdk() throws Exception {
		launch();
		phone.tap(70, 956);
		phone.tap(670, 256);
		phone.tap(490, 256);
		assertTrue(sdkCalls().contains("onApi MODE_IMAGINECN_MORE  0"));
		assertTrue(sdkCalls().contains("onApi MODE_GAME_CENTER_LEADERBIADRD_SHOW_ALL  0"));
		assertTrue(sdkCalls().contains("onApi MODE_IMAGINECN_RATE  0"));
	}

	@Test
	public void musicButtonStopsAndRestartsTheMenuMusic() throws Exception {
		launch();
		DataAssets assets = DataAssets.getAssets();
		Image music = button(310, 256);
		phone.tap(310, 256);
		assertFalse(Setting.musicEnabled);
		assertFalse(assets.bgMusic.isPlaying());
		assertSame(assets.btn_menumusicoff, picture(music));
		phone.tap(310, 256);
		assertTrue(Setting.musicEnabled);
		assertTrue(assets.bgMusic.isPlaying());
		assertSame(assets.btn_menumusicon, picture(music));
	}

	@Test
	public void soundButtonSilencesTheClicks() throws Exception {
		launch();
		DataAssets assets = DataAssets.getAssets();
		AtomicInteger clicks = new AtomicInteger();
		// The click sound is replaced by a dynamic proxy that counts play calls; it answers 0L to
		// methods returning long, as play does, and null to the rest.
		assets.click = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(proxy, method, args) -> {
					if (method.getName().equals("play")) clicks.incrementAndGet();
					return method.getReturnType() == long.class ? 0L : null;
				});
		Image sound = button(130, 256);
		phone.tap(130, 256);
		assertFalse(Setting.soundEnabled);
		assertSame(assets.btn_sound_down, picture(sound));
		// Taking the count after the switch's own tap lets the next tap, on (490, 256), show
		// whether a click is played while sound is off.
		int before = clicks.get();
		phone.tap(490, 256);
		assertEquals("a click while the sound is off", before, clicks.get());
		phone.tap(130, 256);
		assertTrue(Setting.soundEnabled);
		assertSame(assets.btn_sound_up, picture(sound));
		// With sound back on, the same tap plays exactly one click.
		phone.tap(490, 256);
		assertEquals(before + 1, clicks.get());
	}

	@Test
	public void backAsksTheSdkToExitAndTheAppEnds() throws Exception {
		launch();
		// BACK on the menu sends the SDK's exit call, and the activity then finishes.
		phone.back();
		assertTrue(sdkCalls().contains("onApi MODE_IMAGINECN_EXIT  0"));
		assertTrue(phone.finished());
	}

	/**
	 * bottomStage is private to the menu screen, so reflection reads it on the game's thread; hit
	 * then gives the button Image under the point.
	 */
	private Image button(float x, float y) throws Exception {
		return phone.read(() -> {
			Stage stage = ReflectionHelpers.getField(phone.screen(), "bottomStage");
			return (Image) stage.hit(x, y, true);
		});
	}
}
