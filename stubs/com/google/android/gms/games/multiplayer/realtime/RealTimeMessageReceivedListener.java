// Stand-in for Play Games' RealTimeMessageReceivedListener (not served by any registry).
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
