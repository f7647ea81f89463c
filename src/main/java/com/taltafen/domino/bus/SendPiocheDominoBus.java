/*
 * Message object pairing a Player with a Domino in two public fields, stored exactly as passed.
 */
package com.taltafen.domino.bus;

import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;

public class SendPiocheDominoBus {

    public Player player;
    public Domino domino;

    // Constructor

    public SendPiocheDominoBus(Player player, Domino domino) {
        this.player = player;
        this.domino = domino;
    }
}
