/*
 * Runs a multiplayer domino game over Bluetooth, with this device acting either as the hosting
 * server or as a joining client. When the scene is set it registers on EventBus, builds a
 * BluetoothManager and walks the user through room dialogs: creating a room goes through the
 * player-count dialog to onLaunchServer, and joining goes through device discovery to
 * onDeviceSelectedForConnection. Local game actions arrive as Send*Bus posts and are turned into
 * BlthMsgObj commands. Received objects go to the protocol helper, which calls back into the
 * overridden methods such as playDomino or newGame. The server collects names, broadcasts the
 * player list, waits for every client's ready message, then plays the first domino, and it relays
 * each client's moves to the others.
 */
package com.taltafen.domino.andengine.scene;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.widget.Toast;

import com.taltafen.domino.R;
import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.bus.AnimationIsRunningBus;
import com.taltafen.domino.bus.BluetoothStartDiscoveryBus;
import com.taltafen.domino.bus.GameEndBus;
import com.taltafen.domino.bus.NewRoundBus;
import com.taltafen.domino.bus.NewTurnBus;
import com.taltafen.domino.bus.SendDominoPlayedBus;
import com.taltafen.domino.bus.SendPassTurnBus;
import com.taltafen.domino.bus.SendPiocheDominoBus;
import com.taltafen.domino.bus.SendShowPiocheBus;
import com.taltafen.domino.bus.SendWinnerByStuckBus;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.data.GameMode.Mode;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.data.comm.BlthDomino;
import com.taltafen.domino.data.comm.BlthDominoPioched;
import com.taltafen.domino.data.comm.BlthDominoPlayed;
import com.taltafen.domino.data.comm.BlthDominoPlayed.LeftOrRight;
import com.taltafen.domino.data.comm.BlthMsgObj;
import com.taltafen.domino.data.comm.BlthPlayer;
import com.taltafen.domino.helper.IaHelper.DominoToPlay;
import com.taltafen.domino.helper.ProtocolHelper.Command;
import com.taltafen.domino.ui.dialog.BlthClientWaitingDialogFragment;
import com.taltafen.domino.ui.dialog.BlthDiscoveryDevicesDialogFragment;
import com.taltafen.domino.ui.dialog.BlthNbrPlayerModeDialogFragment;
import com.taltafen.domino.ui.dialog.BlthRoomDialogFragment;
import com.taltafen.domino.ui.dialog.ConnexionLostDialogFragment;
import com.taltafen.domino.ui.dialog.MultiplayerServerWaitingDialogFragment;
import com.ramimartin.multibluetooth.bluetooth.manager.BluetoothManager;
import com.ramimartin.multibluetooth.bluetooth.manager.BluetoothManager.MessageMode;
import com.ramimartin.multibluetooth.bluetooth.manager.BluetoothManager.TypeBluetooth;
import com.ramimartin.multibluetooth.bus.BluetoothCommunicatorBytes;
import com.ramimartin.multibluetooth.bus.BluetoothCommunicatorObject;
import com.ramimartin.multibluetooth.bus.BluetoothCommunicatorString;
import com.ramimartin.multibluetooth.bus.ClientConnectionFail;
import com.ramimartin.multibluetooth.bus.ClientConnectionSuccess;
import com.ramimartin.multibluetooth.bus.ServeurConnectionFail;
import com.ramimartin.multibluetooth.bus.ServeurConnectionSuccess;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BluetoothGameScene extends MultiplayerGameScene 
								implements BlthClientWaitingDialogFragment.DialogWaitingListener,
										   BlthDiscoveryDevicesDialogFragment.BlthDiscoveredDialogListener,
										   BlthNbrPlayerModeDialogFragment.BlthNbrPlayerModeListener,
										   BlthRoomDialogFragment.BlthRoomListener,
										   ConnexionLostDialogFragment.ConnexionLostListener,
										   MultiplayerServerWaitingDialogFragment.ServerWaitingListener {

	/**
	 * Tag used for every log line of this scene.
	 */
	private static final String TAG = BluetoothGameScene.class.getSimpleName();
	/**
	 * Built in onSceneSetted; every event handler and callback below goes through it.
	 */
	private BluetoothManager mBluetoothManager;
	/**
	 * Server-side counter reused by two handshakes in turn: names received in updateNameForPlayer,
	 * then ready messages in readyAndWaitingForFirstPlay. Each handshake resets it to 0 when it
	 * completes, so the phases must not overlap.
	 */
	private int mNbrPlayerUpdated = 0; // Server
	/**
	 * Set once the first domino is played; connection failures then open the connection-lost
	 * dialog instead of going back to the room or freeing a player slot.
	 */
	private boolean mGameIsRunning = false;
	/**
	 * Client-side flag set by newGame when the server's NEW_GAME arrives; the NewRoundBus handler
	 * reads it to know whether the new round is already loaded.
	 */
	private boolean isReadyForNewGame = false; // At the end of the Game !!
	/**
	 * Mirrors AnimationIsRunningBus; while it is true, remote plays are queued in mListCommand
	 * instead of being animated at once.
	 */
	private boolean animationIsRunning = false;

	@Override
	public void loadResources() {
		super.loadResources();
	}

	@Override
	public void create() {
		super.create();
	}
	
	@Override
	public void onSceneSetted() {
		super.onSceneSetted();
		// The check keeps a second onSceneSetted from registering the scene twice, which EventBus
		// rejects.
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		
		mBluetoothManager = new BluetoothManager(mActivity);
		// Without Bluetooth the activity is finished after a toast, so none of the handlers below
		// run.
		if(mBluetoothManager.checkBluetoothAviability()){
			// Serialized mode makes messages arrive as BluetoothCommunicatorObject, whose payload
			// the handler further down casts to BlthMsgObj.
			mBluetoothManager.setMessageMode(MessageMode.Serialized);
			// Every device running the game sets this same identifier.
			mBluetoothManager.setUUIDappIdentifier("e0917680-d427-11e4-8830");
			mBluetoothManager.startDiscovery();
			mActivity.showBluetoothRoomDialog(this);
		}else{
			Toast.makeText(mActivity, mActivity.getString(R.string.blt_noblt), Toast.LENGTH_LONG).show();
			mActivity.finish();
		}	
	}
	
	/** EVENTBUS : START DISCOVERING **/
	public void onEventMainThread(BluetoothStartDiscoveryBus discovery) {
		Log.e(TAG, "===> Start discovering ! Your mac address : "
				+ mBluetoothManager.getYourBtMacAddress());
		// Triggered by a BluetoothStartDiscoveryBus post; results come back one by one as
		// BluetoothDevice events.
		mBluetoothManager.scanAllBluetoothDevice();
	}

	/** EVENTBUS DISCOVERED DEVICES **/
	public void onEventMainThread(BluetoothDevice device) {
		// Each discovered device gets a server thread for its address; the log line appears only
		// when createServeur reports success.
		if (mBluetoothManager.createServeur(device.getAddress()))
			Log.e(TAG, "===> onEventMainThread BluetoothDevice detected "
							+ device.getName() + " and Thread Server created for"
							+ " this address : " + device.getAddress());
	}

	/** EVENTBUS OF CONNECTION MANAGEMENT **/
	public void onEventMainThread(ClientConnectionSuccess success) {
		Log.e(TAG, "===+> ClientConnectionSuccess");
		mBluetoothManager.onClientConnectionSuccess();
	}

	public void onEventMainThread(ClientConnectionFail fail) {
		Log.e(TAG, "===+> ClientConnectionFail mac adress : " + fail.serverAddress);
		// The flag is cleared before either branch, so later code sees the client as disconnected.
		mBluetoothManager.isConnected = false;
		// In a running game the dialog lets the user decide what to do; before the game the client
		// is torn down and the room dialog is shown again.
		if(mGameIsRunning){
			mActivity.showConnexionLostDialog(this, false, fail.serverAddress);
		}else{
			mBluetoothManager.disconnectClient(false);
			Toast.makeText(mActivity, mActivity.getString(R.string.disconnected), Toast.LENGTH_LONG).show();
			mActivity.showBluetoothRoomDialog(this);
		}
	}

	public void onEventMainThread(ServeurConnectionSuccess success) {
		Log.e(TAG, "===+> ServeurConnectionSuccess mac adress : " + success.mClientAdressConnected);
		mBluetoothManager.onServerConnectionSuccess(success.mClientAdressConnected);
		// The connecting client takes the next free human slot, and its MAC address becomes that
		// player's unique id. Later name, move and draw messages find the player through
		// getPlayerFromUniqueId with this address.
		Player player = mActivity.mGameMode.getHumanPlayerAvailableForTheMultiplayer();
		player.setUniqueId(success.mClientAdressConnected);
		Log.e("", "===> fillPlayerConnected addressMac : " + success.mClientAdressConnected);
		mActivity.mMultiplayerServerWaitingDialogFragment.fillPlayerConnected(player);
	}

	public void onEventMainThread(ServeurConnectionFail fail) {
		Log.e(TAG, "===+> ServeurConnectionFail mac adress : " + fail.mClientAdressConnectionFail);
		mBluetoothManager.onServerConnectionFailed(fail.mClientAdressConnectionFail);
		// May be null when that address never got a slot; the null case is only guarded in the
		// pre-game branch.
		Player player = mActivity.mGameMode.getHumainPlayerFromAdressMac(fail.mClientAdressConnectionFail);
		if(mGameIsRunning){
			mActivity.showConnexionLostDialog(this, true, fail.mClientAdressConnectionFail);
		}else{
			if(player != null){
				// Clearing the id frees the slot for the next client that connects.
				player.setUniqueId(null);
				mActivity.mMultiplayerServerWaitingDialogFragment.removePlayerConnected(player);
			}
		}
	}
	
	/** EVENTBUS OF COMMUNICATION MANAGEMENT **/
	public void onEventMainThread(BluetoothCommunicatorBytes bytes){
		// Raw bytes and strings are only logged; game commands travel as serialized objects.
		Log.e(TAG, "=====> BluetoothCommunicatorBytes MessageReceived : " + new String(bytes.mBytesReceive));
	}
	
	public void onEventMainThread(BluetoothCommunicatorString string){
		Log.e(TAG, "=====> BluetoothCommunicator MessageReceived : " + string.mMessageReceive);
	}
	
	public void onEventMainThread(BluetoothCommunicatorObject object){
		// Every received object is treated as a BlthMsgObj. Its command value is dispatched by the
		// protocol helper to the callbacks below, such as playDomino or newGame.
		BlthMsgObj msgObj = (BlthMsgObj) object.mObject;
		Log.e(TAG, "=====> BluetoothCommunicator Message Object Received adressMacSender : " + msgObj.adressMacSender);
		Log.e(TAG, "=====> BluetoothCommunicator Message Object Received command : " + msgObj.command);
		Log.e(TAG, "=====> BluetoothCommunicator Message Object Received Command : " + Command.values()[msgObj.command]);
		super.getProtocolHelper().executeReceivedCommand(msgObj);
	}
	
	@Override
	public void unloadResources() {
		super.unloadResources();
	}

	@Override
	public void destroy() {
		super.destroy();
		// The handlers are unregistered before the connections close. Errors while closing are
		// swallowed, so destroy always completes.
		EventBus.getDefault().unregister(this);
		try{
			mBluetoothManager.closeAllConnexion();	
		}catch(Exception e){}
	}

	/**
	 * Left empty, so pausing does not close the connections.
	 */
	@Override
	public void onPause() { }

	/** MANAGING BLUETOOTH **/
	@Override
	public void onBlthDiscovery() {
		// Discoverability is requested for 3600 before discovery is restarted.
		mBluetoothManager.setTimeDiscoverable(3600);
		mBluetoothManager.startDiscovery();
	}

	@Override
	public void onCancelWaiting(TypeBluetooth blt) {
		// A waiting server just disconnects. A waiting client that had already connected gets the
		// room dialog again, and is disconnected either way.
		if(blt == TypeBluetooth.Server){
			mBluetoothManager.disconnectServer(false);
		}else if(blt == TypeBluetooth.Client){
			if(mBluetoothManager.isConnected){
				mActivity.showBluetoothRoomDialog(this);
			}
			mBluetoothManager.disconnectClient(false);
		}
	}

	@Override
	public void onCreateRoom() {
		// This device is the Server
		mActivity.showBlthNbrPlayerModeDialog(this);
	}

	@Override
	public void onJoinRoom() {
		// This device is the Client
		mBluetoothManager.selectClientMode();
		Log.e(TAG, "===> Start Scanning devices ...");
		// The device list is shown only if selectClientMode actually switched to client; the scan
		// runs either way.
		if(mBluetoothManager.getTypeBluetooth() == TypeBluetooth.Client)
			mActivity.showBlthDiscoveryDevicesDialog(this);
		mBluetoothManager.scanAllBluetoothDevice();
	}
	
	@Override
	public void onDeviceSelectedForConnection(String adressMac) {
		Log.e(TAG, "===> onDeviceSelectedForConnection addressMac : " + adressMac);
		// The outcome arrives later as a ClientConnectionSuccess or ClientConnectionFail event.
		mBluetoothManager.createClient(adressMac);
		mActivity.showBlthClientWaitingDialog(this);
	}
	
	@Override
	public void onScanClicked() {
		mBluetoothManager.scanAllBluetoothDevice();	
	}
	
	@Override
	public void onReturnBlthMode() {
		// Clears the server or client mode chosen earlier, so the user can pick again.
		mBluetoothManager.resetMode();
	}
	
	@Override
	public void onLaunchServer(GameMode gameMode) {
		// Server part for bluetooth !!
		// Number of client is the total number of player -1 (cause the server is a player too)
		int nbrClient = gameMode.getTotalNbrHumanPlayer()-1;
		Log.e(TAG, "=====> onLaunchServer nbrClient : " + nbrClient);
		// updateNameForPlayer later compares its counter against this maximum.
		mBluetoothManager.setNbrClientMax(nbrClient);
		mBluetoothManager.selectServerMode();
		// Devices found by this scan reach the BluetoothDevice handler, which creates a server
		// thread per address.
		mBluetoothManager.scanAllBluetoothDeviceForServer();
		mActivity.showMultiplayerServerWaitingDialog(this, this);
	}

	
	/** SERVER I LAUNCH THIS METHOD WHEN ALL CLIENT CONNECTED !!! **/
	@Override
	public synchronized void onAllClientConnected(GameMode gameMode) {
		Log.e(TAG, "=====> onAllClientConnected");
		// The mode from the waiting dialog, now holding the connected players, replaces the
		// activity's mode before the game is built from it.
		mActivity.mGameMode = gameMode;
		// Bind the server's own player to this device.
		setMePlayerForTheServer(mBluetoothManager.getYourBtMacAddress());
		getGameHelper().setGameMode(mActivity.mGameMode);
		// The game is initialised before the sprites are built from it. Clients answer the request
		// below through sendMyName, and the server counts the answers in updateNameForPlayer.
		getGameHelper().initGame();
		initAllTheSprite();
		// Now the serveur is waiting for client to send me their name !!
		mBluetoothManager.sendObjectForAll(new BlthMsgObj(mBluetoothManager.getYourBtMacAddress(),
											Command.GIVE_ME_YOUR_NAME.getValue(), null));
		mActivity.mBlthRoomDialogFragment.dismiss();
	}

	@Override
	public void sendMyName(String adressMac) {
		Log.e(TAG, "=====> sendMyName");
		// Only the first character is capitalised, so a mobile name "bob" is sent as "Bob".
		String myName = Character.toUpperCase(mActivity.mAppPreferences
				.getMobileName().charAt(0)) + mActivity.mAppPreferences.getMobileName().substring(1);
		// The name goes only to the device that asked for it.
		mBluetoothManager.sendObject(adressMac, new BlthMsgObj(
						mBluetoothManager.getYourBtMacAddress(),
						Command.HERE_IS_MY_NAME.getValue(), myName));
	}

	@Override
	public void updateNameForPlayer(String adressMacPlayer, String name) {
		Log.e(TAG, "=====> updateNameForPlayer ");
		// Only the server collects names; on a client this callback does nothing.
		if(mBluetoothManager.getTypeBluetooth() == TypeBluetooth.Server){
			Log.e(TAG, "=====> updateNameForPlayer adressMacPlayer : " + adressMacPlayer + " name : " + name);
			// The player is found by the MAC address stored when its connection succeeded, and is
			// marked as not being this device.
			Player player = getGameHelper().getPlayerFromUniqueId(adressMacPlayer);
			player.setThatMe(false);
			player.setName(name);
			mNbrPlayerUpdated+=1;
			// With 3 clients, the third name triggers the broadcast of the full player list. The
			// counter is then reset so it can count ready messages.
			if(mNbrPlayerUpdated == mBluetoothManager.getNbrClientMax()){
				ArrayList<BlthPlayer> playerToSend = new ArrayList<BlthPlayer>();
				getPlayerDataToSend(playerToSend);
				initPlayerSprite();
				mBluetoothManager.sendObjectForAll(new BlthMsgObj(
										mBluetoothManager.getYourBtMacAddress(),
										Command.HERE_IS_ALL_PLAYERS.getValue(),
										playerToSend));
				mNbrPlayerUpdated = 0;
				Log.e(TAG, "===++> PIOCHE LEFT SIZE 2 : "+getGameHelper().getBoardHelper().getDominoesLeft().size());
			}
		}
	}
	
	@Override
	public void updatePlayer(String adressMac, List<BlthPlayer> blthPlayers) {
		Log.e(TAG, "=====> updatePlayer ");
		ArrayList< Player > players = new ArrayList<>(blthPlayers.size());
		// Builds local Player objects from the received list and returns the index of this
		// device's own player, matched by MAC address.
		int myIdPosition = convertReceivedListPlayer(blthPlayers, players, mBluetoothManager.getYourBtMacAddress());
		
		// REINIT THE SETTING ...
		getGameHelper().initGameForMultiplayer(mActivity.mGameMode, players);
		distributeDominoToPlayer(blthPlayers, players);
		reOrderPlayer(players, myIdPosition);
		initAllTheSprite();
		getPlayerManager().setHaveAbilityToPlay(false);
		initPlayerSprite();
		
		for(Player p : getGameHelper().getListPlayer()){
			Log.e(TAG, "====> player "+p.getName()+" orientation : "+p.getOrientation());
		}
		
		// After the waiting dialog closes, the ready message goes back to the sender of the player
		// list.
		mActivity.mBlthClientWaitingDialogFragment.dismiss();
		// READY TO PLAY !!!!
		mBluetoothManager.sendObject(adressMac, new BlthMsgObj(
								mBluetoothManager.getYourBtMacAddress(),
								Command.READY_AND_WAITING_FOR_FIRST_PLAY.getValue(), 
								null));
	}

	@Override
	public void readyAndWaitingForFirstPlay(String addressMac) {
		Log.e(TAG, "=====> readyAndWaitingForFirstPlay ");
		// Once every guest still in the game (a replaced one is the computer's now) is ready, the
		// strongest domino is played first.
		mNbrPlayerUpdated += 1;
		// The server itself is excluded from the count: with 4 humans, the third ready message
		// starts the game.
		if(mNbrPlayerUpdated == getGameHelper().countNbrHumain() - 1){
			mActivity.dismissAllDialogForBlthPlay();
			// The strongest domino is sent to the clients, and both sides then call
			// playFirstDomino locally.
			Domino strongestDomino = getGameHelper().findStrongestDomino();
			BlthDomino blthDomino = new BlthDomino(strongestDomino.getId(),
					strongestDomino.getTopDotNbr(), strongestDomino.getBottomDotNbr());
			mBluetoothManager.sendObjectForAll(new BlthMsgObj(
					mBluetoothManager.getYourBtMacAddress(),
					Command.PLAY_FIRST_DOMINO.getValue(), blthDomino));
			getPlayerManager().playFirstDomino();
			mGameIsRunning = true;
			mNbrPlayerUpdated = 0;
		}
	}

	@Override
	public void playFirstDomino(BlthDomino blthDomino) {
		Log.e(TAG, "=====> playFirstDomino ");
		// Client side of PLAY_FIRST_DOMINO; the game is now running on this device too.
		mActivity.dismissAllDialogForBlthPlay();
		getPlayerManager().playFirstDomino();
		mGameIsRunning = true;
	}
	
	public void onEventMainThread(SendDominoPlayedBus sendDominoPlayedBus) {
		// Posted when a player on this device plays. The enum side becomes LeftOrRight, and the
		// domino id is sent with the player's MAC address.
		Domino dominoToPlay = sendDominoPlayedBus.dominoToPlay.dominoToPlay;
		Log.e(TAG, "=====> DominoPlayedBus player : "+sendDominoPlayedBus.player.getName()
				+" domino "+dominoToPlay.getTopDotNbr()+"|"+dominoToPlay.getBottomDotNbr());
		BlthDominoPlayed blthDominoPlayed = new BlthDominoPlayed(
							sendDominoPlayedBus.player.getUniqueId(), 
							dominoToPlay.getId(), 
							sendDominoPlayedBus.dominoToPlay == DominoToPlay.LEFT ? LeftOrRight.LEFT : LeftOrRight.RIGHT);
		mBluetoothManager.sendObjectForAll(new BlthMsgObj(
						mBluetoothManager.getYourBtMacAddress(),
						Command.PLAY_DOMINO.getValue(), 
						blthDominoPlayed));
	}
	
	@Override
	public void playDomino(BlthDominoPlayed blthDominoPlayed) {
		// The sender is identified by the MAC address carried in the message.
		final Player player = getGameHelper().getPlayerFromUniqueId(blthDominoPlayed.playerMacAdress);
		// If the player doesnt receive the domino played by himself
		if(player != getGameHelper().getMySelfPlayer()){
			// Look up the played domino
			final Domino domino = getGameHelper().getBoardHelper().getDominoAtPosition(blthDominoPlayed.idDomino);
			// We assign the variable dominoToPlay to the domino previously selected.
			final DominoToPlay dominoToPlay = blthDominoPlayed.leftOrRight == LeftOrRight.LEFT ? DominoToPlay.LEFT : DominoToPlay.RIGHT;
			// LEFT and RIGHT are shared enum constants whose field is mutated. The queued runnable
			// sets the field again, because another play could have overwritten it before the
			// runnable runs.
			dominoToPlay.dominoToPlay = domino;

			// While an animation runs, the play is queued; the AnimationIsRunningBus handler
			// replays queued plays one per finished animation.
			if (animationIsRunning){
				Log.e(TAG, "=====> playDomino animation Is not finished");
				Runnable command = new Runnable(){
					@Override
					public void run() {
						Log.e(TAG, "=====> playDomino player : "+player.getName()
								+" domino "+domino.getTopDotNbr()+"|"+domino.getBottomDotNbr());
						dominoToPlay.dominoToPlay = domino;
						getPlayerManager().playDominoWithAnimation(dominoToPlay);
					}};
				mListCommand.add(command);
			}else{
				Log.e(TAG, "=====> playDomino player : "+player.getName()
							+" domino "+domino.getTopDotNbr()+"|"+domino.getBottomDotNbr());
				getPlayerManager().playDominoWithAnimation(dominoToPlay);
			}
			
			// The server relays the played domino to the other clients
			if(mBluetoothManager.mType == TypeBluetooth.Server){
				// The relay also reaches the original sender, which ignores it through the check
				// on its own player above.
				mBluetoothManager.sendObjectForAll(new BlthMsgObj(
					mBluetoothManager.getYourBtMacAddress(),
					Command.PLAY_DOMINO.getValue(), 
					blthDominoPlayed));
			}
				
		}
	}
	
	public void onEventMainThread(SendShowPiocheBus sendShowPiocheBus){	
		Log.e(TAG, "=====> ShowPiocheBus player : "+sendShowPiocheBus.player.getName());
		// The message goes only to the player who must draw, and carries that player's id as
		// payload.
		mBluetoothManager.sendObject(sendShowPiocheBus.player.getUniqueId(), 
									new BlthMsgObj(mBluetoothManager.getYourBtMacAddress(),
												Command.SHOW_PIOCHE.getValue(), 
												sendShowPiocheBus.player.getUniqueId()));
	}
	
	@Override
	public void showPioche(String addressMac) {
		Player player = getGameHelper().getPlayerFromUniqueId(addressMac);
		// Only the device that owns the player opens the draw pile; on other devices the call does
		// nothing.
		if(player == getGameHelper().getMySelfPlayer()){
			Log.e(TAG, "=====> showPioche player : "+player.getName());
			getBoardManager().showUpPioche();
		}
	}
	
	public void onEventMainThread(SendPassTurnBus bus){
		Log.e(TAG, "=====> PassTurnBus ");
		// Only the server broadcasts the pass, so each pass reaches the clients once.
		if(mBluetoothManager.mType == TypeBluetooth.Server){
			mBluetoothManager.sendObjectForAll(
					new BlthMsgObj(mBluetoothManager.getYourBtMacAddress(),
							Command.PASS_TURN.getValue(), null));
		}
	}
	
	@Override
	public void passTurn() {
		Log.e(TAG, "=====> passTurn ");
		// Each receiver advances the turn locally through NewTurnBus.
		EventBus.getDefault().post(new NewTurnBus());
	}
	
	public void onEventMainThread(SendPiocheDominoBus bus){
		Log.e(TAG, "=====> PiocheDominoBus ");
		// Only the player's id and the drawn domino's id are sent, not the domino itself.
		BlthDominoPioched pioche = new BlthDominoPioched(bus.player.getUniqueId(), bus.domino.getId());
		mBluetoothManager.sendObjectForAll(new BlthMsgObj(mBluetoothManager.getYourBtMacAddress(),
															Command.PIOCHE_DOMINO.getValue(),
															pioche));
	}

	@Override
	public void piocheDomino(BlthDominoPioched pioche) {
		Log.e(TAG, "=====> piocheDomino ");
		Player player = getGameHelper().getPlayerFromUniqueId(pioche.playerMacAdress);
		if(player != getGameHelper().getMySelfPlayer()){
			// The domino id is used directly as an index into the draw-pile sprite list, so ids
			// must line up with that list's order on every device.
			DominoSprite domino = getBoardManager().getListPiocheDominosSprite().get(pioche.idDomino);
			getPlayerManager().selectPiocheDomino(player, domino);
			// The server relays the draw to the other clients
			if(mBluetoothManager.mType == TypeBluetooth.Server){
				mBluetoothManager.sendObjectForAll(new BlthMsgObj(mBluetoothManager.getYourBtMacAddress(),
																Command.PIOCHE_DOMINO.getValue(),
																pioche));
			}
		}
	}
	
	public void onEventMainThread(SendWinnerByStuckBus bus){
		Log.e(TAG, "=====> WinnerByStuckBus ");
		// The winner's MAC address is broadcast, and each receiver resolves it to its own Player.
		mBluetoothManager.sendObjectForAll(new BlthMsgObj(mBluetoothManager.getYourBtMacAddress(),
															Command.WINNER_BY_STUCK.getValue(),
															bus.macAdressWinner));
	}
	
	@Override
	public void winnerByStuck(String adressMac) {
		Player player = getGameHelper().getPlayerFromUniqueId(adressMac);
		// The winner's score is raised and the winner recorded before GameEndBus is posted, so
		// end-of-game handling sees both.
		getGameHelper().incrementScore(player);
		getGameHelper().setPlayerWinner(player);
		EventBus.getDefault().post(new GameEndBus());
	}
	
	/** FOR NEW GAME **/
	@Override
	public void onEventMainThread(NewRoundBus newRoundBus) {
		Log.e(TAG, "=====> NewRoundBus ");
		// The handler acts only in Bluetooth mode.
		if(mActivity.mGameMode.mMode == Mode.BLUETOOTH){
			// The server deals the new round itself and sends the players with their hands in
			// NEW_GAME.
			if(mBluetoothManager.mType == TypeBluetooth.Server){
				getBoardManager().resetGame();
				getGameHelper().initNewGame();
				getBoardManager().startNewGame();
				ArrayList<BlthPlayer> playerToSend = new ArrayList<BlthPlayer>();
				getPlayerDataToSend(playerToSend);
				mBluetoothManager.sendObjectForAll(new BlthMsgObj(
														mBluetoothManager.getYourBtMacAddress(), 
														Command.NEW_GAME.getValue(), 
														playerToSend));
				Log.e(TAG, "=====> NewRoundBus countNbrHumain : "+getGameHelper().countNbrHumain());
				// When only one human is left, because every client was replaced by the AI, no
				// ready messages will come, so the server starts at once.
				if(getGameHelper().countNbrHumain() == 1){
					mActivity.dismissAllDialogForOnlinePlay();
					getPlayerManager().playFirstDomino();
					mGameIsRunning = true;
				}
			}else if(mBluetoothManager.mType == TypeBluetooth.Client){
				// If NEW_GAME has not arrived yet, the client waits in the dialog; otherwise the
				// flag set by newGame is consumed.
				if(!isReadyForNewGame){
					mActivity.showBlthClientWaitingDialog(this);
				}else{
					isReadyForNewGame = false;
				}
			}
		}
	}

	@Override
	public void newGame(String addressMac, List<BlthPlayer> blthPlayers) {
		// The board is reset before the received players are applied and the new round starts. The
		// ready message then goes back to the server.
		getBoardManager().resetGame();
		updatePlayerForNewGame(blthPlayers);
		isReadyForNewGame = true;
		getBoardManager().startNewGame();
		mBluetoothManager.sendObject(addressMac, 
								new BlthMsgObj(mBluetoothManager.getYourBtMacAddress(),
									Command.READY_AND_WAITING_FOR_FIRST_PLAY.getValue(), 
									null));		
		// If the waiting dialog is already up, the round end was seen first, so the dialog is
		// closed and the flag cleared here instead.
		if(mActivity.mBlthClientWaitingDialogFragment.isVisible()){
			mActivity.mBlthClientWaitingDialogFragment.dismiss();
			isReadyForNewGame = false;
		}
	}

	public void onEventMainThread(AnimationIsRunningBus bus){
		// When an animation finishes, at most one queued play runs on mSerialProtocolExecutor. The
		// end of its animation starts the next one, so queued plays replay in order.
		animationIsRunning = bus.animationIsRunning;
		if(!animationIsRunning){
			Log.e(TAG, "=====> Animation IS FINISH ");
			Iterator<Runnable> iterator = mListCommand.iterator();
			if(iterator.hasNext()){
				mSerialProtocolExecutor.execute(iterator.next());
				iterator.remove();
			}
		}
	}
	
	/**** DISCONNECTION MANAGEMENT ****/
	@Override
	public void replacePlayerByAI(Player playerDisconnect) {
		// The message carries the old MAC address so that clients can still find the player before
		// its id changes.
		BlthPlayer blthPlayer = new BlthPlayer(playerDisconnect.getUniqueId(),
								 playerDisconnect.getName(),
								 playerDisconnect.getIdPosition());
		mBluetoothManager.sendObjectForAll(new BlthMsgObj(
											mBluetoothManager.getYourBtMacAddress(),
											Command.PLAYER_DISCONNECT.getValue(),
											blthPlayer));
		getGameHelper().replacePlayerByAI(playerDisconnect);
		getBoardManager().updatePlayerName(playerDisconnect);
		// If its the turn of this player, we launch the IA !!!
		if (getGameHelper().getCurrentPlayerToPlay() == playerDisconnect){
			getPlayerManager().runTheGame(playerDisconnect, null);
		}
	}

	@Override
	public void updatePlayerOnDisconnect(BlthPlayer blthPlayer) {
		Player player = getGameHelper().getPlayerFromUniqueId(blthPlayer.adressMac);
		// Client mirror of replacePlayerByAI. The name is built from the player type and position,
		// and it also becomes the unique id, so the old MAC address no longer matches.
		player.setPlayerEnum(PlayerType.AI);
		player.setName(player.getPlayerEnum() + " "+ blthPlayer.position);
		player.setUniqueId(player.getName());
		getBoardManager().updatePlayerName(player);
	}
}
