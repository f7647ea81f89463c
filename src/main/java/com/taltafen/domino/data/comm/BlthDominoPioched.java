/*
 * Serializable pair naming a player by MAC address string and a domino by id, both set at
 * construction.
 */
package com.taltafen.domino.data.comm;

import java.io.Serializable;

public class BlthDominoPioched implements Serializable {

    public String playerMacAdress;
    public int idDomino;

    public BlthDominoPioched(String playerMacAdress, int idDomino) {
        this.playerMacAdress = playerMacAdress;
        this.idDomino = idDomino;
    }
}
