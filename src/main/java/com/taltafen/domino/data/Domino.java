package com.taltafen.domino.data;

import android.util.Log;

import java.io.Serializable;

/**
 * A tile with two ends; a linked flag marks an end that is no longer open.
 */
public class Domino implements Serializable {

    // Members

    private int id;
    private short topDotNbr, bottomDotNbr;
    private boolean isDotEqual;
    private boolean isAttributed;
    private boolean isPlayed;
    private boolean isTopLinked;
    private boolean isBottomLinked;

    private Player playerAttribution;

    // Constructor

    public Domino(int id, short topDotNbr, short bottomDotNbr) {
        this.id = id;
        this.topDotNbr = topDotNbr;
        this.bottomDotNbr = bottomDotNbr;
        // Computed once here, since the dot counts never change after construction.
        this.isDotEqual = (topDotNbr == bottomDotNbr);
        this.isTopLinked = false;
        this.isBottomLinked = false;
        this.isAttributed = false;
        this.isPlayed = false;
        this.playerAttribution = null;
    }

    // Getter setter

    public int getId() {
        return id;
    }

    public short getTopDotNbr() {
        return topDotNbr;
    }

    public short getBottomDotNbr() {
        return bottomDotNbr;
    }

    public boolean isDotEqual() {
        return isDotEqual;
    }

    public boolean isAttributed() {
        return isAttributed;
    }

    public void setAttributed(boolean isAttributed) {
        this.isAttributed = isAttributed;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setIsPlayed(boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

    public boolean isTopLinked() {
        return isTopLinked;
    }

    public void setIsTopLinked(boolean isTopLinked) {
        this.isTopLinked = isTopLinked;
    }

    public boolean isBottomLinked() {
        return isBottomLinked;
    }

    public void setIsBottomLinked(boolean isBottomLinked) {
        this.isBottomLinked = isBottomLinked;
    }

    /**
     * Cette méthode permet de removeDotLinked l'extrémité du domino qui n'est plus disponible a savoir
     * si le numéro du domino entré en params égale au numéro top ou bottom alors des lors le domino
     * n'est plus disponible par ce bout.
     *
     * @param number n° de points
     */
    public void removeDotLinked(short number) {
        // For a double, top matches first, so repeated calls keep marking top and never bottom. A
        // number matching neither end changes nothing.
        if (number == getTopDotNbr()) {
            setIsTopLinked(true);
        } else if (number == getBottomDotNbr()) {
            setIsBottomLinked(true);
        }
    }

    public Player getPlayerAttribution() {
        return playerAttribution;
    }

    public void addPlayerAttribution(Player player) {
        // player must be non-null because its name is read for the log. This does not set
        // isAttributed; callers set that separately.
        Log.e("Domino", "===++> addPlayerAttribution player " + player.getName() + " domino : " + topDotNbr + "|" + bottomDotNbr);
        playerAttribution = player;
    }
}
