// Stand-in for Play Games' RoomConfig and its Builder (not served by any registry): holds what the builder was given.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {

    /**
     * Settings are plain public fields read directly; the Play Games RoomConfig keeps them private
     * behind getters such as getRoomUpdateListener and getVariant.
     */
    public final RoomUpdateListener roomUpdateListener;
    public RealTimeMessageReceivedListener messageReceivedListener;
    public RoomStatusUpdateListener roomStatusUpdateListener;
    public Bundle autoMatchCriteria;
    public int variant;
    public final ArrayList<String> playersToInvite = new ArrayList<>();
    public String invitationIdToAccept;

    private RoomConfig(RoomUpdateListener listener) {
        roomUpdateListener = listener;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    /** Auto-matched opponents from min to max; players match only if their masks AND to 0. */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle b = new Bundle();
        b.putInt("min_automatch_players", minAutoMatchPlayers);
        b.putInt("max_automatch_players", maxAutoMatchPlayers);
        b.putLong("exclusive_bit_mask", exclusiveBitMask);
        return b;
    }

    public static final class Builder {
        private final RoomConfig mConfig;

        private Builder(RoomUpdateListener listener) {
            mConfig = new RoomConfig(listener);
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            mConfig.messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            mConfig.roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            mConfig.autoMatchCriteria = criteria;
            return this;
        }

        public Builder setVariant(int variant) {
            mConfig.variant = variant;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            mConfig.playersToInvite.addAll(playerIds);
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            mConfig.invitationIdToAccept = invitationId;
            return this;
        }

        /**
         * Returns the builder's single config, so setters called afterwards change it too; Play
         * Games builds a new config on each call.
         */
        public RoomConfig build() {
            return mConfig;
        }
    }
}
