/*
 * Empty marker object; only its class carries meaning.
 */
package com.taltafen.domino.bus.online;

public class OnlineSignInFailed {

    public OnlineSignInFailed() {
    }

}
