/*
 * Serializable state of one seat in a game: who the player is, its PlayerType, its score, the
 * dominoes it holds, and the scene objects used to draw its score and name. Most members just get
 * and set fields. The hand is created empty along with the object and is changed through
 * addDomino, removeDomino and releaseAllDominoes, but getListDominoes also hands out the live
 * list. An IaHelper exists only after createAI has been called while the type is AI.
 */
package com.taltafen.domino.data;

import android.util.Log;

import com.taltafen.domino.andengine.custom.entity.ScoreEntity;
import com.taltafen.domino.helper.AbsOrientaionHelper.Orientation;
import com.taltafen.domino.helper.IaHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.andengine.entity.text.Text;

public class Player implements Serializable {

    // Constants

    final private static String TAG = Player.class.getSimpleName();

    // Members

    private String name;
    private String mUniqueId;
    private int score = 0;
    private int idPosition;
    private boolean isThatMe;
    private PlayerType mPlayerEnum;
    private IaHelper mIaHelper;
    private Orientation mOrientation;
    /**
     * Created here and never reassigned anywhere in this class.
     */
    private ArrayList<Domino> mListDomino = new ArrayList<>();
    private ScoreEntity mScoreEntity;
    private Text mNameSprite;

    // Getter Setter

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIdPosition() {
        return idPosition;
    }

    public void setIdPosition(int idPosition) {
        this.idPosition = idPosition;
    }

    public void addDomino(Domino domino) {
        if (mListDomino == null) {
            Log.e(TAG, "===> mListDomino NULL");
        }
        mListDomino.add(domino);
    }

    public void removeDomino(Domino domino) {
        if (mListDomino == null) {
            Log.e(TAG, "===> mListDomino NULL");
        }
        // Domino does not override equals, so only the exact instance that was added is removed,
        // and only its first occurrence. A domino that is not in the hand leaves the list
        // unchanged.
        mListDomino.remove(domino);
    }

    public ArrayList<Domino> getListDominoes() {
        // Returns the live list, not a copy, so a caller's changes alter this player's hand.
        return mListDomino;
    }

    public void releaseAllDominoes() {
        // Clears the list in place, so any list obtained earlier from getListDominoes is empty
        // too.
        mListDomino.clear();
    }

    public boolean isThatMe() {
        return isThatMe;
    }

    public void setThatMe(boolean thatMe) {
        isThatMe = thatMe;
    }

    public IaHelper getIa() {
        return mIaHelper;
    }

    public Orientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
    }

    // Methods

    public void createAI() {
        // Does nothing for HUMAIN or EMPTY players, so getIa stays null for them. Calling it again
        // on an AI player replaces the helper with a new one.
        if (getPlayerEnum() == PlayerType.AI) {
            mIaHelper = new IaHelper(this);
        }
    }

    public PlayerType getPlayerEnum() {
        return mPlayerEnum;
    }

    public void setPlayerEnum(PlayerType playerEnum) {
        mPlayerEnum = playerEnum;
    }

    public ScoreEntity getScoreEntity() {
        return mScoreEntity;
    }

    public void setScoreEntity(ScoreEntity scoreEntity) {
        mScoreEntity = scoreEntity;
    }

    public Text getNameSprite() {
        return mNameSprite;
    }

    public void setNameSprite(Text nameSprite) {
        mNameSprite = nameSprite;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public boolean isAvailableForConnection() {
        // GameMode treats a player as free to take a connection only while no unique id is set;
        // setUniqueId(null) makes it free again.
        return mUniqueId == null;
    }
}
