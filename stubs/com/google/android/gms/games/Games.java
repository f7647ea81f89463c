// Stand-in for Play Games' Games entry point (not served by any registry): a local player, in-memory scores and
// achievements, rooms that hold only the local participant unless a test connects a peer; messages sent are kept,
// never delivered back to the sender. Callbacks come on the main thread.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Games {

    private static final String ACTION = "com.google.android.gms.games.SHOW_";
    /**
     * One fixed player here, whatever account signs in; Play Games returns the signed-in account's
     * player.
     */
    private static final Player ME = new Player("local", "Local player");

    public static final PlayersApi Players = new PlayersApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final InvitationsApi Invitations = new InvitationsApi();
    public static final RealTimeMultiplayerApi RealTimeMultiplayer = new RealTimeMultiplayerApi();

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static final class PlayersApi {
        public Player getCurrentPlayer(GoogleApiClient c) {
            return c.isConnected() ? ME : null;
        }

        public String getCurrentPlayerId(GoogleApiClient c) {
            return c.isConnected() ? ME.getPlayerId() : null;
        }
    }

    public static final class LeaderboardsApi {
        private final Map<String, Long> mScores = new HashMap<>();

        public Intent getAllLeaderboardsIntent(GoogleApiClient c) {
            return new Intent(ACTION + "LEADERBOARDS");
        }

        /** Keeps the signed-in player's best score. */
        public void submitScore(GoogleApiClient c, String leaderboardId, long score) {
            // A higher score always wins here, while a Play Games leaderboard can be set so that
            // lower scores rank first.
            if (c.isConnected() && score > getScore(c, leaderboardId)) {
                mScores.put(ME.getPlayerId() + "/" + leaderboardId, score);
            }
        }

        /** Stand-in only (for tests): the best score submitted, 0 if none. */
        public long getScore(GoogleApiClient c, String leaderboardId) {
            Long s = mScores.get(ME.getPlayerId() + "/" + leaderboardId);
            return s == null ? 0 : s;
        }
    }

    public static final class AchievementsApi {
        private final Set<String> mUnlocked = new HashSet<>();

        public Intent getAchievementsIntent(GoogleApiClient c) {
            return new Intent(ACTION + "ACHIEVEMENTS");
        }

        public void unlock(GoogleApiClient c, String achievementId) {
            if (c.isConnected()) {
                mUnlocked.add(ME.getPlayerId() + "/" + achievementId);
            }
        }

        /** Stand-in only (for tests). */
        public boolean isUnlocked(GoogleApiClient c, String achievementId) {
            return mUnlocked.contains(ME.getPlayerId() + "/" + achievementId);
        }
    }

    public static final class InvitationsApi {
        /** No invitation ever arrives: there is no server. */
        OnInvitationReceivedListener mListener;

        public Intent getInvitationInboxIntent(GoogleApiClient c) {
            return new Intent(ACTION + "INVITATION_INBOX");
        }

        public void registerInvitationListener(GoogleApiClient c, OnInvitationReceivedListener listener) {
            mListener = listener;
        }
    }

    public static final class RealTimeMultiplayerApi {
        private final Map<String, Room> mRooms = new HashMap<>();
        private final Map<String, RoomConfig> mConfigs = new HashMap<>();
        private final List<Object[]> mSent = new ArrayList<>();
        private int mLastId;

        public Intent getSelectOpponentsIntent(GoogleApiClient c, int minPlayers, int maxPlayers) {
            return new Intent(ACTION + "SELECT_OPPONENTS")
                    .putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
        }

        /** Answers onRoomCreated(0, room); nobody else ever joins, so auto-matching waits. */
        public void create(GoogleApiClient c, final RoomConfig config) {
            final Room room = open(config);
            // Status 0, meaning success, always; the service can report a failure code.
            post(() -> config.roomUpdateListener.onRoomCreated(0, room));
        }

        public void join(GoogleApiClient c, final RoomConfig config) {
            final Room room = open(config);
            post(() -> config.roomUpdateListener.onJoinedRoom(0, room));
        }

        private Room open(RoomConfig config) {
            String roomId = "room" + (++mLastId);
            Room room = new Room(roomId);
            room.getParticipants().add(new Participant("p_" + ME.getPlayerId(), ME.getPlayerId()));
            mRooms.put(roomId, room);
            mConfigs.put(roomId, config);
            return room;
        }

        public void leave(GoogleApiClient c, final RoomUpdateListener listener, final String roomId) {
            mRooms.remove(roomId);
            mConfigs.remove(roomId);
            post(() -> listener.onLeftRoom(0, roomId));
        }

        /**
         * Returns -1 (failed) unless the recipient is in the room. The message goes to the recipient's device, never
         * back to the sender's own listener; no other device exists here, so it is only kept (see getMessagesSentTo).
         */
        public int sendReliableMessage(GoogleApiClient c, Object sentCallback, byte[] data, String roomId,
                                       String participantId) {
            Room room = mRooms.get(roomId);
            if (room == null || room.getParticipant(participantId) == null) {
                return -1;
            }
            // The sent callback is never called here; Play Games calls it with the delivery
            // status.
            mSent.add(new Object[]{participantId, data});
            return ++mLastId;
        }

        /** Stand-in only (for tests): the messages sent to a participant, oldest first. */
        public List<byte[]> getMessagesSentTo(String participantId) {
            List<byte[]> list = new ArrayList<>();
            for (Object[] m : mSent) {
                if (m[0].equals(participantId)) {
                    list.add((byte[]) m[1]);
                }
            }
            return list;
        }

        /** Stand-in only (for tests): the rooms open now. */
        public Collection<Room> getRooms() {
            return mRooms.values();
        }

        /** Stand-in only (for tests): a remote player joins the room and it connects, reported in the service's order. */
        public void connectPeer(final Room room, final String participantId) {
            room.getParticipants().add(new Participant(participantId, participantId));
            final RoomConfig config = mConfigs.get(room.getRoomId());
            final List<String> ids = Collections.singletonList(participantId);
            post(() -> {
                config.roomStatusUpdateListener.onPeerJoined(room, ids);
                config.roomStatusUpdateListener.onPeersConnected(room, ids);
                config.roomStatusUpdateListener.onConnectedToRoom(room);
                config.roomUpdateListener.onRoomConnected(0, room);
            });
        }

        /** Stand-in only (for tests): a remote player drops out of the room, reported as the service does. */
        public void disconnectPeer(final Room room, final String participantId) {
            final RoomConfig config = mConfigs.get(room.getRoomId());
            final List<String> ids = Collections.singletonList(participantId);
            post(() -> {
                config.roomStatusUpdateListener.onPeerLeft(room, ids);
                config.roomStatusUpdateListener.onPeersDisconnected(room, ids);
            });
        }
    }
}
