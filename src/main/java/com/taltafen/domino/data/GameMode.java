/*
 * Serializable game setup made of a connection Mode and a list of player slots, in which a slot of
 * type EMPTY counts as unused. The counting and lookup methods each walk mListPlayer in order and
 * filter players by PlayerType. The two finders return the first matching human player, or null
 * when none matches.
 */
package com.taltafen.domino.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GameMode implements Serializable {

    public enum Mode implements Serializable {
        OFFLINE, BLUETOOTH, ONLINE
    }

    // Members

    public Mode mMode = Mode.OFFLINE;

    public ArrayList<Player> mListPlayer;

    // Constructor

    public GameMode(final Mode mode) {
        mMode = mode;
        // A capacity of 4 only sizes the list at the start; it can still grow to hold more
        // players.
        mListPlayer = new ArrayList<>(4);
    }

    // Methods

    public int getNbrPlayerTotal() {
        int total = 0;
        // A null or empty list makes the count 0.
        if (mListPlayer != null && mListPlayer.size() > 0) {
            for (Player p : mListPlayer) {
                total = (p.getPlayerEnum() != PlayerType.EMPTY) ? (total + 1) : (total);
            }
        }
        return total;
    }

    public ArrayList<Player> getListPlayerPlayable() {
        // A new list is built on every call, so adding to it or removing from it leaves
        // mListPlayer unchanged, though the Player objects in it are shared.
        ArrayList<Player> list = new ArrayList<>();

        for (Player p : mListPlayer) {
            if (p.getPlayerEnum() != PlayerType.EMPTY) {
                list.add(p);
            }
        }

        return list;
    }

    public int getTotalNbrHumanPlayer() {
        int total = 0;
        if (mListPlayer != null && mListPlayer.size() > 0) {
            for (Player p : mListPlayer) {
                total = (p.getPlayerEnum() == PlayerType.HUMAIN) ? (total + 1) : (total);
            }
        }
        return total;
    }

    public Player getHumanPlayerAvailableForTheMultiplayer() {
        if (mListPlayer != null && mListPlayer.size() > 0) {
            for (Player p : mListPlayer) {
                // The player at position 1 is always skipped, and so is any player whose unique id
                // is set. For example, with humans at positions 1 and 2 whose ids are both null,
                // the one at position 2 is returned.
                if (p.getPlayerEnum() == PlayerType.HUMAIN && p.getIdPosition() != 1 && p.isAvailableForConnection()) {
                    return p;
                }
            }
        }
        return null;
    }

    public Player getHumainPlayerFromAdressMac(String address) {
        if (mListPlayer != null && mListPlayer.size() > 0) {
            for (Player p : mListPlayer) {
                // equals is only called on a non-null id, so a null address matches no one, and AI
                // players are never returned even if their id matches.
                if (p.getPlayerEnum() == PlayerType.HUMAIN && p.getUniqueId() != null && p.getUniqueId().equals(address)) {
                    return p;
                }
            }
        }
        return null;
    }

}
