/*
 * Message object holding one public flag, mIsFirstPlayer, set from the constructor.
 */
package com.taltafen.domino.bus.online;

public class OnlineGameStart {

    public boolean mIsFirstPlayer;

    public OnlineGameStart(boolean isFirstPlayer) {
        mIsFirstPlayer = isFirstPlayer;
    }
}
