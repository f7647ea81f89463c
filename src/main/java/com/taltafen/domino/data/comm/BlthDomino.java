/*
 * Serializable record of a domino's id and its top and bottom dot counts, all set by the
 * constructor.
 */
package com.taltafen.domino.data.comm;

import java.io.Serializable;

public class BlthDomino implements Serializable {

    public int id;
    public short topDotNbr;
    public short bottomDotNbr;

    public BlthDomino(int id, short topDotNbr, short bottomDotNbr) {
        this.id = id;
        this.topDotNbr = topDotNbr;
        this.bottomDotNbr = bottomDotNbr;
    }
}
