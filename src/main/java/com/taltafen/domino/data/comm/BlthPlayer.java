/*
 * Serializable player record holding name, MAC address, score, type, orientation, seat position
 * and a list of dominoes. The full constructor fills every field, while the short one sets only
 * address, name and position.
 */
package com.taltafen.domino.data.comm;

import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.helper.AbsOrientaionHelper;

import java.io.Serializable;
import java.util.List;

public class BlthPlayer implements Serializable {

    public String name;
    public String adressMac;
    public int score;
    public PlayerType playerType;
    public AbsOrientaionHelper.Orientation orientation;
    public int position;
    public List<BlthDomino> listDominoes;

    public BlthPlayer(String name, String adressMac, int score, PlayerType playerType, AbsOrientaionHelper.Orientation orientation,
                      int position, List<BlthDomino> listDominoes) {
        super();
        this.name = name;
        this.adressMac = adressMac;
        this.score = score;
        this.playerType = playerType;
        this.orientation = orientation;
        this.position = position;
        this.listDominoes = listDominoes;
    }

    /**
     * Its first two parameters are address then name, the reverse of the full constructor. Fields
     * not set here keep Java defaults: score 0, and null type, orientation and domino list, so
     * readers must handle those nulls.
     */
    public BlthPlayer(String adressMac, String name, int position) {
        this.adressMac = adressMac;
        this.name = name;
        this.position = position;
    }
}
