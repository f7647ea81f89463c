/*
 * Message object carrying participant id strings; it stores the caller's list itself rather than a
 * copy.
 */
package com.taltafen.domino.bus.online;

import java.util.List;

public class OnlineSomeoneDisconnected {

    public List<String> participantIds;

    public OnlineSomeoneDisconnected(List<String> ids) {
        participantIds = ids;
    }
}
