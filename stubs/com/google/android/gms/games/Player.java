// Stand-in for Play Games' Player (not served by any registry): the local player, without an icon.
package com.google.android.gms.games;

import android.net.Uri;

public final class Player {

    private final String mPlayerId;
    private final String mDisplayName;

    Player(String playerId, String displayName) {
        mPlayerId = playerId;
        mDisplayName = displayName;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Always null; Play Games returns the player's icon URI, if any.
     */
    public Uri getIconImageUri() {
        return null;
    }
}
