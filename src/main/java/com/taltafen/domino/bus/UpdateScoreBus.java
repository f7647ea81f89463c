/*
 * Message object whose public player field the constructor leaves null.
 */
package com.taltafen.domino.bus;

import com.taltafen.domino.data.Player;

public class UpdateScoreBus {

    public Player player;

    public UpdateScoreBus() {
    }

}
