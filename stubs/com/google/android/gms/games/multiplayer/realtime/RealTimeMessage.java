// Stand-in for Play Games' RealTimeMessage (not served by any registry): the bytes received.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {

    private final byte[] mData;

    public RealTimeMessage(byte[] data) {
        mData = data;
    }

    public byte[] getMessageData() {
        return mData;
    }
}
