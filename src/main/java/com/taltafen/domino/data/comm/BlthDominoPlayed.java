/*
 * Serializable record of a domino play: the player's MAC address string, the domino id, and a
 * nested enum choosing LEFT or RIGHT, all copied by the constructor.
 */
package com.taltafen.domino.data.comm;

import java.io.Serializable;

public class BlthDominoPlayed implements Serializable {

    public String playerMacAdress;
    public int idDomino;
    public LeftOrRight leftOrRight;

    public BlthDominoPlayed(String playerAdressMac, int idDomino, LeftOrRight leftOrRight) {
        this.playerMacAdress = playerAdressMac;
        this.idDomino = idDomino;
        this.leftOrRight = leftOrRight;
    }

    public enum LeftOrRight implements Serializable {

        LEFT,
        RIGHT;
    }
}
