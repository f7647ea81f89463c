/*
 * Tracks the direction in which dominoes are laid on the board and positions a preview sprite for
 * the next one. A counter, advanced by incrementCounter after each play, is checked against the
 * mPathDominoes thresholds by getNextDirection, which turns through the subclass's
 * getNextOrientation when a threshold is reached. calculateRightNextSpriteCoord then dispatches to
 * the subclass's coordinate method for the current orientation and shows the preview for the local
 * player. mIsOrientationChanged is set by setOrientation and cleared at each increment.
 */
package com.taltafen.domino.helper;

import com.taltafen.domino.andengine.custom.entity.DominoSprite;

import java.io.Serializable;

import org.andengine.entity.sprite.Sprite;

public abstract class AbsOrientaionHelper implements Serializable {

    private static final String TAG = AbsOrientaionHelper.class.getSimpleName();

    /**
     * View references to calculate correctly the position of the next domino
     */
    public Sprite mDominoSpritePosibility;
    public float mEspaceBetweenDominoes;

    /**
     * Number of increments so far; starts at 0 and is compared with the mPathDominoes entries.
     */
    public int mCounter;
    public int[] mPathDominoes;
    public Orientation mOrientation;
    public Orientation mOrientationBeforeSouth;
    public boolean mIsOrientationChanged;
    public float mOffsetChangeX;
    public DominoSprite mLastDominoPlayed;

    public AbsOrientaionHelper(Orientation orientation, Sprite dominoSpritePosibility) {
        setOrientation(orientation);
        mDominoSpritePosibility = dominoSpritePosibility;
        mDominoSpritePosibility.setRotationCenter(mDominoSpritePosibility.getWidth()/2, mDominoSpritePosibility.getHeight()/2);
        // Cleared after setOrientation set it, so a fresh helper does not report a turn.
        mIsOrientationChanged = false;
        mOffsetChangeX = 0f;
        mPathDominoes = new int[]{3, 4, 11, 12, 20, 21, 28, 29, 35};
        mEspaceBetweenDominoes = 12f;
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
        mIsOrientationChanged = true;
    }

    public Orientation getOrientation() {
        return mOrientation;
    }


    public Orientation getNextDirection(DominoSprite lastDominoPlayed) {
        mLastDominoPlayed = lastDominoPlayed;

        Orientation nextOrientation = getOrientation();
        for(int idx=0; idx<mPathDominoes.length; idx++) {
            if(mCounter < mPathDominoes[idx]) {
                // A turn happens only when the counter equals the previous threshold. Example:
                // counter 3 stops at idx 1 (3<4) and matches entry 3, so it turns; counter 5 stops
                // at idx 2 (5<11) but 4 differs, so it continues. At idx 0 the counter is below
                // the entry and cannot match, and past the last entry no idx qualifies, so the
                // direction is kept.
                if(mCounter == mPathDominoes[(idx-1>=0) ? idx-1 : idx]) {
                    if(mLastDominoPlayed != null && mLastDominoPlayed.getDominoData().isDotEqual()) {
                        if(mOrientation == Orientation.NORTH || mOrientation == Orientation.SOUTH) {
                            nextOrientation = getNextOrientation(mOrientation);
                        }
                        else {
                            // A double on a horizontal run postpones the turn: stepping the
                            // counter back makes the next increment land on the same threshold
                            // again.
                            mCounter--;
                            nextOrientation = mOrientation;
                        }
                    }
                    else {
                        nextOrientation = getNextOrientation(mOrientation);
                    }
                }
                else {
                    nextOrientation = mOrientation;
                }
                break;
            }
        }
        return nextOrientation;
    }

    public void incrementCounter(DominoSprite lastDominoPlayed) {
        mLastDominoPlayed = lastDominoPlayed;

        mCounter++;
        mIsOrientationChanged = false;
        mOffsetChangeX = 0f;

        // Orientation is reassigned only on a real change, so mIsOrientationChanged stays false
        // unless a turn occurs.
        Orientation nextOrientation = getNextDirection(mLastDominoPlayed);
        if(nextOrientation != mOrientation) {
            setOrientation(nextOrientation);
        }
    }

    public abstract Orientation getNextOrientation(Orientation curOrientation);

    public abstract void calculateNextSpriteCoordForEast(DominoSprite dominoToPlace);
    public abstract void calculateNextSpriteCoordForSouth(DominoSprite dominoToPlace);
    public abstract void calculateNextSpriteCoordForWest(DominoSprite dominoToPlace);
    public abstract void calculateNextSpriteCoordForNorth(DominoSprite dominoToPlace);

    public void calculateRightNextSpriteCoord(DominoSprite dominoToPlace) {
        if(mOrientation == Orientation.EAST) {
            calculateNextSpriteCoordForEast(dominoToPlace);
        }
        else if(mOrientation == Orientation.SOUTH) {
            calculateNextSpriteCoordForSouth(dominoToPlace);
        }
        else if(mOrientation == Orientation.WEST) {
            calculateNextSpriteCoordForWest(dominoToPlace);
        }
        else if(mOrientation == Orientation.NORTH) {
            calculateNextSpriteCoordForNorth(dominoToPlace);
        }
        showPossibilitySprite();
    }


    /**
     * Only makes the preview visible; nothing here hides it, so another player's turn leaves the
     * earlier visibility in place.
     */
    public void showPossibilitySprite() {
        if(GameDominoHelper.getInstance().getCurrentPlayerToPlay() == GameDominoHelper.getInstance().getMySelfPlayer()) {
            mDominoSpritePosibility.setVisible(true);
        }
    }

    public enum Orientation implements Serializable {
        NORTH,
        SOUTH,
        EAST,
        WEST;
    }
}
