/*
 * Holds the 28-domino set and deals it to players. loadAllDominoes builds each domino from
 * DominoesExtraRes data, using its index as the id, and adds it to both lists. Dealing marks
 * dominoes attributed on the shared objects rather than removing them, so availability is read
 * from that flag. distributeDomino clears earlier deals before handing out random dominoes, while
 * the multiplayer path assigns dominoes by an id received from another device.
 */
package com.taltafen.domino.helper;

import android.util.Log;

import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.comm.BlthDomino;
import com.taltafen.domino.utils.DominoesExtraRes;
import com.taltafen.domino.utils.NumberUtils;

import java.util.ArrayList;

public class BoardHelper {

    private final static String TAG = BoardHelper.class.getSimpleName();

    private static int NB_DOMINOES_2_PLAYERS = 7;
    private static int NB_DOMINOES_MORE_THAN_2_PLAYERS = 6;

    private ArrayList<Domino> mListDomino = new ArrayList<>(28);
    private ArrayList<Domino> mListDominoLeft = new ArrayList<>(28);

    public BoardHelper() {
        loadAllDominoes();
    }

    public void loadAllDominoes() {
        DominoesExtraRes dominoesExtraRes = new DominoesExtraRes();
        ArrayList<short[]> dominoesData = dominoesExtraRes.extractDominoesData();

        // Entry [0] becomes the top dot count and [1] the bottom; the data must hold at least 28
        // pairs.
        for(int idx=0; idx<28; idx++) {
            Domino domino = new Domino(idx,
                    dominoesData.get(idx)[0],
                    dominoesData.get(idx)[1]);
            mListDomino.add(domino);
            mListDominoLeft.add(domino);
        }
    }

    public void resetDominoesAttribution(ArrayList<Player> listPlayers) {
        for(Domino d : mListDomino) {
            d.setAttributed(false);
        }
        for(Player p : listPlayers) {
            p.releaseAllDominoes();
        }
    }

    public void distributeDomino(ArrayList<Player> listPlayers) {
        if(GameDominoHelper.DEBUG_LOG) {
            Log.e(TAG, "===================================");
            Log.e(TAG, "========= Distribute Domino ========");
        }

        // Clearing first lets a redeal start from a full set instead of stacking hands.
        resetDominoesAttribution(listPlayers);

        // Two players get 7 each and any other count gets 6; for 4 players that deals 24 of the 28
        // dominoes.
        int nbDominoesHandedOut = listPlayers.size() == 2 ? NB_DOMINOES_2_PLAYERS : NB_DOMINOES_MORE_THAN_2_PLAYERS;

        for(Player p : listPlayers) {
            for(int idx=0; idx<nbDominoesHandedOut; idx++) {
                giveRandomDominoToPlayer(mListDomino, p);
            }
            if(GameDominoHelper.DEBUG_LOG) {
                Log.e(TAG, "----------------------------");
            }
        }
    }

    public Domino giveRandomDominoToPlayer(ArrayList<Domino> listDominoes, Player player) {
        Domino dominoSelected = null;

        // Rejection sampling: draws until an unattributed domino comes up, so at least one must
        // remain or the loop does not end.
        do {
            dominoSelected = listDominoes.get(NumberUtils.getRandomInt(0, listDominoes.size()));
        }while (dominoSelected.isAttributed());


        dominoSelected.setAttributed(true);
        player.addDomino(dominoSelected);
        dominoSelected.addPlayerAttribution(player);

        if(GameDominoHelper.DEBUG_LOG) {
            Log.e(TAG, "==> player name : " + player.getName()
                    + " position : " + player.getIdPosition());
            Log.e(TAG, "==> domino " + dominoSelected.getId() + " : " + dominoSelected.getTopDotNbr() + "|"
                    + dominoSelected.getBottomDotNbr());
        }

        return dominoSelected;
    }

    public void attributeDominoToPlayerForMultiplayer(BlthDomino blthDomino, Player player) {
        for(Domino domino : mListDomino) {
            // Matches by id across the whole list without checking whether the domino was already
            // attributed.
            if(domino.getId() == blthDomino.id) {
                domino.setAttributed(true);
                player.addDomino(domino);
                domino.addPlayerAttribution(player);
                if(GameDominoHelper.DEBUG_LOG) {
                    Log.e(TAG, "==> domino " + domino.getId() + " : " + domino.getTopDotNbr() + "|"
                            + domino.getBottomDotNbr());
                    Log.e(TAG, "==> domino setAttributed " + domino.isAttributed());
                    Log.e(TAG, "--------------------------");
                }
            }
        }
    }

    /**
     * Builds a new list on each call from the attributed flags, unlike getListDominoLeft, which
     * returns the list filled at load.
     */
    public ArrayList<Domino> getDominoesLeft() {
        ArrayList<Domino> dominoesLeft = new ArrayList<Domino>();
        for(Domino domino : mListDomino) {
            if(!domino.isAttributed()) {
                dominoesLeft.add(domino);
            }
        }
        return dominoesLeft;
    }

    public Domino getDominoAtPosition(int idx) {
        Domino domino = null;
        if(mListDomino == null) {
            Log.e(TAG, "===> mListDomino NULL");
        }
        else {
            // Because loading uses the index as the id, position and id coincide after
            // loadAllDominoes.
            domino = mListDomino.get(idx);
        }
        return domino;
    }

    public ArrayList<Domino> getListDominoLeft() {
        return mListDominoLeft;
    }



    /**
     * Clearing both lists first matters, since loadAllDominoes appends and would otherwise
     * duplicate all 28 dominoes.
     */
    public void resetData() {
        mListDomino.clear();
        mListDominoLeft.clear();
        loadAllDominoes();
    }
}
