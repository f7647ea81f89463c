/*
 * Extends the game scene for networked play and receives the protocol helper's listener callbacks.
 * When the scene is set, it creates a command list, a serial executor backed by a single worker
 * thread and the protocol helper, instead of running the parent's game setup. Its utility methods
 * convert between local Player and Domino objects and the Blth transfer types. They pack players
 * for sending, rebuild players from a received list, deal received dominoes, refresh players for a
 * new game, and rotate seat positions by a number of quarter turns.
 */
package com.taltafen.domino.andengine.scene;

import android.os.Build;
import android.util.Log;

import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.data.comm.BlthDomino;
import com.taltafen.domino.data.comm.BlthDominoPioched;
import com.taltafen.domino.data.comm.BlthDominoPlayed;
import com.taltafen.domino.data.comm.BlthPlayer;
import com.taltafen.domino.helper.AbsOrientaionHelper;
import com.taltafen.domino.helper.ProtocolHelper;
import com.taltafen.domino.helper.SerialProtocolExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class MultiplayerGameScene extends GameScene implements ProtocolHelper.ProtocolListener
{
    private static final String TAG = MultiplayerGameScene.class.getSimpleName();

    public ArrayList<Runnable> mListCommand;
    public SerialProtocolExecutor mSerialProtocolExecutor;
    private ProtocolHelper mProtocolHelper;

    @Override
    public void onSceneSetted() {
        // There is no call to super, so the parent's game setup and manager creation do not run
        // here.
        mListCommand = new ArrayList<Runnable>();
        // With a single-thread pool, at most one submitted task runs at a time.
        mSerialProtocolExecutor = new SerialProtocolExecutor(Executors.newSingleThreadExecutor());
        mProtocolHelper = new ProtocolHelper(this);
    }

    public ProtocolHelper getProtocolHelper() {
        return mProtocolHelper;
    }

    ////////////////////////////  PROTOCOL
    @Override
    public void sendMyName(String pMacAdress) {

    }

    @Override
    public void updateNameForPlayer(String pMacAddress, String pName) {

    }

    @Override
    public void updatePlayer(String pMacAdressServer, List<BlthPlayer> pListPlayerToSend) {

    }

    @Override
    public void readyAndWaitingForFirstPlay(String pMacAddress) {

    }

    @Override
    public void playFirstDomino(BlthDomino pDominoPlayed) {

    }

    @Override
    public void playDomino(BlthDominoPlayed pBlthDominoPlayed) {

    }

    @Override
    public void showPioche(String pMacAdress) {

    }

    @Override
    public void piocheDomino(BlthDominoPioched pDominoPioched) {

    }

    @Override
    public void passTurn() {

    }

    @Override
    public void winnerByStuck(String pMacAdressWinner) {

    }

    @Override
    public void newGame(String pMacAdressServer, List<BlthPlayer> pListPlayerToSend) {

    }

    @Override
    public void updatePlayerOnDisconnect(BlthPlayer pPlayer) {

    }

    @Override
    public void iamNotServer() {

    }

    @Override
    public void iamTheNewServer(String pMacAdress) {

    }

    /////// UTIL
    public void setMePlayerForTheServer(String pMacAdresServer) {
        // The first entry of the game mode's player list is taken as the local player. It is named
        // after the device model and identified by the server MAC address.
        Player lThatMe = mActivity.mGameMode.mListPlayer.get(0);
        lThatMe.setName(Build.MODEL);
        lThatMe.setUniqueId(pMacAdresServer);
        lThatMe.setThatMe(true);
    }

    public void getPlayerDataToSend(List<BlthPlayer> pListPlayerToSend) {
        // Appends one BlthPlayer per game player without clearing the list first; each domino is
        // copied as its id with top and bottom dot counts.
        for (Player player : getGameHelper().getListPlayer()) {
            List<BlthDomino> lListDominoes = new ArrayList<BlthDomino>();
            for (Domino domino : player.getListDominoes()) {
                lListDominoes.add(new BlthDomino(domino.getId(), domino.getTopDotNbr(), domino.getBottomDotNbr()));
            }

            pListPlayerToSend.add(new BlthPlayer(
                    player.getName(),
                    player.getUniqueId(),
                    player.getScore(),
                    player.getPlayerEnum(),
                    player.getOrientation(),
                    player.getIdPosition(),
                    lListDominoes
            ));
        }
    }

    /**
     * Rebuilds Player objects from the received list and appends them to pListPlayer. It returns
     * the matching local human's position minus one, so a player at position 3 gives 2, and
     * returns 0 if no entry matches the MAC address.
     */
    public int convertReceivedListPlayer(List<BlthPlayer> pListPlayerReceived, List<Player> pListPlayer, String pMacAdress) {
        int lMePosition = 0;
        for (BlthPlayer blthPlayer : pListPlayerReceived) {
            Player lPlayerToDisplay = new Player();
            lPlayerToDisplay.setName(blthPlayer.name);
            lPlayerToDisplay.setIdPosition(blthPlayer.position);
            lPlayerToDisplay.setScore(blthPlayer.score);
            lPlayerToDisplay.setUniqueId(blthPlayer.adressMac);
            lPlayerToDisplay.setPlayerEnum(blthPlayer.playerType);
            lPlayerToDisplay.setOrientation(blthPlayer.orientation);
            Log.e(TAG, "====> updatePlayer player orientation : " + blthPlayer.orientation);
            Log.e(TAG, "====> updatePlayer player orientation : " + lPlayerToDisplay.getOrientation());

            if (blthPlayer.playerType == PlayerType.HUMAIN && blthPlayer.adressMac.equals(pMacAdress)) {
                lPlayerToDisplay.setThatMe(true);
                lMePosition = lPlayerToDisplay.getIdPosition();
                lMePosition -= 1;
            } else {
                lPlayerToDisplay.setThatMe(false);
            }

            Log.e(TAG, "====> updatePlayer player : " + blthPlayer.name);
            pListPlayer.add(lPlayerToDisplay);
        }
        Log.e(TAG, "-------------------------------");
        return lMePosition;
    }

    public void updatePlayerForNewGame(List<BlthPlayer> pListPlayerReceived) {
        for (BlthPlayer blthPlayer : pListPlayerReceived) {
            // Players are matched by MAC address as their unique id. Each hand is emptied and the
            // score overwritten before the received dominoes are attributed.
            Player lPlayerToUpdate = getGameHelper().getPlayerFromUniqueId(blthPlayer.adressMac);
            lPlayerToUpdate.releaseAllDominoes();
            lPlayerToUpdate.setScore(blthPlayer.score);

            for (BlthDomino blthDomino : blthPlayer.listDominoes) {
                getGameHelper().getBoardHelper().attributeDominoToPlayerForMultiplayer(blthDomino, lPlayerToUpdate);
            }
        }
    }

    public void distributeDominoToPlayer(List<BlthPlayer> pListReceived, List<Player> pListPlayer) {
        // Received entries and local players are paired by index, so pListPlayer must hold at
        // least as many players as pListReceived.
        for (int i = 0; i < pListReceived.size(); i++) {
            Log.e(TAG, "====> see Domino player : " + pListPlayer.get(i).getName());
            for (BlthDomino lDomReceived : pListReceived.get(i).listDominoes) {
                getGameHelper().getBoardHelper().attributeDominoToPlayerForMultiplayer(lDomReceived, pListPlayer.get(i));
            }
            Log.e(TAG, "-------------------------------");
        }
    }

    /**
     * Rotates each player's seat by pDiff quarter turns. Positions map to angles as 1 south 270, 2
     * west 180, 3 north 90 and 4 east 0, and any other position counts as 0.
     */
    public void reOrderPlayer(List<Player> pListPlayer, int pDiff) {
        Log.e(TAG, "====> diff : " + pDiff);
        for (Player player : pListPlayer) {
            int lMyPosition = player.getIdPosition();

            int lDegree = 0;
            int lPos = 0;
            AbsOrientaionHelper.Orientation lOrientation = null;

            if (lMyPosition == 4) {
                lDegree = 0;//east
            } else if (lMyPosition == 3) {
                lDegree = 90;//nord
            } else if (lMyPosition == 2) {
                lDegree = 180;//west
            } else if (lMyPosition == 1) {
                lDegree = 270;//sud
            }

            // Only one wrap is applied. Position 1 with pDiff 1 gives 270 + 90 = 360, wrapped to
            // 0, so EAST and position 4. A result still outside 0 to 270, such as from a negative
            // pDiff, matches no branch and leaves position 0 and a null orientation.
            lDegree += pDiff * 90;
            lDegree = lDegree >= 360 ? lDegree - 360 : lDegree;

            if (lDegree == 0) {
                lOrientation = AbsOrientaionHelper.Orientation.EAST;
                lPos = 4;
            } else if (lDegree == 90) {
                lOrientation = AbsOrientaionHelper.Orientation.NORTH;
                lPos = 3;
            } else if (lDegree == 180) {
                lOrientation = AbsOrientaionHelper.Orientation.WEST;
                lPos = 2;
            } else if (lDegree == 270) {
                lOrientation = AbsOrientaionHelper.Orientation.SOUTH;
                lPos = 1;
            }

            Log.e(TAG, "====> player : " + player.getName() + " newDegree : " + lDegree + " newPosition : " + lPos + " newOrientation : " + lOrientation);
            player.setIdPosition(lPos);
            player.setOrientation(lOrientation);
        }
        Log.e(TAG, "-------------------------------");
    }
}
