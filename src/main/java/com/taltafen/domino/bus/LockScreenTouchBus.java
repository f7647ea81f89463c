/*
 * Message object holding one public flag, isLocked, set from the constructor.
 */
package com.taltafen.domino.bus;

public class LockScreenTouchBus {

    public boolean isLocked;

    public LockScreenTouchBus(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
