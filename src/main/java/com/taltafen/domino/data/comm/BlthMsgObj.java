/*
 * Serializable message envelope holding the sender's MAC address, an integer command code and an
 * untyped payload, all set by the constructor.
 */
package com.taltafen.domino.data.comm;

import java.io.Serializable;

public class BlthMsgObj implements Serializable {

    public String adressMacSender;
    public int command;
    public Object data;

    public BlthMsgObj(String adressMacSender, int command, Object data) {
        this.adressMacSender = adressMacSender;
        this.command = command;
        this.data = data;
    }
}
