/*
 * Plays the other participants of an online game in tests. receive wraps a command and its payload
 * in a BlthMsgObj, serializes it with SerializedBytesConverter and hands it to the GameActivity as
 * a real-time message. lastSentTo reads back the newest bytes recorded for one participant and
 * deserializes them the same way.
 */
package com.taltafen.domino.andengine.scene;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.data.comm.BlthMsgObj;
import com.taltafen.domino.helper.ProtocolHelper.Command;
import com.taltafen.domino.ui.activity.GameActivity;
import com.taltafen.domino.utils.SerializedBytesConverter;

import java.util.List;

/** The other participants of an online game, as the Play Games service would hand their messages over. */
final class OnlineGame {

    private OnlineGame() {
    }

    /** A message from that participant reaches the game. */
    static void receive(GameActivity game, String from, Command command, Object data) {
        byte[] bytes = new SerializedBytesConverter().convertObjectToBytes(new BlthMsgObj(from, command.getValue(), data));
        game.onRealTimeMessageReceived(new RealTimeMessage(bytes));
        // Idles for 100 ms after handing the message over, so what the game does with it has run
        // before the caller asserts.
        TestApp.idle(100);
    }

    /** The last message the game sent to that participant. */
    static BlthMsgObj lastSentTo(String to) {
        List<byte[]> sent = Games.RealTimeMultiplayer.getMessagesSentTo(to);
        // The last element is the newest message; if nothing was sent to that participant the list
        // is empty and get(-1) throws.
        return (BlthMsgObj) new SerializedBytesConverter().convertBytesToObject(sent.get(sent.size() - 1));
    }
}
