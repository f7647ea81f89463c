// Stand-in for Play Games' Participant (not served by any registry).
package com.google.android.gms.games.multiplayer;

public class Participant {

    private final String mParticipantId;
    private final String mPlayerId;

    public Participant(String participantId, String playerId) {
        mParticipantId = participantId;
        mPlayerId = playerId;
    }

    public String getParticipantId() {
        return mParticipantId;
    }

    public String getPlayerId() {
        return mPlayerId;
    }
}
