/*
 * Runs real-time multiplayer through Google Play Games for a game screen that subclasses this
 * activity. Sign-in results from the helper arrive as EventBus events and are passed on to
 * abstract hooks. A room is made by quick auto-match, joined from a friend picker, or accepted
 * from the invitation inbox; room callbacks then record the room id, the participant list and this
 * player's participant id. Game objects posted as OnlineSendMessage are turned into bytes and sent
 * reliably, and bytes received are turned back into objects and reposted as OnlineReceiveMessage.
 * onConnectedToRoom must run before iamTheFirstPlayer or a broadcast send, because both read the
 * participant list and own id it sets.
 */
package com.taltafen.domino.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.taltafen.domino.bus.online.OnlineGameStart;
import com.taltafen.domino.bus.online.OnlineReceiveMessage;
import com.taltafen.domino.bus.online.OnlineSendMessage;
import com.taltafen.domino.bus.online.OnlineSignInFailed;
import com.taltafen.domino.bus.online.OnlineSignInSucceeded;
import com.taltafen.domino.bus.online.OnlineSignOut;
import com.taltafen.domino.bus.online.OnlineSomeoneConnected;
import com.taltafen.domino.bus.online.OnlineSomeoneDisconnected;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.helper.OnLineHelper;
import com.taltafen.domino.helper.SharedPrefHelper;
import com.taltafen.domino.utils.SerializedBytesConverter;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.ui.FragmentActivity.BaseGameFragmentActivity;

public abstract class OnLineGameActivity extends BaseGameFragmentActivity
        implements RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener {

    private static final String TAG = OnLineGameActivity.class.getSimpleName();
    /**
     * Request codes for the inbox and the opponent picker; onActivityResult hands every result to
     * both handlers, and each acts only on its own code.
     */
    private static final int RC_INVITATION_INBOX = 10071;
    private static final int RC_FRIEND_SELECT = 10880;
    /**
     * Room callbacks compare their status code with this value, and zero is taken as success.
     */
    private static final int STATUS_OK = 0;
    protected OnLineHelper mOnLineHelper;

    private String mRoomId = null;

    // My participant ID in the currently active game
    private String mMyId = null;

    // Current room
    private Room mRoom = null;

    /**
     * Holds every participant of the room, this player included, which is why broadcast sends skip
     * mMyId.
     */
    private ArrayList<Participant> mListAdversaire;

    private SharedPrefHelper mAppPreferences;

    public boolean mGameIsStarted;
    /**
     * Set true on the friend-picker and inbox paths and false by startQuickGame.
     */
    public boolean isGameWithFriend;

    /**
     * One converter serves both sending and receiving, so both sides encode and decode bytes the
     * same way.
     */
    private SerializedBytesConverter mSerializedBytesConverter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOnLineHelper = new OnLineHelper(this);
        mSerializedBytesConverter = new SerializedBytesConverter();
        mGameIsStarted = false;
    }

    @Override
    protected void onStart() {
        // onStart runs each time the activity becomes visible, but unregistering happens only in
        // onDestroy; the check stops a second register, which EventBus rejects.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mAppPreferences = new SharedPrefHelper(getApplicationContext());
        // The saved connected preference must be set before mOnLineHelper.onStart below, so the
        // helper knows whether to connect as it starts.
        mOnLineHelper.setConnectOnStart(mAppPreferences.isConnected());

        super.onStart();

        mOnLineHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // The helper sees every result first, for example to finish a sign-in; the two game
        // handlers then filter by request code.
        mOnLineHelper.onActivityResult(requestCode, responseCode, intent);

        inviteFriendResult(requestCode, responseCode, intent);
        onInvitationInboxResult(requestCode, responseCode, intent);
    }

    /**
     * EventBus delivers onEventMainThread handlers on the UI thread, so the abstract sign-in hooks
     * may touch views.
     */
    public void onEventMainThread(OnlineSignOut e){
        Log.i(TAG, "===> OnlineSignOut");
        onSignOut();
    }

    public void onEventMainThread(OnlineSignInFailed e){
        Log.i(TAG, "===> OnlineSignInFailed");
        onSignInFailed();
    }

    public void onEventMainThread(OnlineSignInSucceeded e){
        Log.i(TAG, "===> OnlineSignInSucceeded");
        onSignInSucceeded();
    }

    public void showInvitationInbox(){
        startActivityForResult(Games.Invitations.getInvitationInboxIntent(mOnLineHelper.getApiClient()), RC_INVITATION_INBOX);
    }

    /**
     * pRoleMask also picks the match size. With 2, up to 3 opponents are allowed and the mask sent
     * is 0. With 1, min equals max, so for a mode of 4 human players the room waits for exactly 3
     * opponents. Any other value goes through as the role mask with a range of 1 to 3. If not
     * signed in, the activity finishes.
     */
    public void startQuickGame(GameMode mode, long pRoleMask) {

        isGameWithFriend = false;
        Log.i("", "===> startQuickGame");
        if (mOnLineHelper.isSignedIn()) {
            // By default, auto-match one to (human players - 1) opponents.
            int minAutoMatchPlayers = 1;
            int maxAutoMatchPlayers = mode.getTotalNbrHumanPlayer() - 1;

            if (pRoleMask == 2) {
                maxAutoMatchPlayers = 3;
                pRoleMask = 0;

            } else if (pRoleMask == 1) {
                minAutoMatchPlayers = maxAutoMatchPlayers;
            }

            Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                    minAutoMatchPlayers, maxAutoMatchPlayers, pRoleMask);

            RoomConfig.Builder builder = RoomConfig.builder(this);
            builder.setMessageReceivedListener(this);
            builder.setRoomStatusUpdateListener(this);
            builder.setAutoMatchCriteria(autoMatchCriteria);
            // Auto-match pairs only players that asked for the same variant.
            builder.setVariant(1);
            Games.RealTimeMultiplayer.create(mOnLineHelper.getApiClient(), builder.build());
        } else {
            finish();
        }
    }

    public void inviteFriend() {
        if (mOnLineHelper.isSignedIn()) {
            // The picker allows from 1 to 3 opponents; its result comes back to
            // inviteFriendResult.
            Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mOnLineHelper.getApiClient(), 1, 3);
            startActivityForResult(intent, RC_FRIEND_SELECT);
        } else {
            mOnLineHelper.beginUserInitiatedSignIn();
        }
    }

    abstract public void onInvitationSent();

    abstract public void onInvitationCanceled();

    /**
     * On success this reads the invitee ids and the optional auto-match slots from the picker's
     * extras and creates the room. Auto-match criteria are added only when the minimum is above 0.
     * The screen is kept on while waiting, and the flag is cleared again on a failed room status
     * or on leaving. onInvitationSent is called before the room is requested.
     */
    private void inviteFriendResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == RC_FRIEND_SELECT) {
            if (resultCode != Activity.RESULT_OK) {
                onInvitationCanceled();
            } else {
                onInvitationSent();
                // get the invitee list
                ArrayList<String> invitees = intent
                        .getStringArrayListExtra("players");

                // get automatch criteria
                Bundle autoMatchCriteria = null;
                int minAutoMatchPlayers = intent.getIntExtra(
                        "min_automatch_players", 0);
                int maxAutoMatchPlayers = intent.getIntExtra(
                        "max_automatch_players", 0);
                if (minAutoMatchPlayers > 0) {
                    autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                            minAutoMatchPlayers, maxAutoMatchPlayers, 0);
                }

                // Create the room configuration.
                RoomConfig.Builder rtmConfigBuilder = makeBasicRoomConfigBuilder();
                rtmConfigBuilder.addPlayersToInvite(invitees);

                if (autoMatchCriteria != null) {
                    rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
                }
                RoomConfig roomConfig = rtmConfigBuilder.build();

                // Create the room
                Games.RealTimeMultiplayer.create(mOnLineHelper.getApiClient(), roomConfig);

                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isGameWithFriend = true;
            }
        }
    }

    /**
     * Unlike the picker path, this accepts the chosen invitation and joins its room instead of
     * creating one.
     */
    private void onInvitationInboxResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == RC_INVITATION_INBOX) {
            if (resultCode != Activity.RESULT_OK) {
                onInvitationCanceled();
            } else {
                onInvitationSent();
                Bundle extra = intent.getExtras();
                Invitation invite = (Invitation) extra.getParcelable("invitation");

                RoomConfig.Builder builder = makeBasicRoomConfigBuilder();
                RoomConfig roomConfig = builder
                        .setInvitationIdToAccept(invite.getInvitationId())
                        .build();
                Games.RealTimeMultiplayer.join(mOnLineHelper.getApiClient(), roomConfig);

                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isGameWithFriend = true;
            }
        }
    }

    /**
     * Every peer can work this out alone, with no messages: the winner is the greatest participant
     * id in the room, own id included. mListAdversaire and mMyId must already be set by
     * onConnectedToRoom.
     */
    public boolean iamTheFirstPlayer(){

        ArrayList<String> listIdAdversaire = new ArrayList<String>();
        for(Participant p : mListAdversaire){
            Log.i(TAG, "=====> iamTheFirstPlayer id : " + p.getParticipantId());
            listIdAdversaire.add(p.getParticipantId());
        }

        Log.i(TAG, "--------------------------");
        // The first player is the one with the greatest participant id
        String idDuPremier = mMyId;
        Log.i(TAG, "=====> iamTheFirstPlayer mMyId " + mMyId);
        for(String s : listIdAdversaire){
            Log.i(TAG, "=====> iamTheFirstPlayer id : " + s);
            // String compareTo orders by character, so "p_9" beats "p_10"; the result agrees
            // across peers because all of them compare the same ids.
            int compare = idDuPremier.compareTo(s);
            Log.i(TAG, "=====> iamTheFirstPlayer compareTo : " + compare);
            if(compare < 0){
                idDuPremier = s;
            }
        }

        boolean isFirstPlayer = mMyId.equals(idDuPremier);
        Log.i(TAG, "=====> isFirstPlayer : " + isFirstPlayer);
        return isFirstPlayer;
    }

    /**
     * Both invitation paths share these listeners; RoomConfig.builder(this) also makes this
     * activity the RoomUpdateListener that gets onRoomCreated and onJoinedRoom.
     */
    private RoomConfig.Builder makeBasicRoomConfigBuilder() {
        return RoomConfig.builder(this)
                          .setMessageReceivedListener(this)
                          .setRoomStatusUpdateListener(this);
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        // This does not return on failure, so a room id is still kept whenever a room object comes
        // back.
        if(statusCode != STATUS_OK) {
            // let screen go to sleep
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        Log.i(TAG, "===> onRoomCreated");

        if(room != null){
            mRoomId = room.getRoomId();
        }
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        if(statusCode != STATUS_OK) {
            // let screen go to sleep
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        Log.i(TAG, "===> onJoinedRoom");
        mRoomId = room.getRoomId();
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {

        if(statusCode != STATUS_OK) {
            // let screen go to sleep
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        mRoomId = room.getRoomId();
        Log.i("", "===> onRoomConnected");
        // The game is told to start only once the room reports that every participant is
        // connected.
        EventBus.getDefault().post(new OnlineGameStart(true));
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        // Leaves using the stored room id, then lets the screen sleep again.
        Games.RealTimeMultiplayer.leave(mOnLineHelper.getApiClient(), this, mRoomId);
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.i(TAG, "===> onDisconnectedFromRoom");
    }

    @Override
    public void onLeftRoom(int i, String s) {
        Log.i(TAG, "===> onLeftRoom");
    }

    @Override
    public void onConnectedToRoom(Room room) {
        mRoomId = room.getRoomId();
        mRoom = room;
        // Keeps a snapshot of all participants and turns the current player's id into its id in
        // this room, which is what sends and the first-player check compare.
        mListAdversaire = mRoom.getParticipants();
        mMyId = mRoom.getParticipantId(Games.Players.getCurrentPlayerId(mOnLineHelper.getApiClient()));
        Log.i(TAG, "===> onConnectedToRoom");
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> list) {
        Log.i(TAG, "===> onPeerInvitedToRoom");
    }

    @Override
    public void onPeerDeclined(Room room, List<String> list) {
        Log.i(TAG, "===> onPeerDeclined");
        // A declined invitation reaches the subclass in the same way as a cancelled picker.
        onInvitationCanceled();
    }

    @Override
    public void onPeerJoined(Room room, List<String> list) {
        Log.i(TAG, "===> onPeerJoined");
    }

    @Override
    public void onPeerLeft(Room room, List<String> list) {
        Log.i(TAG, "===> onPeerLeft");
    }

    @Override
    public void onPeersConnected(Room room, List<String> peerIds) {
        Log.i(TAG, "===> onPeersConnected");
        EventBus.getDefault().post(new OnlineSomeoneConnected(peerIds));
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> peerIds) {
        Log.i(TAG, "===> onPeersDisconnected");
        // The list is read again from the room, then the departed ids are removed through the
        // iterator, which lets the loop delete while it walks.
        mListAdversaire = room.getParticipants();
        Iterator<Participant> iterator = mListAdversaire.iterator();
        while (iterator.hasNext()){
            Participant participant = iterator.next();
            for(String ids :peerIds){
                if(participant.getParticipantId().equals(ids)){
                    iterator.remove();
                }
            }
        }
        EventBus.getDefault().post(new OnlineSomeoneDisconnected(peerIds));
    }

    public void leaveTheRoom(){
        // Does nothing until a room id exists and the player is signed in.
        if(mRoomId != null && mOnLineHelper.isSignedIn()) {
            Games.RealTimeMultiplayer.leave(mOnLineHelper.getApiClient(), this, mRoomId);
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public String getMyId(){
        return mMyId;
    }

    public int getNbrParticipants(){
        // Counts this player as well; it is 0 before onConnectedToRoom.
        return (mListAdversaire != null) ? mListAdversaire.size() : 0;
    }

    /**
     * With a target id, one reliable message goes to that participant; with none, one goes to each
     * participant except this player. The callback is null, so delivery is never confirmed.
     */
    public void onEvent(OnlineSendMessage e){
        byte[] bytesResult = mSerializedBytesConverter.convertObjectToBytes(e.mMsgObject);

        // Send to the given target, or else to every other participant.
        if(e.mTargetId != null){
            Games.RealTimeMultiplayer.sendReliableMessage(mOnLineHelper.getApiClient(), null, bytesResult,
                        mRoomId, e.mTargetId);
        }
        else {
            for (Participant p : mListAdversaire) {
                if (p.getParticipantId().equals(mMyId)) {
                    continue;
                }
                // Send the message to this id.
                else {
                    Games.RealTimeMultiplayer.sendReliableMessage(mOnLineHelper.getApiClient(), null, bytesResult,
                            mRoomId, p.getParticipantId());
                }
            }
        }

    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
        Log.i("", "===> onRealTimeMessageReceived : " + realTimeMessage.getMessageData());
        // Subscribers get a plain Object and must cast it to the type the sender posted.
        Object result = mSerializedBytesConverter.convertBytesToObject(realTimeMessage.getMessageData());
        EventBus.getDefault().post(new OnlineReceiveMessage(result));
    }

    /**
     * Called from the bus handlers above, always on the main thread.
     */
    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public abstract void onSignOut();
}
