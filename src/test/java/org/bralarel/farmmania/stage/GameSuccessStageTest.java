package org.bralarel.farmmania.stage;

import static org.junit.Assert.assertEquals;

import org.bralarel.farmmania.OnPhone;
import org.bralarel.farmmania.data.GameSave;
import org.bralarel.farmmania.screen.PlayScreen;
import org.bralarel.farmmania.screen.SelectScreen;
import org.junit.Test;

/** The won panel. */
public class GameSuccessStageTest extends OnPhone {

	@Test
	public void afterTheLastLevelTheSelectAndNextStillWork() throws Exception {
		GameSave.setLevelLock(80);
		launch();
		PlayScreen play = play(80);
		phone.read(() -> {
			play.updateStatus(play.STATUS_SUCCESS);
			return null;
		});
		assertEquals(80, GameSave.getLevelLock());
		phone.tap(586, 576);
		waitForScreen(SelectScreen.class);
		phone.waitSeconds(0.3);
	}
}
