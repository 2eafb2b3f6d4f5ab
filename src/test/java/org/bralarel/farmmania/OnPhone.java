package org.bralarel.farmmania;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.phone.Phone;
import org.bralarel.farmmania.screen.MenuScreen;
import org.bralarel.farmmania.screen.PlayScreen;
import org.bralarel.farmmania.screen.ScreenManager;
import org.bralarel.farmmania.util.Setting;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job tests that run the game on the phone stand-in: x86 machines only (libGDX 0.9.9's natives). */
@RunWith(RobolectricTestRunner.class)
public abstract class OnPhone {

	protected Phone phone;

	@Before
	public void engineRunsHere() {
		assumeTrue(Phone.NO_ENGINE, Phone.ENGINE_RUNS);
		Setting.soundEnabled = true;
		Setting.musicEnabled = true;
		GameSave.initGameSave(RuntimeEnvironment.getApplication());
	}

	/** Launches the app and waits for the menu. */
	protected void launch() throws Exception {
		phone = new Phone();
		assertTrue(phone.waitFor(15, () -> phone.screen() instanceof MenuScreen));
	}

	@After
	public void quit() {
		if (phone != null) {
			phone.quit();
		}
	}

	/** Waits for a screen of the type and gives it. */
	protected <T> T waitForScreen(Class<T> type) throws Exception {
		assertTrue("no " + type.getSimpleName() + " but " + phone.read(() -> phone.screen()),
				phone.waitFor(15, () -> type.isInstance(phone.screen())));
		return type.cast(phone.read(() -> phone.screen()));
	}

	/** Opens the level as its button in the level select does, and waits for its board to settle. */
	protected PlayScreen play(int level) throws Exception {
		phone.read(() -> {
			ScreenManager.toPlayScreen(phone.game(), level);
			return null;
		});
		PlayScreen play = waitForScreen(PlayScreen.class);
		assertTrue(phone.waitFor(15, () -> play.STATUS == play.STATUS_PLAY));
		return play;
	}

	/** The SDK stand-in's calls logged so far. */
	protected static List<String> sdkCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GucciApi")) {
			calls.add(item.msg);
		}
		return calls;
	}

	protected static TextureRegion picture(Image image) {
		return ((TextureRegionDrawable) image.getDrawable()).getRegion();
	}
}
