/*
 * Starts an online game and drives the online-mode dialog's invite and inbox buttons through the
 * Games stub. open clicks a button, takes the next for-result intent and checks its request code,
 * and that intent is then handed back with a result. A cancelled result must leave no loading
 * dialog and no room, while an OK result carrying an Invitation must show the loader, open one
 * room and mark the game as one with friends.
 */
package com.taltafen.domino.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Invite a friend and the invitation inbox open their screens; a cancelled pick changes nothing, an
 * accepted one shows the loader and opens a room for a game with friends. */
@RunWith(RobolectricTestRunner.class)
public class OnlineInvitationTest {

    @Test
    public void inviteFriendAndInboxOpenTheirScreensAndHandleTheResult() {
        GameActivity game = TestApp.startOnlineGame(TestApp.startHome());
        IntentForResult pick = open(game, R.id.invite, 10880);
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        TestApp.idle(100);
        // Checked before the inbox, so any room seen later comes from the accepted invitation.
        assertNull(game.mLoadingDialogFragment);
        assertTrue(Games.RealTimeMultiplayer.getRooms().isEmpty());

        pick = open(game, R.id.my_invitation, 10071);
        // The anonymous Invitation carries only the id "invitation1", and its Parcelable methods
        // write nothing.
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("invitation", new Invitation() {
            public String getInvitationId() {
                return "invitation1";
            }

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
            }
        }));
        TestApp.idle(100);
        assertTrue(game.mLoadingDialogFragment.isVisible());
        // Exactly one room, since the cancelled pick opened none.
        assertEquals(1, Games.RealTimeMultiplayer.getRooms().size());
        assertTrue(game.isGameWithFriend);
    }

    /** Clicks a button of the online mode dialog and returns the screen it opened, checking its request code. */
    private static IntentForResult open(GameActivity game, int buttonId, int requestCode) {
        TestApp.clickInDialog(game, "OnLineModeDialogFragment", buttonId);
        IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(requestCode, opened.requestCode);
        return opened;
    }
}
