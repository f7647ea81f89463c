/*
 * Message object holding one public Player reference, stored as passed.
 */
package com.taltafen.domino.bus;

import com.taltafen.domino.data.Player;

public class SendShowPiocheBus {

    public Player player;

    public SendShowPiocheBus(Player player) {
        this.player = player;
    }
}
