/*
 * Message object wrapping one untyped payload, which readers must cast themselves.
 */
package com.taltafen.domino.bus.online;

public class OnlineReceiveMessage {

    public Object mMsgObject;

    public OnlineReceiveMessage(Object msgObject) {
        mMsgObject = msgObject;
    }
}
