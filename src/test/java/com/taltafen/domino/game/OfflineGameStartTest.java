package com.taltafen.domino.game;

import static org.junit.Assert.assertTrue;

import com.taltafen.domino.TestApp;
import com.taltafen.domino.andengine.manager.SceneManager;
import com.taltafen.domino.andengine.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineGameStartTest {

    @Test
    public void playButtonLeadsToTheGameSceneWithTheFirstDominoOnTheBoard() {
        TestApp.startOfflineGame(TestApp.startHome());
        TestApp.idle(5000);
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof GameScene);
        GameScene scene = (GameScene) SceneManager.getInstance().getCurrentScene();
        assertTrue(scene.getBoardManager().getListDominosSpritePlayed().size() >= 1);
    }
}
