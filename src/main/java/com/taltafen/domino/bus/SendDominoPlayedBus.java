/*
 * Message object pairing a Player with an IaHelper.DominoToPlay; both public fields keep the
 * references passed in, with no copy or null check.
 */
package com.taltafen.domino.bus;

import com.taltafen.domino.data.Player;
import com.taltafen.domino.helper.IaHelper;

public class SendDominoPlayedBus {

    public Player player;
    public IaHelper.DominoToPlay dominoToPlay;

    // Constructor

    public SendDominoPlayedBus(Player player, IaHelper.DominoToPlay dominoToPlay) {
        this.player = player;
        this.dominoToPlay = dominoToPlay;
    }
}
