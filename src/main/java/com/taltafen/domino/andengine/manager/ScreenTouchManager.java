/*
 * Routes scene touches for the game board in a fixed priority. A pioche drag comes first, and only
 * on a human player's turn; next comes a drag of the board manager's domino sprites; last, either
 * pinch zoom or panning. Drag state lives in the touched-sprite fields across ACTION_DOWN,
 * ACTION_MOVE and ACTION_UP, with the start position kept so a rejected drop can put the sprite
 * back. It registers itself with BoardManager on construction and moves sprites that BoardManager
 * and the players own. onSceneTouchEvent returns false on every path.
 */
package com.taltafen.domino.andengine.manager;

import android.view.MotionEvent;

import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.andengine.custom.entity.ScoreEntity;
import com.taltafen.domino.andengine.scene.GameScene;
import com.taltafen.domino.bus.SendPiocheDominoBus;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.helper.GameDominoHelper;
import com.taltafen.domino.helper.MusicSoundHelper;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.util.modifier.IModifier;

public class ScreenTouchManager implements IOnSceneTouchListener, PinchZoomDetector.IPinchZoomDetectorListener
{
    private static final String TAG = ScreenTouchManager.class.getSimpleName();

    private ResourceManager mResourceManager;

    private SmoothCamera mCamera;
    private BoardManager mBoardManager;
    private PlayerManager mPlayerManager;
    private GameDominoHelper mGameHelper;

    private GameScene mScene;

    // Store last sprite touched
    private DominoSprite dominoSpriteTouched;
    /**
     * Set on ACTION_DOWN over a pioche sprite and reset to null when that drag ends.
     */
    private DominoSprite piocheDominoSpriteTouched;
    /**
     * Shared by pioche drags and hand drags. Each drag's ACTION_DOWN overwrites it.
     */
    private float positionInitialeX, positionInitialeY;

    // Table scroll
    private float xOffset, yOffset;
    /**
     * x1,y1 are set only on ACTION_DOWN and x2,y2 on each move, so every move applies an offset
     * measured from the start of the pan.
     */
    private float x1, y1, x2, y2;

    // Zoom
    private float mNewZoomFactor, mInitZoomStart;
    private PinchZoomDetector mPinchZoomDetector;
    /**
     * Set by ACTION_POINTER_DOWN and cleared by ACTION_POINTER_UP. While true, events go to the
     * pinch detector instead of panning.
     */
    private boolean isForZoomEvent = false; // Multi-Touch Event
    private boolean onTableMove = false;

	public ScreenTouchManager(GameScene scene, BoardManager boardManager, PlayerManager playerManager)
	{
        mGameHelper = GameDominoHelper.getInstance();
        mResourceManager = ResourceManager.getInstance();

        // register this class on the board manager
        mBoardManager = boardManager;
        mPlayerManager = playerManager;
        // Registration gives BoardManager a reference back to this manager.
        mBoardManager.setScreenTouchManager(this);

        mCamera = mResourceManager.mCamera;
        mScene = scene;
        mPinchZoomDetector = new PinchZoomDetector(this);

        // zoom disabled
        enablePinchZoom(false);
    }

    /**
     * Enable or disable pinch zoom, only if the device supports distinct multi-touch.
     */
    private void enablePinchZoom(boolean enabled)
    {
        // Zoom can only be enabled when the device supports distinct multi-touch. Otherwise the
        // detector is disabled whatever argument is passed.
        if (MultiTouch.isSupported(mResourceManager.mActivity)) {
            if (MultiTouch.isSupportedDistinct(mResourceManager.mActivity)) {
                mPinchZoomDetector.setEnabled(enabled);
            } else {
                mPinchZoomDetector.setEnabled(false);
            }
        } else {
            mPinchZoomDetector.setEnabled(false);
        }
    }

    @Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent)
    {
        // On TOUCH piocheDominoes
        if(mGameHelper.getCurrentPlayerToPlay().getPlayerEnum() == PlayerType.HUMAIN) {
            // A handled pioche touch stops the event here, so a hand drag or pan does not also
            // react to it.
            if(onPiocheTouch(touchEvent))
                return false;
        }
        // On TOUCH dominoes of player 0
        if(onDominoesTouch(touchEvent))
            return false;
        // On MULTI or SIMPLE TOUCH move camera
        switch(touchEvent.getMotionEvent().getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_POINTER_DOWN: //tape sur l'écran
                isForZoomEvent = true;
                break;
            case MotionEvent.ACTION_POINTER_UP://relache sur l'écran
                isForZoomEvent = false;
                break;
        }

        if(isForZoomEvent) {
            // ZOOM AVEC MULTI-TOUCHE
            mPinchZoomDetector.onSceneTouchEvent(mScene, touchEvent); //on passe le touch event au PinchZoomDetector
        } else{
            // MOVE IN TABLE
            moveTable(touchEvent);
        }
		return false;
	}

    private boolean onPiocheTouch(TouchEvent touchEvent)
    {
        // The pioche selection is hidden on any ACTION_UP, whether or not a pioche sprite was
        // being dragged.
        if(touchEvent.getAction() == MotionEvent.ACTION_UP) {
            mBoardManager.getPiocheSelection().setVisible(false);
        }

       if(piocheDominoSpriteTouched != null && touchEvent.getAction() == MotionEvent.ACTION_MOVE) {
            piocheDominoSpriteTouched.setX(touchEvent.getX());
            piocheDominoSpriteTouched.setY(touchEvent.getY());
            mBoardManager.getPiocheSelection().setVisible(true);
            return true;
        } else if(piocheDominoSpriteTouched != null && touchEvent.getAction() == MotionEvent.ACTION_UP) {
            boolean isDroppedOnHand = false;
            // Drop test: the pioche sprite counts as dropped into the hand if it overlaps any
            // unplayed domino sprite of the current player, and the first match wins. The sprite
            // is fetched using the domino id as the list index.
            for (Domino domino : mGameHelper.getCurrentPlayerToPlay().getListDominoes()) {
                if (!domino.isPlayed()) {
                    DominoSprite dominoSprite =  mBoardManager.getListDominoesSprite().get( domino.getId() );
                    if (piocheDominoSpriteTouched.collidesWith(dominoSprite)) {
                        // Mettre domino dans la main du joueur
                        mPlayerManager.selectPiocheDomino(mGameHelper.getCurrentPlayerToPlay(), piocheDominoSpriteTouched);
                        // Send domino to server
                        EventBus.getDefault().post(new SendPiocheDominoBus(mGameHelper.getCurrentPlayerToPlay(), piocheDominoSpriteTouched.getDominoData()));
                        // reset Reference
                        piocheDominoSpriteTouched = null;
                        isDroppedOnHand = true;
                        break;
                    }
                }
            }
            // A miss restores the saved coordinates, which were taken relative to the old parent,
            // and then hands the sprite back to the board.
            if(!isDroppedOnHand) {
                 piocheDominoSpriteTouched.setX(positionInitialeX);
                 piocheDominoSpriteTouched.setY(positionInitialeY);

                // position correcte
                mBoardManager.attachDominoToBoard(piocheDominoSpriteTouched);
                // reset Reference
                piocheDominoSpriteTouched = null;
            }
            return true;
        } else {

            for(Map.Entry<Integer, DominoSprite> entry : mBoardManager.getListPiocheDominosSprite().entrySet()) {
                DominoSprite piocheSprite = entry.getValue();
                // Only visible, unplayed pioche sprites react. A touch over one is consumed with
                // true even when it is not ACTION_DOWN, but only ACTION_DOWN starts a drag.
                if (piocheSprite.isVisible() && piocheSprite.contains(touchEvent.getX(), touchEvent.getY()) && !piocheSprite.isAlreadyPlayed()){
                    // Play SOUND
                    if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        MusicSoundHelper.getInstance().clickButtonSound();
                        // Attach on top sprite
                        piocheSprite.detachSelf();

                        // Copy reference
                        piocheDominoSpriteTouched = piocheSprite;
                        positionInitialeX = piocheSprite.getX();
                        positionInitialeY = piocheSprite.getY();

                        // Attach on scene
                        mScene.attachChild(piocheSprite);

                        piocheDominoSpriteTouched.setX(touchEvent.getX());
                        piocheDominoSpriteTouched.setY(touchEvent.getY());
                        mBoardManager.getPiocheSelection().setVisible(true);
                    }
                    return true;
                }
            }
        }
        // Nothing touch false
        return false;
    }

    private boolean onDominoesTouch(TouchEvent pTouchEvent)
    {
        // Deuxieme frame ACTION_MOVE drag and drop
        if(dominoSpriteTouched != null && pTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {

            dominoSpriteTouched.setX(pTouchEvent.getX());
            // Y is shifted by half the sprite's width. Example: width 88 and touch y 300 give y
            // 256.
            dominoSpriteTouched.setY(pTouchEvent.getY() - dominoSpriteTouched.getWidth()/2);

            // Possibilities are recomputed on each move so the shown targets follow the dragged
            // sprite.
            mBoardManager.displayPossibilities(dominoSpriteTouched);
            return true;

        } else if(dominoSpriteTouched != null && pTouchEvent.getAction() == MotionEvent.ACTION_UP) {

            // playDomino reports whether the drop landed on a possibility. If it did not, the
            // sprite slides back to its start over 0.15 s.
            final boolean isOnPossibility = mBoardManager.playDomino(dominoSpriteTouched);
            if(!isOnPossibility) {
                // LISTENER MOVE DOMINO EFFET
                IEntityModifier.IEntityModifierListener backPositionModifierListener = new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pEntity) {
                        // Touch is disabled while the sprite slides back, so no new drag can start
                        // on a moving sprite.
                        mScene.enableScreenTouchManager(false);
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pEntity) {
                        mScene.enableScreenTouchManager(true);
                    }
                };
                // POSITION MODIFIER
                MoveModifier moveModifier = new MoveModifier(0.15f, dominoSpriteTouched.getX(), positionInitialeX, dominoSpriteTouched.getY(), positionInitialeY, backPositionModifierListener);
                dominoSpriteTouched.registerEntityModifier(moveModifier);
            }
                        // The reference is cleared and the possibilities are hidden whether the
                        // drop succeeded or not.
                        dominoSpriteTouched = null;

                        mBoardManager.hidePosibilities();
                        return true;

        } else {
            for(DominoSprite dominoSprite : mBoardManager.getListDominoesSprite()) {

                // Only sprites that are not played and not hidden start a drag. Any other action
                // over such a sprite is still consumed with true.
                if(dominoSprite.contains(pTouchEvent.getX(), pTouchEvent.getY())
                        && !dominoSprite.isAlreadyPlayed() && !dominoSprite.isHidden()) {
                    // Premiere frame ACTION_DOWN start drag
                    if (pTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        MusicSoundHelper.getInstance().clickButtonSound();

                                            dominoSpriteTouched = dominoSprite;
                                            positionInitialeX = dominoSprite.getX();
                                            positionInitialeY = dominoSprite.getY();
                    }

                    // End
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Move playfield (scene's children) by touch events.
     *
     * @param pTouchEvent Touch event created on {@link #onSceneTouchEvent(Scene, TouchEvent)}.
     *
     * @return True if the touch event was handled.
     */
    private boolean moveTable(TouchEvent pTouchEvent) {
        if(pTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Start move background
            x1 = pTouchEvent.getX();
            y1 = pTouchEvent.getY();
            onTableMove = true;
            return true;
        } else if(onTableMove && pTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // On move background
            x2 = pTouchEvent.getX();
            y2 = pTouchEvent.getY();

            // init offset value
            xOffset = (x2 - x1) / 4;
            // Dividing by 4 and 10 damps the pan. Example: a drag from (100,100) to (140,120)
            // gives xOffset 10 and yOffset 2, and the camera center moves by -10,-2.
            yOffset = (y2 - y1) / 10;

            // Apply at camera ;)
            mCamera.setCenterDirect(mCamera.getCenterX() - xOffset, mCamera.getCenterY() - yOffset);

            // Apply at all domino posssible
            for (DominoSprite dominoSprite : mBoardManager.getListDominoesSprite()) {
                // Unplayed dominoes, the score texts, the names and the pioche selection move by
                // the same amount as the camera center, so they keep their place on screen while
                // played dominoes scroll.
                if (!dominoSprite.isAlreadyPlayed()) {
                    dominoSprite.setX(dominoSprite.getX() - ((x2 - x1) / 4));
                    dominoSprite.setY(dominoSprite.getY() - ((y2 - y1) / 10));
                }
            }
            // Apply at all text player position score
            for(Player player : mGameHelper.getListPlayer()) {
                ScoreEntity scoreEntity = player.getScoreEntity();
                scoreEntity.setX(scoreEntity.getX() - ((x2 - x1) / 4));
                scoreEntity.setY(scoreEntity.getY() - ((y2 - y1) / 10));

                Text name = player.getNameSprite();
                name.setX(name.getX() - ((x2 - x1) / 4));
                name.setY(name.getY() - ((y2 - y1) / 10));
            }
            // Apply at pioche selection
            mBoardManager.getPiocheSelection().setX( mBoardManager.getPiocheSelection().getX() - ((x2 - x1) / 4));
            mBoardManager.getPiocheSelection().setY( mBoardManager.getPiocheSelection().getY() - ((y2 - y1) / 10));

            return true;
        } else if(pTouchEvent.getAction() == MotionEvent.ACTION_UP) {
            // Move end
            onTableMove = false;
            return true;
        }
        return false;
    }


    @Override
    public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent) {
        // The camera zoom is recorded at gesture start as the base for every later pinch step.
        mInitZoomStart = mCamera.getZoomFactor(); //on récupere le zoom de la caméra
    }

    @Override
    public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor)
    {
        // The factor is the start zoom times 0.9 times the pinch factor, and it is applied to the
        // board's scale only when strictly between 0.4 and 1. Example: start 1 with pinch 1.0
        // gives 0.9, which is applied; pinch 1.2 gives 1.08, which is ignored.
        mNewZoomFactor = mInitZoomStart * (0.9f * pZoomFactor);
        if(mNewZoomFactor > 0.4f && mNewZoomFactor < 1) {
            mBoardManager.getBoard().setScale(mNewZoomFactor);
        }
    }

    @Override
    public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
    }
}
