/*
 * Decodes incoming messages into Command values and sends each one to the matching
 * ProtocolListener method. The sender's address or the message payload is passed along as the
 * method needs it. A payload of the wrong type is dropped without notice. A null payload passes
 * the check and reaches the listener as null.
 */
package com.taltafen.domino.helper;

import com.taltafen.domino.data.comm.BlthDomino;
import com.taltafen.domino.data.comm.BlthDominoPioched;
import com.taltafen.domino.data.comm.BlthDominoPlayed;
import com.taltafen.domino.data.comm.BlthMsgObj;
import com.taltafen.domino.data.comm.BlthPlayer;

import java.util.List;

public class ProtocolHelper {

	private ProtocolListener mListener;

	public ProtocolHelper(ProtocolListener protocolListener) {
		mListener = protocolListener;
	}

	/**
	 * The int command is used as an index into values(), not matched against the command field. A
	 * value of 6 selects commands[6], PLAY_DOMINO, so this decoding depends on each constant's
	 * number equalling its position in the enum.
	 */
	public void executeReceivedCommand(BlthMsgObj blthMsgObj) {
		Command[] commands = Command.values();
		// Any index out of range, negative or too large, ends the call with nothing dispatched.
		if (blthMsgObj.command < 0 || blthMsgObj.command >= commands.length) {
			return;
		}
		Command cmd = commands[blthMsgObj.command];
		switch (cmd) {
		// GIVE_ME_YOUR_NAME, READY_AND_WAITING_FOR_FIRST_PLAY, PASS_TURN and IAM_NOT_SERVER ignore
		// the payload. Every other handled command first checks the payload's type.
		case GIVE_ME_YOUR_NAME:
			mListener.sendMyName(blthMsgObj.adressMacSender);
			break;
		case HERE_IS_MY_NAME:
			if (isOfType(blthMsgObj.data, String.class)) {
				mListener.updateNameForPlayer(blthMsgObj.adressMacSender,
						(String) blthMsgObj.data);
			}
			break;
		case HERE_IS_ALL_PLAYERS:
			// Only the outer type is checked. The cast to List<BlthPlayer> is unchecked, so an
			// element of another type fails later, when the listener reads it.
			if (isOfType(blthMsgObj.data, List.class)) {
				mListener.updatePlayer(blthMsgObj.adressMacSender,
						(List<BlthPlayer>) blthMsgObj.data);
			}
			break;
		case READY_AND_WAITING_FOR_FIRST_PLAY:
			mListener.readyAndWaitingForFirstPlay(blthMsgObj.adressMacSender);
			break;
		case PLAY_FIRST_DOMINO:
			if (isOfType(blthMsgObj.data, BlthDomino.class)) {
				mListener.playFirstDomino((BlthDomino) blthMsgObj.data);
			}
			break;
		case PLAY_DOMINO:
			if (isOfType(blthMsgObj.data, BlthDominoPlayed.class)) {
				mListener.playDomino((BlthDominoPlayed) blthMsgObj.data);
			}
			break;
		case SHOW_PIOCHE:
			if (isOfType(blthMsgObj.data, String.class)) {
				mListener.showPioche((String) blthMsgObj.data);
			}
			break;
		case PIOCHE_DOMINO:
			if (isOfType(blthMsgObj.data, BlthDominoPioched.class)) {
				mListener.piocheDomino((BlthDominoPioched) blthMsgObj.data);
			}
			break;
		case PASS_TURN:
			mListener.passTurn();
			break;
		case WINNER_BY_STUCK:
			if (isOfType(blthMsgObj.data, String.class)) {
				mListener.winnerByStuck((String) blthMsgObj.data);
			}
			break;
		case NEW_GAME:
			if (isOfType(blthMsgObj.data, List.class)) {
				mListener.newGame(blthMsgObj.adressMacSender,
						(List<BlthPlayer>) blthMsgObj.data);
			}
			break;
		case PLAYER_DISCONNECT:
			if (isOfType(blthMsgObj.data, BlthPlayer.class)) {
				mListener.updatePlayerOnDisconnect((BlthPlayer) blthMsgObj.data);
			}
			break;
		case IAM_NOT_SERVER:
			mListener.iamNotServer();
			break;
		case IAM_THE_NEW_SERVER:
			if (isOfType(blthMsgObj.data, String.class)) {
				mListener.iamTheNewServer((String) blthMsgObj.data);
			}
			break;
		// ITS_YOUR_TURN has no case and ends here, like any constant left without one.
		default:
			break;

		}
	}

	/**
	 * Returns true for null, so null payloads are passed on rather than dropped. Type mismatches
	 * return false.
	 */
	private static boolean isOfType(Object data, Class<?> type) {
		return data == null || type.isInstance(data);
	}

	/**
	 * The numbers 0 to 14 follow the order of declaration. A new constant must keep that match, or
	 * executeReceivedCommand will pick the wrong one.
	 */
	public enum Command {
		GIVE_ME_YOUR_NAME(0), HERE_IS_MY_NAME(1), HERE_IS_ALL_PLAYERS(2), READY_AND_WAITING_FOR_FIRST_PLAY(
				3), PLAY_FIRST_DOMINO(4), ITS_YOUR_TURN(5), PLAY_DOMINO(6), SHOW_PIOCHE(
				7), PIOCHE_DOMINO(8), PASS_TURN(9), WINNER_BY_STUCK(10), NEW_GAME(
				11), PLAYER_DISCONNECT(12), IAM_NOT_SERVER(13), IAM_THE_NEW_SERVER(
				14);

		public int command;
		Command(int command) {
			this.command = command;
		}
		
		public int getValue(){
			return command;
		}
	}

	/**
	 * Each method is called on the same thread that called executeReceivedCommand.
	 */
	public interface ProtocolListener {

		void sendMyName(String macAdress);

		void updateNameForPlayer(String macAdress, String name);

		void updatePlayer(String fromMacAdress, List<BlthPlayer> players);

		void readyAndWaitingForFirstPlay(String macSender);

		void playFirstDomino(BlthDomino domino);

		void playDomino(BlthDominoPlayed dominoPlayed);

		void showPioche(String macAdress);

		void piocheDomino(BlthDominoPioched domino);

		void passTurn();

		void winnerByStuck(String macAdress);

		void newGame(String macSender, List<BlthPlayer> players);

		void updatePlayerOnDisconnect(BlthPlayer blthPlayer);

		void iamNotServer();

		void iamTheNewServer(String macServer);

	}
}
