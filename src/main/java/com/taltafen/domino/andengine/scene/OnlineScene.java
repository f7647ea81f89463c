/*
 * Runs an online multiplayer domino game, where one device acts as server and the others as
 * clients, with all traffic carried over the EventBus. Menu dialog callbacks choose to create or
 * join a room, and the handshake then runs in order: IAM_NOT_SERVER, GIVE_ME_YOUR_NAME,
 * HERE_IS_MY_NAME, HERE_IS_ALL_PLAYERS, READY_AND_WAITING_FOR_FIRST_PLAY and finally
 * PLAY_FIRST_DOMINO. Local game events are wrapped in BlthMsgObj and posted as OnlineSendMessage,
 * while incoming OnlineReceiveMessage payloads go to the protocol helper, which reaches the
 * overridden handlers below. Clients send moves to mServerId and the server relays them to
 * everyone. Remote moves that arrive during an animation are queued in mListCommand and run one
 * per finished animation.
 */
package com.taltafen.domino.andengine.scene;

import android.util.Log;

import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.bus.AnimationIsRunningBus;
import com.taltafen.domino.bus.GameEndBus;
import com.taltafen.domino.bus.NewRoundBus;
import com.taltafen.domino.bus.NewTurnBus;
import com.taltafen.domino.bus.SendDominoPlayedBus;
import com.taltafen.domino.bus.SendPassTurnBus;
import com.taltafen.domino.bus.SendPiocheDominoBus;
import com.taltafen.domino.bus.SendShowPiocheBus;
import com.taltafen.domino.bus.SendWinnerByStuckBus;
import com.taltafen.domino.bus.online.OnlineGameStart;
import com.taltafen.domino.bus.online.OnlineReceiveMessage;
import com.taltafen.domino.bus.online.OnlineSendMessage;
import com.taltafen.domino.bus.online.OnlineSomeoneConnected;
import com.taltafen.domino.bus.online.OnlineSomeoneDisconnected;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.data.comm.BlthDomino;
import com.taltafen.domino.data.comm.BlthDominoPioched;
import com.taltafen.domino.data.comm.BlthDominoPlayed;
import com.taltafen.domino.data.comm.BlthMsgObj;
import com.taltafen.domino.data.comm.BlthPlayer;
import com.taltafen.domino.helper.AbsOrientaionHelper;
import com.taltafen.domino.helper.IaHelper;
import com.taltafen.domino.helper.ProtocolHelper;
import com.taltafen.domino.ui.dialog.BlthClientWaitingDialogFragment;
import com.taltafen.domino.ui.dialog.ConnexionLostDialogFragment;
import com.taltafen.domino.ui.dialog.MultiplayerServerWaitingDialogFragment;
import com.taltafen.domino.ui.dialog.OnLineModeDialogFragment;
import com.taltafen.domino.ui.dialog.OnlineNbrPlayerModeDialogFragment;
import com.taltafen.domino.ui.dialog.OnlineRoomDialogFragment;
import com.ramimartin.multibluetooth.bluetooth.manager.BluetoothManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the dialog listener interfaces so the menu, waiting, room and connection-lost dialogs
 * can call back into this scene.
 */
public class OnlineScene extends MultiplayerGameScene implements BlthClientWaitingDialogFragment.DialogWaitingListener, ConnexionLostDialogFragment.ConnexionLostListener, MultiplayerServerWaitingDialogFragment.ServerWaitingListener, OnLineModeDialogFragment.OnlineModeListener, OnlineNbrPlayerModeDialogFragment.OnlineLauncherListener, OnlineRoomDialogFragment.OnlineRoomListener {
	
	private static final String 	TAG 							= OnlineScene.class.getSimpleName();	
	
	/**
	 * Counts replies from the other devices, first names and then readiness. It is compared with
	 * the total number of human players minus one, since the server does not answer itself. It is
	 * reset to 0 after each phase completes.
	 */
	private int 					mNbrPlayerUpdated				= 0;
	/**
	 * Counts IAM_NOT_SERVER notices and is compared with the participant count minus one. For
	 * example, with 4 participants, the third notice completes the round and the counter is reset.
	 */
	private int 					mNbrPlayerArentServerUpdated	= 0;
	// 0 = none, 1 = server, 2 = client
	private long 					mRole;
	/**
	 * Holds the id of the participant acting as server, which is where a client addresses its
	 * moves. It is set from updatePlayer and iamTheNewServer, and when this device takes over as
	 * server.
	 */
	private String 					mServerId;
	/**
	 * Becomes true only once the first domino is played. Disconnect handling and the cancel action
	 * check it before doing anything.
	 */
	private boolean 				mGameIsRunning					= false;
	/**
	 * Set by newGame so that a NewRoundBus arriving after NEW_GAME does not open the loader dialog
	 * a second time.
	 */
	private boolean					isReadyForNewGame				= false;
	/**
	 * Mirrors the latest AnimationIsRunningBus value. While it is true, remote moves are queued
	 * instead of played.
	 */
	private boolean 				animationIsRunning				= false;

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
		
		// register to event bus
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		// The online mode menu is the entry point, and its choices arrive through the listener
		// methods below.
		mActivity.showOnlineModeDialog(false, this);
	}


	@Override
	public void unloadResources() {
		super.unloadResources();
	}
	
	@Override
	public void destroy() {
		
		// Leaves the room before the scene is torn down. Unregistering afterwards stops any bus
		// event from reaching a destroyed scene.
		mActivity.leaveTheRoom();
		
		super.destroy();
		
		// unregister to event bus
		EventBus.getDefault().unregister(this);
	}
	
	@Override
    public void onPause() {
    }


	// ======================================================
	// LISTENER
	// ======================================================
	
	@Override
	public void onQuickGameSelected() {
		mActivity.showOnlineRoomDialog(this);
	}

	@Override
	public void onInviteFriendSelected() {
		mActivity.inviteFriend();
	}

	@Override
	public void onMyInvitationSelected() {
		mActivity.showInvitationInbox();
	}

	@Override
	public void onCreateRoom() {
		// Marks this device as server before the player count dialog is shown, so that
		// onLaunchServerOnlineGame later runs with the right role.
		mRole = 1L;
		mActivity.showOnlineNbrPlayerDialog(this);		
	}

	@Override
	public void onJoinRoom() {
		// The 2L passed to startQuickGame is the same value as the client role set on the line
		// above.
		mRole = 2L;
		mActivity.startQuickGame(mActivity.mGameMode, 2L);
		mActivity.showLoaderDialog(this);
	}

	@Override
	public void onLaunchServerOnlineGame(GameMode gamemode) {
		mActivity.mGameMode = gamemode;
		// Starts the room as server (1L) with the game mode picked in the dialog, then waits for
		// clients in the waiting dialog.
		mActivity.startQuickGame(mActivity.mGameMode, 1L);
		mActivity.showMultiplayerServerWaitingDialog(this, this);
	}
	
	@Override
	public void onAllClientConnected(GameMode gamemode) {		
		mActivity.mGameMode = gamemode;				
	}
	
	@Override
	public void onCancelWaiting(BluetoothManager.TypeBluetooth serverOrClients) {
		// The role is reset whatever happens, but the activity is finished only if a game was
		// already under way.
		mRole = 0L;		
		mActivity.leaveTheRoom();
		if(mGameIsRunning) {
			mActivity.finish();
		}
	}
	
	@Override
	public void onMyExitGame() {
		mActivity.finish();		
	}
	
	
	// ========================================================
    // SUBSCRIBER
    // ========================================================
	
	public void onEventMainThread(OnlineSomeoneConnected event) {		
			
		// Only the server binds each newly connected participant id to a free human slot and shows
		// that player in its waiting dialog.
		if(mRole == 1L) {
			for (String id : event.participantIds) {
				Player player = mActivity.mGameMode.getHumanPlayerAvailableForTheMultiplayer();
				player.setUniqueId(id);								
				mActivity.mMultiplayerServerWaitingDialogFragment.fillPlayerConnected(player);
			}			
		}		
	}
	
	public void onEventMainThread(OnlineSomeoneDisconnected event) {
		
		Log.e(TAG,"=====> OnlineSomeoneDisconnected");
		
		// Disconnects that happen before the first domino is played are ignored here.
		if(mGameIsRunning) {							

			if(event.participantIds != null && event.participantIds.size() > 0) {
				String participantIdLeft = event.participantIds.get(0);
				Log.e(TAG,"=====> OnlineSomeoneDisconnected participantIdLeft : " + participantIdLeft);
				Log.e(TAG,"=====> OnlineSomeoneDisconnected mServerId : " + mServerId);
				// If the departed participant was the server and this device is the first player,
				// it takes over. It sets its role, regains the ability to play, records itself as
				// server and announces this to the others.
				if(participantIdLeft.equals(mServerId) && mActivity.iamTheFirstPlayer()) {
					Log.e(TAG,"=====> OnlineSomeoneDisconnected Iam the new server");
					mRole = 1L;
					getPlayerManager().setHaveAbilityToPlay(true);
					mServerId = mActivity.getMyId();
					sendObject(ProtocolHelper.Command.IAM_THE_NEW_SERVER.getValue(), mActivity.getMyId(), null);
				}
				// Only the server displays the connexion lost dialog here
				if(mRole == 1L) {
					mActivity.showConnexionLostDialog(this, mRole == 1L, participantIdLeft);
				}
			} else {
				// With no participant id there is nothing to identify, so the dialog opens without
				// the server flag.
				mActivity.showConnexionLostDialog(this, false, null);				
			}						
		}		
	}
	
	
	/**
	 * Use by the client when the new server has been set
	 */
	@Override
	public void iamTheNewServer(String serverId) {
		mServerId = serverId;		
	}	
		
	
	/**
	 * The server initialises the game, a client tells the others it is not the server.
	 * @param event
	 */
	public void onEvent(OnlineGameStart event) {
		// The server builds the game at once. Any other device, even one still at role 0, becomes
		// a client and announces IAM_NOT_SERVER with no target.
		if(mRole == 1L) {
			setMePlayerForTheServer(mActivity.getMyId());
			getGameHelper().setGameMode(mActivity.mGameMode);
			getGameHelper().initGame();
			initAllTheSprite();
		} else {
			Log.e(TAG,"=====> OnlineGameStart iam not server");
			mRole = 2L;
			sendObject(ProtocolHelper.Command.IAM_NOT_SERVER.getValue(), null, null);
		}
	}
	
	
	public void onEvent(OnlineReceiveMessage event) {
		// The received payload is expected to be a BlthMsgObj, and the protocol helper dispatches
		// its command to the handlers here.
		getProtocolHelper().executeReceivedCommand((BlthMsgObj) event.mMsgObject);
	}
	
	
	// = PROTOCOL_HELPER =====================================
	
	@Override
	public void iamNotServer() {
		
		Log.e(TAG,"=====> iamNotServer");
		Log.e(TAG,"=====> iamTheFirstPlayer getNbrParticipants " + mActivity.getNbrParticipants());
		
		// Every notice is counted, including on clients, because when no server exists the first
		// player uses the same count to elect itself.
		mNbrPlayerArentServerUpdated++;
		Log.e(TAG,"=====> iamTheFirstPlayer mNbrPlayerArentServerUpdated " + mNbrPlayerArentServerUpdated);
		// send name for all
		if(mRole == 1L) {
			// Once all the others have declared themselves clients, the server asks every device
			// for its name and resets the counter.
			if(mNbrPlayerArentServerUpdated == mActivity.getNbrParticipants() - 1) {
				sendObject(ProtocolHelper.Command.GIVE_ME_YOUR_NAME.getValue(), null, null);
				mNbrPlayerArentServerUpdated = 0;
			}
		} else {
			// This branch covers a game where no device is yet the server. When all the other
			// participants reported IAM_NOT_SERVER, the first player rebuilds the player list and
			// becomes server.
			if(mNbrPlayerArentServerUpdated == mActivity.getNbrParticipants() - 1 && mActivity.iamTheFirstPlayer()) {
				
				Log.e(TAG,"=====> iamTheFirstPlayer And SERVER now !!!");
				
				// The list is rebuilt from scratch, with one human per participant.
				mActivity.mGameMode.mListPlayer.clear();

				// create all player for the game.
				Log.e(TAG,"=====> getNbrParticipants : " + mActivity.getNbrParticipants());
				// Players take positions 1..n with orientations in table order: index 0 SOUTH, 1
				// WEST, 2 NORTH and 3 EAST.
				for(int i = 0; i < mActivity.getNbrParticipants(); i++) {
					Player player = new Player();
					player.setPlayerEnum(PlayerType.HUMAIN);
					player.setIdPosition(i + 1);
					player.setName(PlayerType.HUMAIN.name() + " " + (i + 1));    
					Log.e(TAG,"=====> ADD PLAYER");
					switch(i) {
					case 0:
						player.setOrientation(AbsOrientaionHelper.Orientation.SOUTH);
						break;
					case 1:
						player.setOrientation(AbsOrientaionHelper.Orientation.WEST);
						break;
					case 2:
						player.setOrientation(AbsOrientaionHelper.Orientation.NORTH);
						break;
					case 3:
						player.setOrientation(AbsOrientaionHelper.Orientation.EAST);
						break;
					}
					mActivity.mGameMode.mListPlayer.add(player);
				}	
				
				// With two players, the second is moved to NORTH at position 3, so the two sit
				// across from each other (positions 1 and 3) rather than side by side.
				if(mActivity.getNbrParticipants() == 2) {
					mActivity.mGameMode.mListPlayer.get(1).setOrientation(AbsOrientaionHelper.Orientation.NORTH);
					mActivity.mGameMode.mListPlayer.get(1).setIdPosition(3);
				}

				mRole = 1L;
				Log.e(TAG,"=====> mListPlayer.size() : " + mActivity.mGameMode.mListPlayer.size());	

				// This is the same initialisation the server runs in onEvent(OnlineGameStart),
				// followed by the name request.
				setMePlayerForTheServer(mActivity.getMyId());
				getGameHelper().setGameMode(mActivity.mGameMode);
				getGameHelper().initGame();
				initAllTheSprite();

				sendObject(ProtocolHelper.Command.GIVE_ME_YOUR_NAME.getValue(), null, null);
				mNbrPlayerArentServerUpdated = 0;
			}
		}
	}


	@Override
	public void sendMyName(String serverId) {
		Log.e(TAG,"=====> sendMyName");
		String name = mActivity.mAppPreferences.getMobileName();
		// Uppercases only the first character, so "bob" is sent as "Bob". The name goes only to
		// the server id given.
		name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		sendObject(ProtocolHelper.Command.HERE_IS_MY_NAME.getValue(), name, serverId);		
	}
	
	@Override
	public void updateNameForPlayer(String macAdressSender, String name) {
		Log.e(TAG,"=====> updateNameForPlayer name ");
		// Only the server collects names, and clients ignore this call.
		if(mRole == 1L) {
			Log.e(TAG,"=====> updateNameForPlayer idSender : " + macAdressSender + " name : " + name);
			// A sender that is not yet known is bound to the next free human slot.
			Player player = getGameHelper().getPlayerFromUniqueId(macAdressSender);
			if(player == null) {
				player = mActivity.mGameMode.getHumanPlayerAvailableForTheMultiplayer();
				player.setUniqueId(macAdressSender);
			}
			player.setThatMe(false);
			player.setName(name);
			mNbrPlayerUpdated++;
			Log.e(TAG,"=====> updateNameForPlayer getTotalNbrHumanPlayer " + mActivity.mGameMode.getTotalNbrHumanPlayer());
			Log.e(TAG,"=====> updateNameForPlayer mNbrPlayerUpdated " + mNbrPlayerUpdated);
			// With 3 humans, the server waits for 2 names, then broadcasts the full player list
			// and resets the counter for the readiness phase.
			if(mNbrPlayerUpdated == mActivity.mGameMode.getTotalNbrHumanPlayer() - 1) {
				ArrayList<BlthPlayer> listToSend = new ArrayList<BlthPlayer>();
				getPlayerDataToSend(listToSend);
				// display a first time all the sprite
				initPlayerSprite();
				
				// this data will be send to every client
				sendObject(ProtocolHelper.Command.HERE_IS_ALL_PLAYERS.getValue(), listToSend, null);
				mNbrPlayerUpdated = 0;
				
				Log.e(TAG,"===++> PIOCHE LEFT SIZE 2 : " + getGameHelper().getBoardHelper().getDominoesLeft().size());
			}
		} 
	}
	
	
	@Override
	public void updatePlayer(String serverId, List<BlthPlayer> blthListPlayer) {
		
		Log.e(TAG,"=====> updatePlayer");
		
		// Kept so that later moves and the readiness reply reach the server.
		mServerId = serverId;
		
		ArrayList<Player> listPlayer = new ArrayList<Player>(blthListPlayer.size());
		int myIdPosition = convertReceivedListPlayer(blthListPlayer, listPlayer, mActivity.getMyId());	
		
		// set up listPlayer
		getGameHelper().initGameForMultiplayer(mActivity.mGameMode, listPlayer);
		
    	// get my domino for display 
		distributeDominoToPlayer(blthListPlayer, listPlayer);
		
		// reorder the player relative to me
		reOrderPlayer(listPlayer, myIdPosition);
		
    	// init all the sprite
		initAllTheSprite();
		
		// The client starts unable to play and waits for the server's first-domino command.
		getPlayerManager().setHaveAbilityToPlay(false);
		initPlayerSprite();

		for(Player p : getGameHelper().getListPlayer()) {
			Log.e(TAG,"====> player " + p.getName() + " orientation : " + p.getOrientation());
		}
		
		// The readiness reply goes only to the server, which counts it in
		// readyAndWaitingForFirstPlay.
		sendObject(ProtocolHelper.Command.READY_AND_WAITING_FOR_FIRST_PLAY.getValue(), null, serverId);
	}
	
	
	@Override
	public void readyAndWaitingForFirstPlay(String serverId) {
		
		Log.e(TAG,"=====> readyAndWaitingForFirstPlay");
		
		// Reuses the counter that was reset after the name phase. With 3 humans, the second ready
		// reply starts the game.
		mNbrPlayerUpdated++;
		Log.e(TAG,"=====> readyAndWaitingForFirstPlay getTotalNbrHumanPlayer " + mActivity.mGameMode.getTotalNbrHumanPlayer());
		if(mNbrPlayerUpdated == mActivity.mGameMode.getTotalNbrHumanPlayer() - 1) {
			
			mActivity.dismissAllDialogForOnlinePlay();
			
			// The server alone chooses the opening domino, which is the strongest one. It sends
			// the domino's id and dot counts before playing it locally.
			Domino dominoToPlay = getGameHelper().findStrongestDomino();
			BlthDomino blthDomino = new BlthDomino(dominoToPlay.getId(), dominoToPlay.getTopDotNbr(), dominoToPlay.getBottomDotNbr());
			sendObject(ProtocolHelper.Command.PLAY_FIRST_DOMINO.getValue(), blthDomino, null);
			getPlayerManager().playFirstDomino();
			mGameIsRunning = true;
			
			mNbrPlayerUpdated = 0;
		}		
	}
	
	@Override
	public void playFirstDomino(BlthDomino blthDomino) {
		Log.e(TAG,"=====> playFirstDomino");	
		mActivity.dismissAllDialogForOnlinePlay();
		// The client plays the opening locally through its own player manager.
		getPlayerManager().playFirstDomino();
		mGameIsRunning = true;
	}
		
	public void onEventMainThread(SendDominoPlayedBus event) {
		
		// The chosen domino travels on the direction enum constant.
		Domino domino = event.dominoToPlay.dominoToPlay;
			
		Log.e(TAG,"=====> DominoPlayedBus player : " + event.player.getName() + " domino " + domino.getTopDotNbr() + "|" + domino.getBottomDotNbr());
		
		// Only LEFT maps to LEFT, and every other direction is sent as RIGHT.
		BlthDominoPlayed blthDominoPlayed = new BlthDominoPlayed(
				event.player.getUniqueId(), 
				domino.getId(),
				event.dominoToPlay == IaHelper.DominoToPlay.LEFT ? BlthDominoPlayed.LeftOrRight.LEFT : BlthDominoPlayed.LeftOrRight.RIGHT);
		
		// The server broadcasts the move and a client sends it only to the server. A device still
		// at role 0 sends nothing.
		if(mRole == 1L) {
			sendObject(ProtocolHelper.Command.PLAY_DOMINO.getValue(), blthDominoPlayed, null);
		} else if(mRole == 2L) {
			sendObject(ProtocolHelper.Command.PLAY_DOMINO.getValue(), blthDominoPlayed, mServerId);			
		}		
	}
	
	@Override
	public void playDomino(final BlthDominoPlayed blthDominoPlayed) {
		
		Log.e(TAG,"=====> playDomino");
		

		final Player player = getGameHelper().getPlayerFromUniqueId(blthDominoPlayed.playerMacAdress);
		// I'have already display my domino
		if(player != getGameHelper().getMySelfPlayer()) {
			// The domino is looked up on the board by the id in the message.
			final Domino domino = getGameHelper().getBoardHelper().getDominoAtPosition(blthDominoPlayed.idDomino);
			final IaHelper.DominoToPlay dominoToPlay = blthDominoPlayed.leftOrRight == BlthDominoPlayed.LeftOrRight.LEFT ? IaHelper.DominoToPlay.LEFT : IaHelper.DominoToPlay.RIGHT;
			// The direction is an enum constant, so the domino rides on that shared constant; the
			// queued runnable sets it again when it runs, since another move may have changed it.
			dominoToPlay.dominoToPlay = domino;
			
			    	
			// Playing during an animation would overlap sprites, so the move is wrapped in a
			// runnable and run when AnimationIsRunningBus reports the animation has finished.
			if(animationIsRunning) {
				Log.e(TAG,"=====> playDomino animation Is not finished");
				// played once the current animation is finished
				Runnable runnable = new Runnable() {
					  @Override
					  public void run() {  							
						Log.e(TAG,"=====> playDomino player : " + player.getName() + " domino " + domino.getTopDotNbr() + "|" + domino.getBottomDotNbr());	
						dominoToPlay.dominoToPlay = domino;
    	    				getPlayerManager().playDominoWithAnimation(dominoToPlay);
    	    				
            	   			// Records the new end sprite on the side that was played, so later
            	   			// dominoes attach to the right end.
            	   			if(blthDominoPlayed.leftOrRight == BlthDominoPlayed.LeftOrRight.LEFT) {
        	        			getBoardManager().setLastDominoSpriteLeft(dominoToPlay.dominoToPlay);	        				
            	   			} else if(blthDominoPlayed.leftOrRight == BlthDominoPlayed.LeftOrRight.RIGHT) {
        	        			getBoardManager().setLastDominoSpriteRight(dominoToPlay.dominoToPlay);	        				
            	   			}		        			
        	      		} 
					};
				mListCommand.add(runnable);
			} else {
				Log.e(TAG,"=====> playDomino player : " + player.getName() + " domino " + domino.getTopDotNbr() + "|" + domino.getBottomDotNbr());	
				getPlayerManager().playDominoWithAnimation(dominoToPlay);
				
   	   			if(blthDominoPlayed.leftOrRight == BlthDominoPlayed.LeftOrRight.LEFT) {
     	        	getBoardManager().setLastDominoSpriteLeft(dominoToPlay.dominoToPlay);	        				
   	   			} else if(blthDominoPlayed.leftOrRight == BlthDominoPlayed.LeftOrRight.RIGHT) {
     	        	getBoardManager().setLastDominoSpriteRight(dominoToPlay.dominoToPlay);	        				
   	   			}	
			}
			
			// The server relays every remote move to all devices. The original sender gets it back
			// but skips it at the self check above.
			if(mRole == 1L) {
				sendObject(ProtocolHelper.Command.PLAY_DOMINO.getValue(), blthDominoPlayed, null);
			}
		}		
	}
		
	
	public void onEventMainThread(SendShowPiocheBus event) {
		Log.e(TAG,"=====> ShowPiocheBus player : " + event.player.getName());
		// Sent without a target from any role. Only the device of the named player acts on it.
		sendObject(ProtocolHelper.Command.SHOW_PIOCHE.getValue(), event.player.getUniqueId(), null);
	}
	
	
	@Override
	public void showPioche(String playerMacAdress) {
		
		Player player = getGameHelper().getPlayerFromUniqueId(playerMacAdress);
		// Only the player's own device opens its draw pile display.
		if(player == getGameHelper().getMySelfPlayer()) {		
			Log.e(TAG,"=====> showPioche player : " + player.getName());
			getBoardManager().showUpPioche();
		}
	}
	
	
	
	public void onEventMainThread(SendPassTurnBus event) {
		Log.e(TAG,"=====> PassTurnBus ");
		// Only the server broadcasts a pass, so each pass reaches the other devices just once.
		if(mRole == 1L) {
			sendObject(ProtocolHelper.Command.PASS_TURN.getValue(), null, null);
		}
	}
	
	@Override
	public void passTurn() {
		Log.e(TAG,"=====> passTurn");
		// The pass turns into a local NewTurnBus, which advances the turn on this device.
		EventBus.getDefault().post(new NewTurnBus());
	}
	
	
	public void onEventMainThread(SendPiocheDominoBus event) {
		Log.e(TAG,"=====> PiocheDominoBus ");
		
		BlthDominoPioched blthDominoPioched = new BlthDominoPioched(
				event.player.getUniqueId(), 
				event.domino.getId());
		// As for a played domino, a client sends only to the server, which relays the draw.
		sendObject(ProtocolHelper.Command.PIOCHE_DOMINO.getValue(), blthDominoPioched, mRole == 2L ? mServerId : null);
	}
	
	@Override
	public void piocheDomino(BlthDominoPioched blthDominoPioched) {
		Log.e(TAG,"=====> piocheDomino");
		Player player = getGameHelper().getPlayerFromUniqueId(blthDominoPioched.playerMacAdress);
		if(player != getGameHelper().getMySelfPlayer()) {
			// The id is used as the index into the draw pile sprite list, so the same sprite is
			// picked on every device.
			DominoSprite dominoSprite = getBoardManager().getListPiocheDominosSprite().get(blthDominoPioched.idDomino);
			getPlayerManager().selectPiocheDomino(player, dominoSprite);
			// Only the server relays the draw to the other clients.
			if(mRole == 1L) {
				// The original drawer also receives this relay, but skips it because it is its own
				// player.
				sendObject(ProtocolHelper.Command.PIOCHE_DOMINO.getValue(), blthDominoPioched, null);
			}
		}
	}
	
	
	public void onEventMainThread(SendWinnerByStuckBus event) {
		Log.e(TAG,"=====> WinnerByStuckBus ");
		// Only the server declares a win by blockage, so every device applies the same result.
		if(mRole == 1L) {
			sendObject(ProtocolHelper.Command.WINNER_BY_STUCK.getValue(), event.macAdressWinner, null);
		}
	}
	
	@Override
	public void winnerByStuck(String playerMacAdress) {
		Log.e(TAG,"=====> winnerByStuck");
		Player player = getGameHelper().getPlayerFromUniqueId(playerMacAdress);
		// The score is updated and the winner set before GameEndBus is posted, so that handlers of
		// the end event see the final state.
		getGameHelper().incrementScore(player);
		getGameHelper().setPlayerWinner(player);
		EventBus.getDefault().post(new GameEndBus());
	}
	
	
	// *** PLAY_AGAIN SECTION *******
		
	@Override
	public void onEventMainThread(NewRoundBus event) {
		Log.e(TAG,"=====> NewRoundBus ");		
		
		// Only online mode is handled here.
		if(mActivity.mGameMode.mMode == GameMode.Mode.ONLINE) {
			if(mRole == 1L) {
				// The server resets the board, deals a new game and sends the players' data with
				// NEW_GAME. Clients then reply with READY_AND_WAITING_FOR_FIRST_PLAY, which
				// restarts the ready count.
				getBoardManager().resetGame();
				getGameHelper().initNewGame();
				getBoardManager().startNewGame();
				
				ArrayList<BlthPlayer> listToSend = new ArrayList<BlthPlayer>();
				getPlayerDataToSend(listToSend);
				sendObject(ProtocolHelper.Command.NEW_GAME.getValue(), listToSend, null);
				
				Log.e(TAG,"=====> NewRoundBus countNbrHumain : " + getGameHelper().countNbrHumain());
				// When the server is the only human, no client will answer, so the first domino is
				// played at once.
				if(getGameHelper().countNbrHumain() == 1) {
					mActivity.dismissAllDialogForOnlinePlay();
					getPlayerManager().playFirstDomino();
					mGameIsRunning = true;
				}
			} else if(mRole == 2L) {
				// Wait until the client is ready before starting a new game
				if(!isReadyForNewGame) {
					mActivity.showLoaderDialog(this);
				} else {
					// NEW_GAME was already handled, so the loader is skipped and the flag is
					// cleared for the next round.
					isReadyForNewGame = false;
				}
			}			
		} 				
	}


	@Override
	public void newGame(String serverId, List<BlthPlayer> listPlayer) {
		
		Log.e(TAG,"=====> newGame");
		
		// The board is reset before the player data is applied, and startNewGame runs only after
		// that.
		getBoardManager().resetGame();

		// update the config of all players
		updatePlayerForNewGame(listPlayer);

		// This flag handles the two possible orders. If NEW_GAME comes first, the flag stays true
		// and the later NewRoundBus clears it without showing the loader. If NewRoundBus comes
		// first, the loader is already visible, so it is dismissed below and the flag is cleared.
		isReadyForNewGame = true;
		getBoardManager().startNewGame();

		// Server is now allowed to send the domino
		sendObject(ProtocolHelper.Command.READY_AND_WAITING_FOR_FIRST_PLAY.getValue(), null, serverId);
		
		// Hide waiting fragment
		if(mActivity.mLoadingDialogFragment != null && mActivity.mLoadingDialogFragment.isVisible()) {				
			mActivity.mLoadingDialogFragment.dismiss();
			isReadyForNewGame = false;
		}
	}	
	
	
	// ========================================================
    // PUBLIC METHOD
    // ========================================================
	
	public void onEventMainThread(AnimationIsRunningBus event) {
		// The end of each animation runs at most one queued command on the serial executor. That
		// command starts its own animation, so the next one waits for the next end event.
		animationIsRunning = event.animationIsRunning;
		if(!animationIsRunning) {
			
			Log.e(TAG,"=====> Animation IS FINISH ");
			
			Iterator<Runnable> iter = mListCommand.iterator();
			
			if(iter.hasNext()) {
				mSerialProtocolExecutor.execute(iter.next());
				iter.remove();	
			}
		}
	}
	
	@Override
	public void replacePlayerByAI(Player playerToReplace) {
		
    	Log.e(TAG,"=====> replacePlayerByAI : " + playerToReplace.getName());

		// The disconnect is broadcast before the player is changed, so clients can still find the
		// player by the old id.
		BlthPlayer playerDisconnect = new BlthPlayer(playerToReplace.getUniqueId(), playerToReplace.getName(), playerToReplace.getIdPosition());
		sendObject(ProtocolHelper.Command.PLAYER_DISCONNECT.getValue(), playerDisconnect, null);
		
		playerToReplace.setPlayerEnum(PlayerType.AI);

		// The name gets the type name as a prefix, for example "AI Bob", and becomes the new
		// unique id. Later lookups must use this id.
		playerToReplace.setName(playerToReplace.getPlayerEnum() + " " + playerToReplace.getName());
		playerToReplace.setUniqueId(playerToReplace.getName());
		playerToReplace.createAI();
		
		getBoardManager().updatePlayerName(playerToReplace);
		// the AI plays at once if it is its turn
		if(getGameHelper().getCurrentPlayerToPlay() == playerToReplace) {
			getPlayerManager().runTheGame(playerToReplace, null);
		}
	}
					
	@Override
	public void updatePlayerOnDisconnect(BlthPlayer playerDisconnect) {
		Log.e(TAG,"=====> updatePlayerOnDisconnect " + playerDisconnect.name);
		
		// Clients apply the same renaming as the server, so ids stay the same on every device.
		Player player = getGameHelper().getPlayerFromUniqueId(playerDisconnect.adressMac);
		player.setPlayerEnum(PlayerType.AI);
		player.setName(player.getPlayerEnum() + " " + player.getName());
		player.setUniqueId(player.getName());
			
		getBoardManager().updatePlayerName(player);		
	}
	
	
	// ========================================================
    // TOOLS METHOD
    // ========================================================	
    
    private void sendObject(int command, Object object, String adressTarget) {
		// Every message carries this device's id as the sender. A null target is passed for
		// messages meant for every participant.
		BlthMsgObj blthMsgObj = new BlthMsgObj(mActivity.getMyId(), command, object);
		EventBus.getDefault().post(new OnlineSendMessage(blthMsgObj, adressTarget));
	}	

}
