/*
 * Joins an online quick game from the room choice, then cancels the loading dialog. The test
 * checks that the room created by the join has been left, so the multiplayer room list is empty
 * again. It also checks that the app has gone from the loading dialog back to the room dialog.
 */
package com.taltafen.domino.andengine.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.ui.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving a room: cancelling the wait for a host leaves the joined room and goes back to the room choice. */
@RunWith(RobolectricTestRunner.class)
public class OnlineLeaveRoomTest {

    @Test
    public void cancellingTheWaitLeavesTheRoom() {
        GameActivity game = TestApp.startOnlineGame(TestApp.startHome());
        TestApp.clickInDialog(game, "OnLineModeDialogFragment", R.id.quick_game);
        TestApp.clickInDialog(game, "OnlineRoomDialogFragment", R.id.join);
        // Joining creates exactly one room before the cancel.
        assertEquals(1, Games.RealTimeMultiplayer.getRooms().size());
        TestApp.clickInDialog(game, "LoadingDialogFragment", R.id.btn_cancel);
        assertTrue(Games.RealTimeMultiplayer.getRooms().isEmpty());
        assertFalse(game.mLoadingDialogFragment.isVisible());
        assertTrue(game.mOnlineRoomDialogFragment.isVisible());
    }
}
