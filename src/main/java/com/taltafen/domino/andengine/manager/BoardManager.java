/*
 * Lays out and animates a domino game on an AndEngine scene: the 28 tile sprites, each player's
 * hand along the board edges, the face-down draw pile, score and name labels, and two marker
 * sprites that show where a tile may go at the left and right ends of the line of play.
 * startNewGame builds the sprites first, then lays out the pile, the hands and the labels. During
 * play, displayPossibilities positions the markers, playDomino checks a dropped tile against them,
 * and setPositionDominoPlayed places the tile, closes the gap in the hand and posts turn events on
 * the EventBus. The two ends are tracked as mLastDominoSpriteLeft and mLastDominoSpriteRight,
 * which fall back to the first played tile while an end is still empty. resetGame tears all of
 * this down before a new startNewGame.
 */
package com.taltafen.domino.andengine.manager;

import android.util.Log;

import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.andengine.custom.entity.ScoreEntity;
import com.taltafen.domino.bus.AnimationIsRunningBus;
import com.taltafen.domino.bus.NewTurnBus;
import com.taltafen.domino.bus.SendDominoPlayedBus;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.helper.AbsOrientaionHelper;
import com.taltafen.domino.helper.GameDominoHelper;
import com.taltafen.domino.helper.IaHelper;
import com.taltafen.domino.helper.LeftOrientationHelper;
import com.taltafen.domino.helper.MusicSoundHelper;
import com.taltafen.domino.helper.RightOrientationHelper;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SingleValueSpanEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Manage the domino board on the scene
 *
 */
public class BoardManager {
    /**Class TAG*/
    private static final String TAG = BoardManager.class.getSimpleName();
    private static boolean DISPLAY_LOG = false;

    /**
     * Compile-time constant; while it is false the guarded Log.e blocks in initDominoesSprite and
     * displayDominoes never run, while the log in initScoreForPlayer is not guarded by it.
     */
    public static final boolean DEBUG_LOG = false;

    // ===========================================================
    // Enum
    // ===========================================================

    public enum LeftOrRight {
        /**
         * Which end or ends of the line of play can take a tile, as returned by
         * displayPossibilities; setPositionDominoPlayed advances an end and its helper only for
         * LEFT or RIGHT.
         */
        LEFT,
        RIGHT,
        BOTH,
        NONE
    }

    /**
     * Board colour options, each carrying a fixed integer id from 0 to 3 returned by getValue; the
     * id is set explicitly rather than taken from ordinal().
     */
    public enum BoardColor implements Serializable {
        SEA(0),
        RED(1),
        GREEN(2),
        ORANGE(3);

        int value;

        BoardColor(int id) {
            this.value = id;
        }

        public int getValue() {
            return value;
        }
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private GameDominoHelper mGameHelper = GameDominoHelper.getInstance();
    private ResourceManager mResourceManager = ResourceManager.getInstance();
    /**
     * Assigned once here and never reassigned, so the manager keeps attaching to whichever scene
     * was current when it was constructed, even if SceneManager later switches scenes.
     */
    private Scene mScene = SceneManager.getInstance().getCurrentScene();
    /**
     * Null until initDominoesSprite runs; after that it holds 28 sprites looked up everywhere by
     * Domino.getId(), and element 0 also serves as the size reference for every layout
     * calculation.
     */
    private ArrayList<DominoSprite> mListDominosSprite;
    /**
     * Tiles on the board in the order they were placed; element 0 is the first tile and is the
     * anchor for both ends until each end has received its own tile.
     */
    private ArrayList<DominoSprite> mListDominosSpritePlayed = new ArrayList<>();
    /**
     * Draw-pile sprites keyed by domino id. These are separate DominoSprite objects created in
     * displayPioche, not the ones in mListDominosSprite, so showing or hiding the pile never moves
     * a hand sprite.
     */
    private HashMap<Integer, DominoSprite> mListPiocheDominosSprite = new HashMap<>();
    /**
     * Transparent 1200 by 900 container for played tiles, the pile and the markers; half its size,
     * 600 and 450, is subtracted from the camera centre in the xCorrection and yCorrection offsets
     * used for the hands, which are attached to the scene instead.
     */
    private Rectangle mRectBoard = new Rectangle(0, 0, 1200, 900, mResourceManager.mVbom);
    /**
     * Markers for the left and right ends, parked at (-1000, -1000) and hidden until a possibility
     * is computed. Each orientation helper holds a reference to one marker, so replacing a marker
     * also requires a new helper, as resetGame does.
     */
    private Sprite mDominoLeftPosibility, mDominoRightPosibility;

    /**
     * Current open tile at each end of the line; null until that end gets its first tile, and
     * lookups then fall back to mListDominosSpritePlayed.get(0).
     */
    private DominoSprite mLastDominoSpriteLeft;
    private DominoSprite mLastDominoSpriteRight;
    private ScreenTouchManager mScreenTouchManager;
    private PlayerManager mPlayerManager;

    /**
     * Position the marker for their end; they start from EAST for the right end and WEST for the
     * left end, and are told through incrementCounter each time their end grows.
     */
    private RightOrientationHelper mRightOrientationHelper;
    private LeftOrientationHelper mLeftOrientationHelper;
    private Player mMePlayer;
    /**
     * Highlight sprite centred on the SOUTH hand, created lazily once by displayDominoes and left
     * hidden; it is null before that and again after resetGame.
     */
    private Sprite mPiocheSelection;

    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * Used to initialize the game board. It contains every sprits
     */
    public BoardManager() {
        // The board rectangle only groups children; making it transparent keeps its 1200 by 900
        // fill from covering the scene underneath.
        mRectBoard.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectBoard);

        // Markers start far off-screen and hidden; the first-tile methods and the orientation
        // helpers move them into place later.
        mDominoLeftPosibility = new Sprite(-1000, -1000, mResourceManager.mDominoPosibilityTextureRegion,
                mResourceManager.mVbom);
        mDominoRightPosibility = new Sprite(-1000, -1000, mResourceManager.mDominoPosibilityTextureRegion,
                mResourceManager.mVbom);

        mRectBoard.attachChild(mDominoLeftPosibility);
        mRectBoard.attachChild(mDominoRightPosibility);

        mDominoLeftPosibility.setVisible(false);
        mDominoRightPosibility.setVisible(false);

        // The right end starts growing toward EAST and the left end toward WEST; each helper
        // receives its marker so it can position that marker directly.
        mRightOrientationHelper = new RightOrientationHelper(AbsOrientaionHelper.Orientation.EAST,
                mDominoRightPosibility);
        mLeftOrientationHelper = new LeftOrientationHelper(AbsOrientaionHelper.Orientation.WEST,
                mDominoLeftPosibility);
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    /**
     * Return the rectangle of the board
     */
    public Rectangle getBoard() {
        return mRectBoard;
    }
    /**
     * Returns all the sprites the game needs
     *
     * @return the dominoes sprites
     */
    public ArrayList<DominoSprite> getListDominoesSprite() {
        // Logs and returns null when called before initDominoesSprite, so callers such as
        // removeDominoesGapAfterPlayed, which call get() on the result, need the sprites to exist
        // first.
        if (mListDominosSprite == null) {
            Log.e(TAG, "===> mListDominosSprite NULL");
            return null;
        }
        return mListDominosSprite;
    }

    /**
     * @param screenTouchManager the mScreenTouchManager to set
     */
    public void setScreenTouchManager(ScreenTouchManager screenTouchManager) {
        this.mScreenTouchManager = screenTouchManager;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * Initialize all the domino sprites of the game
     */
    public void initDominoesSprite() {
        if (DEBUG_LOG) {
            Log.e(TAG, "===> initDominoesSprite");
        }
        // Replaces any previous list with 28 sprites, one per position in GameDominoHelper;
        // texture i and domino i share an index, so the face drawn matches the domino data. Every
        // sprite starts off-screen.
        mListDominosSprite = new ArrayList<>(28);
        for (int i = 0; i < 28; i++) {
            DominoSprite dom = new DominoSprite(-1000, -1000,
                    mResourceManager.mListTextureDominoes.get(i), mResourceManager.mVbom); // i ==  pos
            dom.setDomino(mGameHelper.getDominoAtPosition(i));
            mListDominosSprite.add(dom);
        }
    }

    /**
     * Display on the board the dominoes tiles of all player
     */
    public void displayPlayersDominoes() {
        // Identity comparison: only the instance returned by getMySelfPlayer is drawn face up and
        // remembered in mMePlayer; every other hand is drawn hidden.
        for (Player player : mGameHelper.getListPlayer()) {
            if (player == mGameHelper.getMySelfPlayer()) {
                mMePlayer = mGameHelper.getMySelfPlayer();
                displayDominoes(player, false);
            } else {
                displayDominoes(player, true);
            }
        }
    }

    /**
     * Display the domino tiles of a player
     *
     * @param player      the requested player to display dominoes
     * @param hiddenSprite the domino tiles are displayed back or front side
     */
    public void displayDominoes(Player player, boolean hiddenSprite) {
        AbsOrientaionHelper.Orientation orientation = player.getOrientation();
        // The number of unplayed tiles sizes the row so that it can be centred on its edge.
        int nbrDomToPlay = mGameHelper.getDominoesLeftToPlay(player).size();

        // Sizes come from sprite 0, so this layout assumes every tile sprite has its dimensions.
        // yOffset places a hand half a tile height plus 20 outside the board edge.
        float yOffset = -(mListDominosSprite.get(0).getHeight() / 2) - 20;
        // Camera centre minus half the board size. With the camera at (600, 450) both corrections
        // are zero; when the camera moves, the hands shift by the same amount and follow it.
        float xCorrection = mResourceManager.mCamera.getCenterX() - 600;
        float yCorrection = mResourceManager.mCamera.getCenterY() - 450;
        int nbr = 1;
        float spaceNeed;
        float spaceOffset;

        // Each tile advances height - 8 along the row, so neighbours overlap by 8. spaceOffset
        // centres the row in its span, right - left for NORTH and SOUTH and top - bottom for EAST
        // and WEST. Example: 7 tiles of height 60 need 7 * 52 = 364, so in a span of 1000 the
        // offset is 500 - 182 = 318, and because nbr starts at 1 the first tile sits at 318 + 52.
        if (orientation == AbsOrientaionHelper.Orientation.NORTH
                || orientation == AbsOrientaionHelper.Orientation.SOUTH) {
            spaceNeed = nbrDomToPlay * (mListDominosSprite.get(0).getHeight() - 8);
            spaceOffset = ((mResourceManager.right - mResourceManager.left) / 2) - (spaceNeed / 2);
        } else {
            spaceNeed = nbrDomToPlay * (mListDominosSprite.get(0).getHeight() - 8);
            float boardHeight = mResourceManager.top - mResourceManager.bottom;
            spaceOffset = (boardHeight / 2) - (spaceNeed / 2);
            if (DEBUG_LOG) {
                Log.e(TAG, "------------------------------");
                Log.e(TAG, "===> spaceNeed : " + spaceNeed);
                Log.e(TAG, "===> boardHeight : " + boardHeight);
                Log.e(TAG, "===> offset : " + spaceOffset);
                Log.e(TAG, "===> mCamera.getCenterX() : " + mResourceManager.mCamera.getCenterX());
                Log.e(TAG, "===> mCamera.getCenterY() : " + mResourceManager.mCamera.getCenterY());
                Log.e(TAG, "===> cameraOffsetX : " + xCorrection);
                Log.e(TAG, "===> cameraOffsetY : " + yCorrection);
            }
        }
        // Go through the list of tile for the player
        for (Domino dominoData : mGameHelper.getDominoesLeftToPlay(player)) {
            DominoSprite spriteAssociated = mListDominosSprite.get(dominoData.getId()); // pos ==  id
            spriteAssociated.detachSelf(); // To be added back
            // NORTH rows are placed from mResourceManager.bottom and SOUTH rows from
            // mResourceManager.top, each nudged 25 further outward; both run along x in steps of
            // height - 8.
            if (orientation == AbsOrientaionHelper.Orientation.NORTH) {
                spriteAssociated.setOrientation(DominoSprite.Orientation.VERTICAL);
                spriteAssociated.setX(xCorrection + spaceOffset
                        + mResourceManager.left + (nbr * (spriteAssociated.getHeight() - 8)));
                spriteAssociated.setY(mResourceManager.bottom + yCorrection + yOffset - 25);
                spriteAssociated.setFlippedHorizontal(true);
            } else if (orientation == AbsOrientaionHelper.Orientation.SOUTH) {
                spriteAssociated.setOrientation(DominoSprite.Orientation.VERTICAL);
                spriteAssociated.setX(xCorrection + spaceOffset
                        + mResourceManager.left + (nbr * (spriteAssociated.getHeight() - 8)));
                spriteAssociated.setY(mResourceManager.top + yCorrection
                        - spriteAssociated.getWidth() + 25);

                // Created only for a SOUTH hand and only once, centred on that row through
                // spaceNeed / 2 and then hidden; later calls reuse it even if the hand size has
                // changed.
                if (mPiocheSelection == null) {
                    mPiocheSelection = new Sprite(0, 0,
                            mResourceManager.mPiocheSelectionTextureRegion, mResourceManager.mVbom);
                    mPiocheSelection.setX(xCorrection+spaceOffset + mResourceManager.left + (spaceNeed/2) - (mPiocheSelection.getWidth()/2));
                    mPiocheSelection.setY(mResourceManager.top + yCorrection - mPiocheSelection.getHeight());
                    mScene.attachChild(mPiocheSelection);
                    mPiocheSelection.setVisible(false);
                }
            } else if (orientation == AbsOrientaionHelper.Orientation.EAST) {
                // Side hands stack along y in the same height - 8 steps; unlike NORTH and SOUTH,
                // they call adjustDotsSprite after their flips.
                spriteAssociated.setOrientation(DominoSprite.Orientation.HORIZONTAL);
                spriteAssociated.setX(mResourceManager.right + xCorrection
                        - spriteAssociated.getWidth() - yOffset + 25);
                spriteAssociated.setY(yCorrection + spaceOffset + mResourceManager.bottom
                        - spriteAssociated.getHeight() + (nbr * (spriteAssociated.getHeight() - 8)));
                spriteAssociated.setFlippedVertical(true);
                spriteAssociated.adjustDotsSprite();
            } else if (orientation == AbsOrientaionHelper.Orientation.WEST) {
                spriteAssociated.setOrientation(DominoSprite.Orientation.HORIZONTAL);
                spriteAssociated.setX(mResourceManager.left + xCorrection + yOffset - 25);
                spriteAssociated.setY(yCorrection + spaceOffset + mResourceManager.bottom - spriteAssociated.getHeight()
                        + (nbr * (spriteAssociated.getHeight() - 8)));
                spriteAssociated.setFlippedHorizontal(true);
                spriteAssociated.setFlippedVertical(true);
                spriteAssociated.adjustDotsSprite();
            }

            spriteAssociated.attachChild(mScene);
            spriteAssociated.setHidden(hiddenSprite);
            nbr++;
        }
    }

    /**
     * Take off the gap of dominoes for a given player when played
     *
     * @param player the concerned player
     * @param dom    the domino played
     */
    public void removeDominoesGapAfterPlayed(Player player, Domino dom) {
        // When dom is given, that tile is still counted as unplayed, so one is subtracted to
        // centre the row as it will be after the play. When dom is null, the full unplayed count
        // is used. Example: 5 unplayed tiles including dom are centred as if there were 4.
        int nbr = 1;
        float spaceNeed;
        float spaceOffset;
        DominoSprite reference;
        // When dom is given, reference is that tile's own sprite, so the later shift is measured
        // from the slot that tile has just been laid in; otherwise sprite 0 supplies the size.
        if (dom != null) {
            reference = getListDominoesSprite().get(dom.getId());
        } else {
            reference = mListDominosSprite.get(0);
        }

        int nbrDomToPlay = mGameHelper.getDominoesLeftToPlay(player).size() - 1;
        if (dom == null) {
            nbrDomToPlay += 1;
        }
        float yOffset = -(reference.getHeight() / 2) - 20;
        float xCorrection = mResourceManager.mCamera.getCenterX() - 600;
        float yCorrection = mResourceManager.mCamera.getCenterY() - 450;


        // Same centring maths as displayDominoes, applied to the shrunken count.
        if (player.getOrientation() == AbsOrientaionHelper.Orientation.NORTH
                || player.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH) {
            spaceNeed = nbrDomToPlay * (reference.getHeight() - 8);
            spaceOffset = ((mResourceManager.right - mResourceManager.left) / 2) - (spaceNeed / 2);
        } else {
            spaceNeed = nbrDomToPlay * (reference.getHeight() - 8);
            spaceOffset = ((mResourceManager.top - mResourceManager.bottom) / 2) - (spaceNeed / 2);
        }

        // Go through the list of tiles of the player
        for (Domino domino : player.getListDominoes()) {
            if (!domino.isPlayed()) {
                DominoSprite spriteAssociated = getListDominoesSprite().get(domino.getId());
                spriteAssociated.detachSelf(); // To be added back
                if (player.getOrientation() == AbsOrientaionHelper.Orientation.NORTH) {
                    spriteAssociated.setOrientation(DominoSprite.Orientation.VERTICAL);
                    spriteAssociated.setX(xCorrection + spaceOffset + mResourceManager.left
                            + (nbr * (spriteAssociated.getHeight() - 8)));
                    spriteAssociated.setY(mResourceManager.bottom + yCorrection + yOffset);
                    spriteAssociated.setFlippedHorizontal(true);
                } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH) {
                    spriteAssociated.setOrientation(DominoSprite.Orientation.VERTICAL);
                    spriteAssociated.setX(xCorrection + spaceOffset + mResourceManager.left
                            + (nbr * (spriteAssociated.getHeight() - 8)));
                    spriteAssociated.setY(mResourceManager.top + yCorrection - spriteAssociated.getWidth());
                } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.EAST) {
                    spriteAssociated.setOrientation(DominoSprite.Orientation.HORIZONTAL);
                    spriteAssociated.setX(mResourceManager.right + xCorrection
                            - spriteAssociated.getWidth() - yOffset);
                    spriteAssociated.setY(yCorrection + spaceOffset + mResourceManager.bottom - spriteAssociated.getHeight()
                            + (nbr * (spriteAssociated.getHeight() - 8)));
                    spriteAssociated.setFlippedVertical(true);
                    spriteAssociated.adjustDotsSprite();
                } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.WEST) {
                    spriteAssociated.setOrientation(DominoSprite.Orientation.HORIZONTAL);
                    spriteAssociated.setX(mResourceManager.left + xCorrection + yOffset);
                    spriteAssociated.setY(yCorrection + spaceOffset + mResourceManager.bottom - spriteAssociated.getHeight()
                            + (nbr * (spriteAssociated.getHeight() - 8)));
                    spriteAssociated.setFlippedHorizontal(true);
                    spriteAssociated.setFlippedVertical(true);
                    spriteAssociated.adjustDotsSprite();
                }

                // The tile passed as dom is laid in its slot like the others, then pushed one tile
                // width out of the row, perpendicular to it, in a direction chosen by the player's
                // side.
                if (dom != null && dom == domino) {
                    if (player.getOrientation() == AbsOrientaionHelper.Orientation.NORTH) {
                        spriteAssociated.setY(reference.getY() - reference.getWidth());
                    } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH) {
                        spriteAssociated.setY(reference.getY() + reference.getWidth());
                    } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.EAST) {
                        spriteAssociated.setX(reference.getX() + reference.getWidth());
                    } else {
                        spriteAssociated.setX(reference.getX() - reference.getWidth());
                    }
                }
                spriteAssociated.attachChild(mScene);
                // Faces are shown only for the local player, matching displayPlayersDominoes.
                if (player == mGameHelper.getMySelfPlayer()) {
                    spriteAssociated.setHidden(false);
                } else {
                    spriteAssociated.setHidden(true);
                }
                nbr++;
            }
        }
    }

    /**
     * Create and place the score entity and the name of every player
     */
    public void initScoreForPlayer() {
        // Repeats the centring maths of displayDominoes, so each score entity sits at the middle
        // of its hand: spaceOffset + spaceNeed / 2, minus half its own size on the row axis.
        // Sprite 0 must exist, so initDominoesSprite has to run first.
        DominoSprite domReference = mListDominosSprite.get(0);
        for (Player player : mGameHelper.getListPlayer()) {
            ScoreEntity scoreEntity = new ScoreEntity(player);
            Log.e(TAG, "===++=> player name : " + player.getName());
            int nbrDomToPlay = mGameHelper.getDominoesLeftToPlay(player).size();
            float spaceNeed;
            float yOffset = -(domReference.getHeight() / 2) - 20;
            float xCorrection = mResourceManager.mCamera.getCenterX() - 600;
            float yCorrection = mResourceManager.mCamera.getCenterY() - 450;
            float spaceOffset;
            if (player.getOrientation() == AbsOrientaionHelper.Orientation.NORTH
                    || player.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH) {
                spaceNeed = nbrDomToPlay * (domReference.getHeight() - 8);
                spaceOffset = ((mResourceManager.right - mResourceManager.left) / 2) - (spaceNeed / 2);
            } else {
                spaceNeed = nbrDomToPlay * (domReference.getHeight() - 8);
                spaceOffset = ((mResourceManager.top - mResourceManager.bottom) / 2) - (spaceNeed / 2);
            }
            // Letters used to adjust the value of the width
            Text nameSprite = new Text(0, 0, mResourceManager.mFontScore, "AZERTYUIOPQSDFGHJKLMWXCVBN", mResourceManager.mVbom);
            nameSprite.setText(player.getName());

            // The name is placed before the row's start for NORTH, after its end for SOUTH, before
            // the stack's start for EAST and after its end for WEST, each a tile height clear of
            // the tiles.
            if (player.getOrientation() == AbsOrientaionHelper.Orientation.NORTH) {
                scoreEntity.setX(xCorrection + spaceOffset + mResourceManager.left + (spaceNeed / 2) - scoreEntity.getWidth() / 2);
                scoreEntity.setY(mResourceManager.bottom + yCorrection + domReference.getWidth() + yOffset - 10);

                nameSprite.setX(xCorrection + spaceOffset + mResourceManager.left - nameSprite.getWidth() - domReference.getHeight());
                nameSprite.setY(mResourceManager.bottom + yCorrection);

            } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH) {
                scoreEntity.setX(xCorrection + spaceOffset + mResourceManager.left + (spaceNeed / 2) - scoreEntity.getWidth() / 2);
                scoreEntity.setY(mResourceManager.top + yCorrection - domReference.getWidth() - scoreEntity.getHeight() + 10);

                nameSprite.setX(xCorrection + spaceOffset + mResourceManager.left + (spaceNeed) + domReference.getHeight());
                nameSprite.setY(mResourceManager.top + yCorrection - nameSprite.getHeight());
            } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.EAST) {
                scoreEntity.setX(mResourceManager.right + xCorrection - domReference.getHeight()
                        + yOffset + 10);
                scoreEntity.setY(yCorrection + spaceOffset + mResourceManager.bottom + (spaceNeed / 2)
                        - scoreEntity.getHeight() / 2);

                nameSprite.setX(mResourceManager.right + xCorrection - nameSprite.getWidth() - 10);
                nameSprite.setY(yCorrection + spaceOffset + mResourceManager.bottom - nameSprite.getHeight() - domReference.getHeight());

            } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.WEST) {
                scoreEntity.setX(mResourceManager.left + xCorrection + domReference.getHeight()
                        - yOffset - 10 - scoreEntity.getWidth());
                scoreEntity.setY(yCorrection + spaceOffset + mResourceManager.bottom + (spaceNeed / 2)
                        - scoreEntity.getHeight() / 2);

                nameSprite.setX(mResourceManager.left + xCorrection + 10);
                nameSprite.setY(mResourceManager.bottom + yCorrection + spaceOffset + (spaceNeed) + domReference.getHeight());

            }

            // Stored on the player so that updatePlayersName, updatePlayerName and resetGame can
            // reach these entities later.
            player.setScoreEntity(scoreEntity);
            player.setNameSprite(nameSprite);
            mScene.attachChild(scoreEntity);
            mScene.attachChild(nameSprite);
        }
    }

    /**
     * Animates each name over about 0.25 s to the place its current hand size calls for, using
     * MoveX for NORTH and SOUTH rows and MoveY for side stacks. Requires initScoreForPlayer to
     * have run; the loop stops at the first player whose name sprite is null, and later players
     * are skipped.
     */
    public void updatePlayersName() {
        DominoSprite domReference = mListDominosSprite.get(0);
        for (Player player : mGameHelper.getListPlayer()) {
            Text nameSprite = player.getNameSprite();
            if (nameSprite == null) {
                break;
            }
            int nbrDomToPlay = mGameHelper.getDominoesLeftToPlay(player).size();
            float spaceNeed;
            float xCorrection = mResourceManager.mCamera.getCenterX() - 600;
            float yCorrection = mResourceManager.mCamera.getCenterY() - 450;
            float spaceOffset;
            if (player.getOrientation() == AbsOrientaionHelper.Orientation.NORTH
                    || player.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH) {
                spaceNeed = nbrDomToPlay * (domReference.getHeight() - 8);
                spaceOffset = ((mResourceManager.right - mResourceManager.left) / 2) - (spaceNeed / 2);
            } else {
                spaceNeed = nbrDomToPlay * (domReference.getHeight() - 8);
                spaceOffset = ((mResourceManager.top - mResourceManager.bottom) / 2) - (spaceNeed / 2);
            }

            SingleValueSpanEntityModifier modifier = null;
            if (player.getOrientation() == AbsOrientaionHelper.Orientation.NORTH) {
                // These end positions must match the name placement in initScoreForPlayer, or the
                // names jump when the hand shrinks.
                float end = xCorrection + spaceOffset + mResourceManager.left - nameSprite.getWidth() - domReference.getHeight();
                modifier = new MoveXModifier(0.24666667f, nameSprite.getX(), end);
            } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH) {
                float end = xCorrection + spaceOffset + mResourceManager.left + (spaceNeed) + domReference.getHeight();
                modifier = new MoveXModifier(0.24666667f, nameSprite.getX(), end);
            } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.EAST) {
                float end = yCorrection + spaceOffset + mResourceManager.bottom - nameSprite.getHeight() - domReference.getHeight();
                modifier = new MoveYModifier(0.24666667f, nameSprite.getY(), end);
            } else if (player.getOrientation() == AbsOrientaionHelper.Orientation.WEST) {
                float end = mResourceManager.bottom + yCorrection + spaceOffset + (spaceNeed) + domReference.getHeight();
                modifier = new MoveYModifier(0.24666667f, nameSprite.getY(), end);
            }

            nameSprite.registerEntityModifier(modifier);
        }
    }

    /**
     * Only refreshes the text and does not recompute the position; the player must already have a
     * name sprite.
     */
    public void updatePlayerName(Player player) {
        player.getNameSprite().setText(player.getName());
    }

    /**
     * Display stack of dominoes to play
     */
    public void displayPioche() {
        // Lays the undrawn dominoes face down and invisible on the board in a grid; they only
        // appear through showUpPioche. Rows are 9 slots long with two players and 7 otherwise.
        float spaceNeed;
        float spaceOffset;
        int ROW_COUNT_PIOCHE;
        if (mGameHelper.getListPlayer().size() == 2) {
            ROW_COUNT_PIOCHE = 9;
        } else {
            ROW_COUNT_PIOCHE = 7;
        }

        // Integer division: 14 tiles left with rows of 7 gives 2, and 13 gives 1. yOffset is half
        // the grid's extent across that many columns.
        int COLUMN_COUNT_PIOCHE = mGameHelper.getBoardHelper().getListDominoLeft().size() / ROW_COUNT_PIOCHE;

        spaceNeed = ROW_COUNT_PIOCHE * mListDominosSprite.get(0).getHeight();
        spaceOffset = spaceNeed / 2;

        float yOffset = (mListDominosSprite.get(0).getWidth() * COLUMN_COUNT_PIOCHE) / 2;
        int nbrHeight = 1;
        int nbrWidth = 1;
        float yOffSetPioche = 15;
        float xOffSetPioche = 15;
        for (Domino dominoData : mGameHelper.getBoardHelper().getDominoesLeft()) {
            // Each sprite uses the texture for its domino id and is rotated 90 degrees, so its
            // height runs along x; that is why x steps by getHeight.
            DominoSprite spriteAssociated = new DominoSprite(
                    mResourceManager.centerX - spaceOffset
                            + (nbrHeight * mListDominosSprite.get(0).getHeight()) + xOffSetPioche,
                    mResourceManager.centerY - yOffset / 2 + yOffSetPioche,
                    mResourceManager.mListTextureDominoes.get(dominoData.getId()),
                    mResourceManager.mVbom);
            spriteAssociated.setRotation(90);
            spriteAssociated.setDomino(dominoData);
            spriteAssociated.setHidden(true);
            spriteAssociated.setVisible(false);
            mRectBoard.attachChild(spriteAssociated);
            mListPiocheDominosSprite.put(dominoData.getId(), spriteAssociated);
            nbrHeight += 1;

            // nbrHeight starts at 1 and resets to 1 once it reaches ROW_COUNT_PIOCHE, so each row
            // holds ROW_COUNT_PIOCHE - 1 tiles; with 7, slots 1 to 6 are filled before wrapping.
            // The next row is offset in y by one tile width times the rows completed, plus 15.
            if ((nbrHeight % ROW_COUNT_PIOCHE) == 0) {
                yOffSetPioche = mListDominosSprite.get(0).getWidth() * nbrWidth + 15;
                nbrHeight = 1;
                nbrWidth += 1;
            }
        }
    }

    /**
     * Two-stage animation: every played tile shrinks to zero over 0.148 s, and each finished
     * shrink starts a grow from zero on every pile sprite, whose start callback makes the whole
     * pile visible. With three tiles played, each pile sprite therefore receives three grow
     * modifiers. Played tiles stay at scale zero until hidePioche.
     */
    public synchronized void showUpPioche() {
        for (final DominoSprite sprite : mListDominosSprite) {
            if (sprite.getDominoData().isPlayed()) {
                sprite.registerEntityModifier(new ScaleModifier(0.148f, 1f, 0f, new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                        for (Map.Entry<Integer, DominoSprite> spriteEntry : getListPiocheDominosSprite().entrySet()) {
                            spriteEntry.getValue().registerEntityModifier(new ScaleModifier(0.148f, 0f, 1f, new IEntityModifier.IEntityModifierListener() {

                                @Override
                                public synchronized void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                                    for (Map.Entry<Integer, DominoSprite> spriteEntry : getListPiocheDominosSprite().entrySet()) {
                                        spriteEntry.getValue().setVisible(true);
                                    }
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                }

                            }));
                        }

                    }
                }));
            }
        }
    }

    /**
     * Reverses showUpPioche. With a pile, each pile sprite shrinks to zero and its finish scales
     * every played tile back to 1. With an empty pile, the played tiles are scaled back directly.
     * Pile sprites end at scale zero but keep their visible flag.
     */
    public void hidePioche() {
        if (getListPiocheDominosSprite().size() == 0) {
            for (final DominoSprite sprite : mListDominosSprite) {
                if (sprite.getDominoData().isPlayed()) {
                    sprite.registerEntityModifier(new ScaleModifier(0.148f, 0f, 1f));
                }
            }
        } else {
            for (Map.Entry<Integer, DominoSprite> spriteEntry : getListPiocheDominosSprite().entrySet()) {
                spriteEntry.getValue().registerEntityModifier(new ScaleModifier(0.148f, 1f, 0f, new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
                        for (DominoSprite sprite : mListDominosSprite) {
                            if (sprite.getDominoData().isPlayed()) {
                                sprite.registerEntityModifier(new ScaleModifier(0.148f, 0f, 1f));
                            }
                        }
                    }
                }));
            }
        }
    }

    /**
     * Queries the left end first, then the right: LEFT plus RIGHT gives BOTH, and neither gives
     * NONE. Each query can also move and show its marker.
     */
    public LeftOrRight displayPossibilities(DominoSprite dominoSprite) {
        LeftOrRight side = LeftOrRight.NONE;
        if (displayPossibilitiesLeft(dominoSprite)) {
            side = LeftOrRight.LEFT;
        }
        if (displayPossibilitiesRight(dominoSprite)) {
            if (side == LeftOrRight.LEFT) {
                side = LeftOrRight.BOTH;
            } else {
                side = LeftOrRight.RIGHT;
            }
        }
        return side;
    }

    /**
     * The open value is whichever side of the end tile is not yet linked, checked top first; if
     * both sides are linked it stays -1. A match asks the left helper to place the marker and
     * returns true. With no left tile yet, it delegates to the first-tile check, which may show
     * the marker while this method still returns false; playDomino reads marker visibility, not
     * this result.
     */
    public boolean displayPossibilitiesLeft(DominoSprite dominoSprite) {
        if (mLastDominoSpriteLeft == null) {
            displayPossibilitiesLeftFirstOne(dominoSprite);
        } else {
            short openDotNbr = -1;

            if (!mLastDominoSpriteLeft.getDominoData().isTopLinked()) {
                openDotNbr = mLastDominoSpriteLeft.getDominoData().getTopDotNbr();
            } else if (!mLastDominoSpriteLeft.getDominoData().isBottomLinked()) {
                openDotNbr = mLastDominoSpriteLeft.getDominoData().getBottomDotNbr();
            }

            if (dominoSprite.getDominoData().getTopDotNbr() == openDotNbr
                    || dominoSprite.getDominoData().getBottomDotNbr() == openDotNbr) {
                mLeftOrientationHelper.calculateRightNextSpriteCoord(dominoSprite);
                return true;
            }
        }
        return false;
    }

    /**
     * Before the right end has its own tile, its open value is the first tile's bottom. For a
     * double, the marker goes at the tile's x plus 10, shifted a quarter width in y; otherwise it
     * goes one tile width past the tile. The marker is always moved but only made visible on the
     * local player's turn.
     */
    public void displayPossibilitiesRightFirstOne(DominoSprite dominoSprite) {
        short openDotNbr;
        DominoSprite sprite = mListDominosSpritePlayed.get(0);

        openDotNbr = sprite.getDominoData().getBottomDotNbr();

        if (dominoSprite.getDominoData().getTopDotNbr() == openDotNbr
                || dominoSprite.getDominoData().getBottomDotNbr() == openDotNbr) {
            if (sprite.getDominoData().isDotEqual()) {
                mDominoRightPosibility.setX(sprite.getX() + 10);
                mDominoRightPosibility.setY(sprite.getY() + (sprite.getWidth()/4));
            } else {
                mDominoRightPosibility.setX(sprite.getX() + sprite.getWidth() + 10);
                mDominoRightPosibility.setY(sprite.getY());
            }

            if (mGameHelper.getCurrentPlayerToPlay() == mGameHelper.getMySelfPlayer()) {
                mDominoRightPosibility.setVisible(true);
            }
        }
    }

    /**
     * Mirrors displayPossibilitiesLeft for the right end and the right helper; the open side is
     * again checked top first.
     */
    public boolean displayPossibilitiesRight(DominoSprite dominoSprite) {
        if (mLastDominoSpriteRight == null) {
            displayPossibilitiesRightFirstOne(dominoSprite);
        } else {
            short openDotNbr = -1;
            if (!mLastDominoSpriteRight.getDominoData().isTopLinked()) {
                openDotNbr = mLastDominoSpriteRight.getDominoData().getTopDotNbr();
            } else if (!mLastDominoSpriteRight.getDominoData().isBottomLinked()) {
                openDotNbr = mLastDominoSpriteRight.getDominoData().getBottomDotNbr();
            }

            if (dominoSprite.getDominoData().getTopDotNbr() == openDotNbr
                    || dominoSprite.getDominoData().getBottomDotNbr() == openDotNbr) {
                mRightOrientationHelper.calculateRightNextSpriteCoord(dominoSprite);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the first tile's top value as the left end. A non-double puts the marker one width
     * before the tile; a double puts it a height plus a width before the tile, shifted a quarter
     * width in y. The marker is shown only on the local player's turn.
     */
    public void displayPossibilitiesLeftFirstOne(DominoSprite dominoSprite) {
        short openDotNbr;
        DominoSprite sprite = mListDominosSpritePlayed.get(0);

        openDotNbr = sprite.getDominoData().getTopDotNbr();

        if (dominoSprite.getDominoData().getTopDotNbr() == openDotNbr
                || dominoSprite.getDominoData().getBottomDotNbr() == openDotNbr) {
            if (sprite.getDominoData().isDotEqual()) {
                mDominoLeftPosibility.setX(sprite.getX() - sprite.getHeight() - sprite.getWidth()
                        - 10);
                mDominoLeftPosibility.setY(sprite.getY() + (sprite.getWidth()/4));
            } else {
                mDominoLeftPosibility.setX(sprite.getX() - sprite.getWidth() - 10);
                mDominoLeftPosibility.setY(sprite.getY());
            }

            if (mGameHelper.getCurrentPlayerToPlay() == mGameHelper.getMySelfPlayer()) {
                mDominoLeftPosibility.setVisible(true);
            }
        }
    }

    /**
     * A drop counts only when a visible marker overlaps the dragged sprite. The left marker is
     * tested first, so if both overlap, the tile goes left. Returns whether a placement happened.
     */
    public boolean playDomino(DominoSprite dominoSpriteSelected) {
        boolean ret = false;
        if (mDominoLeftPosibility.isVisible()
                && mDominoLeftPosibility.collidesWith(dominoSpriteSelected)) {
            setPositionDominoPlayed(false, dominoSpriteSelected, mDominoLeftPosibility, mLastDominoSpriteLeft,
                    LeftOrRight.LEFT);
            ret = true;
        } else if (mDominoRightPosibility.isVisible()
                && mDominoRightPosibility.collidesWith(dominoSpriteSelected)) {
            setPositionDominoPlayed(false, dominoSpriteSelected, mDominoRightPosibility, mLastDominoSpriteRight,
                    LeftOrRight.RIGHT);
            ret = true;
        }

        return ret;
    }

    /**
     * Snaps the tile to the marker's position, rotation and rotation centre, then records it as
     * the new end. With initialPosition false, it is placed at once and SendDominoPlayedBus for
     * the owner and NewTurnBus are posted. With true, it moves there over 0.74 s, posts
     * AnimationIsRunningBus(true) at the start, and does the same bookkeeping when the move
     * finishes, without SendDominoPlayedBus.
     */
    public void setPositionDominoPlayed(boolean initialPosition, final DominoSprite dominoSpriteSelected,
                                        final Sprite dominoPossibility, DominoSprite lastDominoSpritePlayed,
                                        LeftOrRight leftOrRight) {
        // Captured before the snap so that the animated path can start from the tile's old
        // position and angle.
        float spriteSelectedX = dominoSpriteSelected.getX();
        float spriteSelectedY = dominoSpriteSelected.getY();
        float spriteSelectedRotation = dominoSpriteSelected.getRotation();

        dominoPossibility.setScale(1);
        // Kept invisible until a branch below shows it again: immediately for a direct play, and
        // on animation start otherwise.
        dominoSpriteSelected.setVisible(false);
        dominoSpriteSelected.setHidden(false);
        dominoSpriteSelected.setRotationCenter(dominoPossibility.getRotationCenterX(),
                dominoPossibility.getRotationCenterY());
        dominoSpriteSelected.setRotation(dominoPossibility.getRotation());
        dominoSpriteSelected.setX(dominoPossibility.getX());
        dominoSpriteSelected.setY(dominoPossibility.getY());

        // Must run before the end fields below change: findGoodRotation checks whether
        // mLastDominoSpriteLeft or mLastDominoSpriteRight is null to decide whether to compare
        // with the first tile, and it reads the previous end tile's open value.
        dominoSpriteSelected.setDominoPlayed(findGoodRotation(dominoSpriteSelected, lastDominoSpritePlayed, leftOrRight));

        if (leftOrRight == LeftOrRight.LEFT) {
            mLastDominoSpriteLeft = dominoSpriteSelected;
            mLeftOrientationHelper.incrementCounter(mLastDominoSpriteLeft);
        } else if (leftOrRight == LeftOrRight.RIGHT) {
            mLastDominoSpriteRight = dominoSpriteSelected;
            mRightOrientationHelper.incrementCounter(mLastDominoSpriteRight);
        }

        if (!initialPosition) {
            dominoSpriteSelected.setVisible(true);
            // Moved from the scene to the board rectangle and counted as played; the hand is then
            // recentred with dom null, so it uses its full unplayed count.
            attachDominoToBoard(dominoSpriteSelected);
            mListDominosSpritePlayed.add(dominoSpriteSelected);
            mGameHelper.incrementNbrDominoPlayed();
            mGameHelper.resetCountNbrPlayerPassed();
            removeDominoesGapAfterPlayed(mGameHelper.getCurrentPlayerToPlay(), null);
            updatePlayersName();
            hidePosibilities();

            // The direction is a shared enum constant and dominoToPlay is a field on it, so it
            // holds the tile most recently posted for that side.
            IaHelper.DominoToPlay dominoToPlay;
            if (leftOrRight == LeftOrRight.LEFT) {
                dominoToPlay = IaHelper.DominoToPlay.LEFT;
            } else {
                dominoToPlay = IaHelper.DominoToPlay.RIGHT;
            }
            dominoToPlay.dominoToPlay = dominoSpriteSelected.getDominoData();
            Player player = dominoSpriteSelected.getDominoData().getPlayerAttribution();

            MusicSoundHelper.getInstance().dominoPlayed();
            EventBus.getDefault().post(new SendDominoPlayedBus(player, dominoToPlay));
            EventBus.getDefault().post(new NewTurnBus());
        } else {
            // Both modifiers run in parallel for 0.74 s, from the captured start to the snapped
            // position and rotation.
            MoveModifier movModif = new MoveModifier(0.740f, spriteSelectedX, dominoSpriteSelected.getX(),
                    spriteSelectedY, dominoSpriteSelected.getY());
            RotationModifier rotModif = new RotationModifier(0.740f, spriteSelectedRotation,
                    dominoSpriteSelected.getRotation());
            ParallelEntityModifier parallModif = new ParallelEntityModifier(movModif, rotModif);

            parallModif.addModifierListener(new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity item) {
                    dominoSpriteSelected.setVisible(true);
                    EventBus.getDefault().post(new AnimationIsRunningBus(true));
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity item) {
                    // Same bookkeeping as the direct path, deferred until the move finishes so the
                    // hand gap, the labels and NewTurnBus follow the visible landing.
                    MusicSoundHelper.getInstance().dominoPlayed();
                    attachDominoToBoard(dominoSpriteSelected);
                    mListDominosSpritePlayed.add(dominoSpriteSelected);
                    mGameHelper.incrementNbrDominoPlayed();
                    removeDominoesGapAfterPlayed(mGameHelper.getCurrentPlayerToPlay(), null);
                    updatePlayersName();
                    hidePosibilities();
                    mGameHelper.resetCountNbrPlayerPassed();

                    EventBus.getDefault().post(new NewTurnBus());
                }
            });

            dominoSpriteSelected.registerEntityModifier(parallModif);
        }

    }

    /**
     * Returns the open value of the end being extended and rotates the tile so its matching half
     * faces that end. The first tile is the end when only one tile has been played or the chosen
     * end is still empty. The right end reads bottom then top, and the left reads top then bottom:
     * a first tile with top 3 and bottom 5, neither linked, yields 5 on the right and 3 on the
     * left. For BOTH or NONE, -1 is returned with no rotation.
     */
    private short findGoodRotation(DominoSprite dominoSpriteSelected, DominoSprite lastDominoSpritePlayed,
                                   LeftOrRight leftOrRight) {
        short dotNumber = -1;
        if ((mGameHelper.getNbrDominoPlayed() == 1)
                || (leftOrRight == LeftOrRight.RIGHT && mLastDominoSpriteRight == null)
                || (leftOrRight == LeftOrRight.LEFT && mLastDominoSpriteLeft == null)) {
            lastDominoSpritePlayed = mListDominosSpritePlayed.get(0);
        }

        if (leftOrRight == LeftOrRight.RIGHT) {
            if (!lastDominoSpritePlayed.getDominoData().isBottomLinked()) {
                dotNumber = lastDominoSpritePlayed.getDominoData().getBottomDotNbr();
            } else if (!lastDominoSpritePlayed.getDominoData().isTopLinked()) {
                dotNumber = lastDominoSpritePlayed.getDominoData().getTopDotNbr();
            }

            makeRotationRight(dotNumber, dominoSpriteSelected);
        } else if (leftOrRight == LeftOrRight.LEFT) {
            if (!lastDominoSpritePlayed.getDominoData().isTopLinked()) {
                dotNumber = lastDominoSpritePlayed.getDominoData().getTopDotNbr();
            } else if (!lastDominoSpritePlayed.getDominoData().isBottomLinked()) {
                dotNumber = lastDominoSpritePlayed.getDominoData().getBottomDotNbr();
            }

            makeRotationLeft(dotNumber, dominoSpriteSelected);
        }

        return dotNumber;
    }

    /**
     * If the tile's bottom carries the open value, it is first turned 180 degrees and the flag is
     * set; DominoSprite's setRotation overload then applies the right helper's current
     * orientation.
     */
    private void makeRotationRight(short dotNbr, DominoSprite dominoSpriteSelected) {
        boolean changeOrientationMustBeDown = false;
        if(dotNbr == dominoSpriteSelected.getDominoData().getBottomDotNbr()) {
            dominoSpriteSelected.setRotation(dominoSpriteSelected.getRotation() + 180);
            dominoSpriteSelected.setX(dominoSpriteSelected.getX());
            changeOrientationMustBeDown = true;
        }

        dominoSpriteSelected.setRotation(LeftOrRight.RIGHT, mRightOrientationHelper.mOrientation, changeOrientationMustBeDown, dominoSpriteSelected.getRotation());
    }

    /**
     * Mirror of makeRotationRight for the left end: the 180-degree turn happens when the tile's
     * top carries the open value.
     */
    private void makeRotationLeft(short dotNbr, DominoSprite dominoSpriteSelected) {
        boolean changeOrientationMustBeDown = false;
        if(dotNbr == dominoSpriteSelected.getDominoData().getTopDotNbr()) {
            dominoSpriteSelected.setRotation(dominoSpriteSelected.getRotation() + 180);
            changeOrientationMustBeDown = true;
        }

        dominoSpriteSelected.setRotation(LeftOrRight.LEFT, mLeftOrientationHelper.mOrientation, changeOrientationMustBeDown, dominoSpriteSelected.getRotation());
    }

    public void hidePosibilities() {
        mDominoLeftPosibility.setVisible(false);
        mDominoRightPosibility.setVisible(false);
    }

    /**
     * Detaches from its current parent, the scene for hand tiles, before being added to the board
     * rectangle, since an entity has only one parent.
     */
    public void attachDominoToBoard(DominoSprite spriteAssociated) {
        spriteAssociated.detachSelf(); // To be added back
        mRectBoard.attachChild(spriteAssociated);
    }

    public Sprite getDominoLeftPosibility() {
        return mDominoLeftPosibility;
    }

    public Sprite getDominoRightPosibility() {
        return mDominoRightPosibility;
    }

    /**
     * Falls back to the first played tile while the right end is empty; with nothing played,
     * get(0) on the empty list throws IndexOutOfBoundsException.
     */
    public DominoSprite getLastDominoSpriteRight() {
        return mLastDominoSpriteRight == null ? mListDominosSpritePlayed.get(0) : mLastDominoSpriteRight;
    }

    /**
     * Same fallback as getLastDominoSpriteRight, for the left end.
     */
    public DominoSprite getLastDominoSpriteLeft() {
        return mLastDominoSpriteLeft == null ? mListDominosSpritePlayed.get(0) : mLastDominoSpriteLeft;
    }


    public void setLastDominoSpriteLeft(Domino lastDominoSpriteLeft) {
        // Maps domino data to its sprite by id; initDominoesSprite must have run.
        this.mLastDominoSpriteLeft = getListDominoesSprite().get(lastDominoSpriteLeft.getId());
    }

    public void setLastDominoSpriteRight(Domino lastDominoSpriteRight) {
        this.mLastDominoSpriteRight = getListDominoesSprite().get(lastDominoSpriteRight.getId());
    }

    public ArrayList<DominoSprite> getListDominosSpritePlayed() {
        return mListDominosSpritePlayed;
    }

    public HashMap<Integer, DominoSprite> getListPiocheDominosSprite() {
        return mListPiocheDominosSprite;
    }

    public void setPlayerManager(PlayerManager playerManager) {
        this.mPlayerManager = playerManager;
    }

    /**
     * Order: detach every sprite, clear the lists, rebuild markers and helpers, and reset game
     * data last. Score entities and name sprites must exist, so initScoreForPlayer must have run.
     */
    public void resetGame() {
        // The camera is recentred first, so the next startNewGame computes xCorrection and
        // yCorrection from centerX and centerY.
        mResourceManager.mCamera.setCenterDirect(mResourceManager.centerX, mResourceManager.centerY);
        for (Sprite spt : mListDominosSprite) {
            spt.detachSelf();
        }

        for (Sprite spt : mListDominosSpritePlayed) {
            spt.detachSelf();
        }

        for (Map.Entry<Integer, DominoSprite> spriteEntry : mListPiocheDominosSprite.entrySet()) {
            spriteEntry.getValue().detachSelf();
        }

        // Score entities and name sprites are detached but stay referenced by the players;
        // initScoreForPlayer creates new ones.
        for (Player player : mGameHelper.getListPlayer()) {
            ScoreEntity scoreEntity = player.getScoreEntity();
            scoreEntity.detachAndClearAllStar();
            scoreEntity.detachSelf();
            player.getNameSprite().detachSelf();
        }

        // After clearing, getListDominoesSprite returns an empty list rather than null until
        // initDominoesSprite refills it.
        mListDominosSprite.clear();
        mListDominosSpritePlayed.clear();
        mListPiocheDominosSprite.clear();


        mLastDominoSpriteLeft = null;
        mLastDominoSpriteRight = null;

        // Markers are recreated rather than reused, and the helpers are rebuilt around them, so
        // the ends restart from EAST and WEST with new helper state.
        mDominoLeftPosibility.detachSelf();
        mDominoRightPosibility.detachSelf();
        if(mPiocheSelection != null) {
            mPiocheSelection.detachSelf();
            mPiocheSelection = null;
        }

        mDominoLeftPosibility = new Sprite(-1000, -1000, mResourceManager.mDominoPosibilityTextureRegion,
                mResourceManager.mVbom);
        mDominoRightPosibility = new Sprite(-1000, -1000, mResourceManager.mDominoPosibilityTextureRegion,
                mResourceManager.mVbom);

        mRectBoard.attachChild(mDominoLeftPosibility);
        mRectBoard.attachChild(mDominoRightPosibility);

        mDominoLeftPosibility.setVisible(false);
        mDominoRightPosibility.setVisible(false);

        mRightOrientationHelper = new RightOrientationHelper(AbsOrientaionHelper.Orientation.EAST,
                mDominoRightPosibility);
        mLeftOrientationHelper = new LeftOrientationHelper(AbsOrientaionHelper.Orientation.WEST,
                mDominoLeftPosibility);

        mGameHelper.resetData();
    }

    public void startNewGame() {
        // Order matters: the sprites must exist before the pile, the hands and the labels, which
        // all read sprite 0's size, and displayPioche reads the remaining tiles.
        initDominoesSprite();
        displayPioche();
        displayPlayersDominoes();
        initScoreForPlayer();
    }


    public Sprite getPiocheSelection() {
        // Null until a SOUTH hand has been displayed, and again after resetGame.
        return mPiocheSelection;
    }
}
