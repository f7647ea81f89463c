/*
 * Empty marker object with no data; only its type matters.
 */
package com.taltafen.domino.bus;

public class NewRoundBus {

    public NewRoundBus() {
    }

}
