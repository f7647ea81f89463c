/*
 * Kinds of player slot, each tied to the drawable resource of its icon; the declaration order
 * HUMAIN, AI, EMPTY is the order PlayerButton cycles through.
 */
package com.taltafen.domino.data;

import com.taltafen.domino.R;

import java.io.Serializable;

public enum PlayerType implements Serializable {

    HUMAIN(R.drawable.ic_player_humain),
    AI(R.drawable.ic_player_ai),
    EMPTY(R.drawable.ic_player_empty);

    private int drawable;

    PlayerType(final int drawable) {
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }

}
