/*
 * Message object pairing an untyped payload with a target id string, both stored as passed.
 */
package com.taltafen.domino.bus.online;

public class OnlineSendMessage {

    public Object mMsgObject;
    public String mTargetId;

    public OnlineSendMessage(Object msgObject, String targetId) {
        mMsgObject = msgObject;
        mTargetId = targetId;
    }
}
