/*
 * Opens a Bluetooth game through BluetoothGame, clicks discovery in the room dialog and checks the
 * request it starts: code 114, the discoverable action and a duration of 3600 seconds. It then
 * feeds two results back on that request, first 0, after which the adapter must not be
 * discovering, then 3600, after which it must be.
 */
package com.taltafen.domino.andengine.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.ui.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Make this device discoverable from the Bluetooth room; once the user accepts, the scan starts. The location
 * permission is asked first: refused, no game starts; given after the home screen turned, the game starts. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDiscoverableTest {

    @Test
    public void acceptingTheDiscoverableRequestStartsTheScan() {
        GameActivity game = BluetoothGame.start("00:11:22:33:44:01", true);
        // Taking the room's own request off the queue first makes the next call return the
        // discovery request.
        shadowOf(game).getNextStartedActivityForResult(); // the request made as the room opens
        TestApp.clickInDialog(game, "BlthRoomDialogFragment", R.id.btn_blth_discovery);
        IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(114, request.requestCode);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, request.intent.getAction());
        assertEquals(3600, request.intent.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));

        // Feeding the refusal first shows that only the accepted result starts the scan, not any
        // answer.
        shadowOf(game).receiveResult(request.intent, 0, null); // refused
        TestApp.idle(100);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        shadowOf(game).receiveResult(request.intent, 3600, null); // accepted: the system answers the duration
        TestApp.idle(100);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothGame.assertNoHandlerError();
    }
}
