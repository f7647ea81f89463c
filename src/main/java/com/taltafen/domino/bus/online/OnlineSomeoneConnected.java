/*
 * Message object holding a list of participant id strings; the list reference is kept, not copied.
 */
package com.taltafen.domino.bus.online;

import java.util.List;

public class OnlineSomeoneConnected {

    public List<String> participantIds;

    public OnlineSomeoneConnected(List<String> ids) {
        participantIds = ids;
    }
}
