/*
 * Message object holding one public string, macAdressWinner, set at construction.
 */
package com.taltafen.domino.bus;

public class SendWinnerByStuckBus {

    public String macAdressWinner;

    public SendWinnerByStuckBus(String macAdressWinner) {
        this.macAdressWinner = macAdressWinner;
    }
}
