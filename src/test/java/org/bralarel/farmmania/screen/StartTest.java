package org.bralarel.farmmania.screen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import org.bralarel.farmmania.data.DataAssets;
import org.bralarel.farmmania.phone.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: loading screen, then the menu with its music. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void loadingScreenThenMenuWithItsMusic() throws Exception {
		// Skips, with the NO_ENGINE message, on machines where libGDX has no natives.
		assumeTrue(Phone.NO_ENGINE, Phone.ENGINE_RUNS);
		Phone phone = new Phone();
		try {
			assertTrue(phone.waitFor(5, () -> phone.screen() instanceof LoadingScreen));
			assertTrue(phone.waitFor(10, () -> phone.screen() instanceof MenuScreen));
			assertNotNull(DataAssets.getAssets().textureAtlas.findRegion("candy26"));
			assertNotNull(DataAssets.getAssets().click);
			assertTrue(DataAssets.getAssets().bgMusic.isPlaying());
		} finally {
			// quit runs even when an assertion fails, so the GL thread stops.
			phone.quit();
		}
	}
}
