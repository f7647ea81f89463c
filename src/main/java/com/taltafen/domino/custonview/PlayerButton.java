/*
 * ImageButton that moves a player slot to the next PlayerType on each click, shows that type's
 * icon and reports the new type to a listener. The icon always matches mState, because setState is
 * the only place mState changes and it reloads the image. If solo mode is on and a listener is
 * set, a click that lands on HUMAIN clicks again, so the slot jumps to AI and the listener hears
 * onAI instead of onHumain.
 */
package com.taltafen.domino.custonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.taltafen.domino.data.PlayerType;

public class PlayerButton extends ImageButton {

    // Members

    private PlayerType mState;
    private boolean mIsSolo = false;
    private PlayerButtonListener mListener;

    // Constructor

    public PlayerButton(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        setState(PlayerType.EMPTY);
    }

    // Overriding methods

    @Override
    public boolean performClick() {
        super.performClick();
        // The ordinals are HUMAIN 0, AI 1 and EMPTY 2. From EMPTY, (2+1)%3 = 0 gives HUMAIN, and
        // from AI, (1+1)%3 = 2 gives EMPTY.
        final int nextState = (mState.ordinal() + 1) % PlayerType.values().length;
        setState(PlayerType.values()[nextState]);
        performFlashClick();
        return true;
    }

    // Methods

    public void setIsSolo(boolean isSolo) {
        mIsSolo = isSolo;
    }

    private void performFlashClick() {
        // With no listener nothing is reported, and the solo skip past HUMAIN does not happen
        // either.
        if (mListener != null) {
            switch (mState) {
                case HUMAIN:
                    if (mIsSolo) {
                        // The nested call moves the state to AI and reports onAI itself; this
                        // outer call then reaches break and reports nothing.
                        performClick();
                    } else {
                        mListener.onHumain(getId());
                    }
                    break;
                case AI:
                    mListener.onAI(getId());
                    break;
                case EMPTY:
                    mListener.onEmpty(getId());
                    break;
            }
        }
    }

    private void createDrawableState() {
        setImageResource(mState.getDrawable());
    }

    public PlayerType getState() {
        return mState;
    }

    public void setState(PlayerType state) {
        // A null state is ignored and leaves the current state and icon as they were.
        if (state != null) {
            mState = state;
            createDrawableState();
        }
    }

    public void setListener(final PlayerButtonListener playerButtonListener) {
        mListener = playerButtonListener;
    }

    public interface PlayerButtonListener {
        void onHumain(int idBtn);

        void onAI(int idBtn);

        void onEmpty(int idBtn);
    }

}
