/*
 * Draws a domino tile as a background sprite with a dots sprite as its child, and hides the face
 * by detaching the dots. setOrientation turns the whole tile. The four-argument setRotation only
 * picks flips and moves the dots for its position on the board. playFirstDomino animates the tile
 * to the camera centre. When the animation ends, it plays a sound, closes the gaps in the current
 * player's hand and posts NewTurnBus. setDomino must be called before any method that reads the
 * domino data, because those methods dereference it without a null check.
 */
package com.taltafen.domino.andengine.custom.entity;

import android.util.Log;

import com.taltafen.domino.andengine.manager.BoardManager;
import com.taltafen.domino.andengine.manager.ResourceManager;
import com.taltafen.domino.bus.NewTurnBus;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.helper.AbsOrientaionHelper;
import com.taltafen.domino.helper.GameDominoHelper;
import com.taltafen.domino.helper.MusicSoundHelper;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class DominoSprite extends Sprite implements Serializable {
	
	private static final String TAG = DominoSprite.class.getSimpleName();
	
	private ResourceManager mResourceManager = ResourceManager.getInstance();
	private GameDominoHelper mGameHelper = GameDominoHelper.getInstance();

    private Domino mDominoData;
	private Orientation mOrientation;
	private boolean isHidden;
    
    private Sprite mDotsDominoSprite;
    
    /**
     * This value is added to the dots' Y whenever the tile is flipped vertically, moving them from
     * 2.5 to 8.1.
     */
    private float yOffset = 5.6f;
    private float xOffset = 6.0f;
    
	public DominoSprite(float pX, float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The background texture always comes from ResourceManager, and the texture region passed
		// in is used only for the dots child.
		super(pX, pY, ResourceManager.getInstance().mDominoBackgroundTextureRegion, pVertexBufferObjectManager);
		
        // The dots sit at (12, 2.5) inside the tile and are turned 180 degrees about their own
        // centre.
        mDotsDominoSprite = new Sprite(12, 2.5f, pTextureRegion, mResourceManager.mVbom);
 		mDotsDominoSprite.setRotationCenter(mDotsDominoSprite.getWidth()/2, mDotsDominoSprite.getHeight()/2);
 		mDotsDominoSprite.setRotation(180);
 		
 		setRotationCenter(0.5f, 0.5f);
		
 		attachChild(mDotsDominoSprite);
	}
	
	public void setDomino(Domino pDomino) {
		this.mDominoData = pDomino;
	}
	
	public Domino getDominoData() {
		return mDominoData;
	}
	
	/**
	 * This overload attaches this sprite to the scene, not the scene to this sprite, and any
	 * argument typed as Scene resolves here.
	 */
	public void attachChild(Scene pScene) {
		pScene.attachChild(this);
	}
	
	public Orientation getOrientation() {
		return mOrientation;
	}

	public void setOrientation(Orientation orientation) {
		this.mOrientation = orientation;

		// Any value other than VERTICAL, including null, leaves the tile at 0 degrees.
		if(mOrientation == Orientation.VERTICAL) {
			this.setRotation(90f);
		} else {
			this.setRotation(0f);
		}
	}
	
	public boolean isHidden() {
		return isHidden;
	}

	public void setHidden(boolean isHidden) {
		this.isHidden = isHidden;

		// Detaching first means the dots are never attached twice. A hidden tile leaves them
		// detached.
		detachChild(mDotsDominoSprite);
		if(!isHidden) {
			attachChild(mDotsDominoSprite);
		}
	}

	public void playFirstDomino(final BoardManager boardManager) {
		// Clears any flips left over from an earlier board placement before the animation starts.
		setFlipped(false, false);
		setHidden(false);

		mDotsDominoSprite.setY(2.8f);

		ParallelEntityModifier pem;

		// A non-double moves so that its centre lands on the camera centre and turns 90 degrees
		// counter to its current rotation. A double is flipped horizontally instead and turns only
		// if it is horizontal. Both animations last 0.74 seconds.
		if(!mDominoData.isDotEqual()) {
			MoveModifier mm = new MoveModifier(.74f, getX(), 
					mResourceManager.mCamera.getCenterX() - getWidth()/2, 
					getY() + getHeight()/2, 
					mResourceManager.mCamera.getCenterY() - getWidth()/2);
			
			RotationModifier rm = new RotationModifier(.74f, getRotation(), getRotation() - 90);
			pem = new ParallelEntityModifier(mm, rm);
		} else {
			setFlippedHorizontal(true);
			
			MoveModifier mm = new MoveModifier(.74f, getX(), 
					mResourceManager.mCamera.getCenterX() + getHeight()/2, 
					getY(), 
					mResourceManager.mCamera.getCenterY() - getWidth()/2);
			
			if(getOrientation() == Orientation.HORIZONTAL) {
				RotationModifier rm = new RotationModifier(.74f, getRotation(), getRotation() + 90);
				pem = new ParallelEntityModifier(mm, rm);
			} else {
				pem = new ParallelEntityModifier(mm);
			}
		}
		 
		// These steps run only when the parallel animation finishes, so the new turn is announced
		// after the tile has landed.
		pem.addModifierListener(new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				MusicSoundHelper.getInstance().dominoPlayed();
				boardManager.removeDominoesGapAfterPlayed(mGameHelper.getCurrentPlayerToPlay(), null);
				EventBus.getDefault().post(new NewTurnBus());
			}
		});

		registerEntityModifier(pem);

		// Runs right away, before the animation ends, so the domino is already marked played and
		// removed from its owner while it is still moving. -1 means no linked dot is removed.
		setDominoPlayed(-1);
	}
	
	public enum Orientation {
	    VERTICAL, HORIZONTAL
	}

	/**
	 * Any value other than -1 is cast to short and removed from the domino's linked dots.
	 */
	public void setDominoPlayed(int pDotLinkedValue) {
		mDominoData.setIsPlayed(true);
		mGameHelper.incrementNbrDominoPlayed();

		if(pDotLinkedValue != -1) {
			mDominoData.removeDotLinked((short)pDotLinkedValue);	
			Log.e(TAG, "===> removeDotLinked nbrDotLinked : " + pDotLinkedValue);
		}
		
		Player p = mDominoData.getPlayerAttribution();
		
		// With no owning player the domino stays marked as played and still counts in the played
		// total. Only the removal from a hand is skipped.
		if(p == null) {
			Log.e(TAG, "===> ERROR setDominoPlayed player NULL ");
		} else {
			p.removeDomino(mDominoData);
		}
	}
	
	public boolean isAlreadyPlayed() {
		return mDominoData.isPlayed();
	}
	
	/**
	 * Resets the dots before adding the offset, so repeated calls always end at Y = 8.1 rather
	 * than drifting.
	 */
	public void adjustDotsSprite() {
		mDotsDominoSprite.setY(2.5f);
			
		mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
	}
	
	/**
	 * This method never rotates the sprite. pRotation and hasImageRotated only choose which flip
	 * to apply. Flips and the dots position are reset first, so a tile placed again starts clean.
	 * Every branch that flips vertically, alone or together with horizontal, also adds yOffset to
	 * the dots. A horizontal-only flip keeps them at 2.5, and any combination not listed leaves
	 * the tile unflipped.
	 */
	public void setRotation(BoardManager.LeftOrRight leftOrRight, AbsOrientaionHelper.Orientation pOrientation, boolean hasImageRotated, float pRotation) {
		setFlipped(false, false);
		
		//init default dots position
		mDotsDominoSprite.setY(2.5f);
		mDotsDominoSprite.setX(12);
		
		if(leftOrRight == BoardManager.LeftOrRight.RIGHT){
			Log.e(TAG, "===+> RIGHT orientation : " + pOrientation + " hasChange : " + hasImageRotated + " pRotation : " + pRotation);

			// Example: RIGHT, EAST, already rotated, 180 gives a flip on both axes with the dots
			// at 2.5 + 5.6 = 8.1.
			if(pOrientation == AbsOrientaionHelper.Orientation.EAST) {
				if(!hasImageRotated && pRotation == 90) {
					setFlippedHorizontal(true);
				} else if(hasImageRotated && pRotation == 180) {
					setFlipped(true, true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				} else if(hasImageRotated && pRotation == 270) {
					setFlippedVertical(true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				}
			} else if(pOrientation == AbsOrientaionHelper.Orientation.WEST) {
				if(!hasImageRotated && pRotation == 180) {
					setFlipped(true, true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				} else if(!hasImageRotated && pRotation == 90) {
					setFlippedHorizontal(true);
				} else if(hasImageRotated && pRotation == 270) {
					setFlippedVertical(true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				}
			} else if(pOrientation == AbsOrientaionHelper.Orientation.SOUTH) {
				if(!hasImageRotated && pRotation == 90) {
					setFlippedHorizontal(true);
				} else if(hasImageRotated && pRotation == 270) {
					setFlippedVertical(true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				}
			}
			
		} else if(leftOrRight == BoardManager.LeftOrRight.LEFT){
			// The LEFT side checks EAST, WEST and NORTH, while the RIGHT side checks EAST, WEST
			// and SOUTH.
			Log.e(TAG, "===> LEFT orientation : " + pOrientation + " hasChange : " + hasImageRotated + " pRotation : " + pRotation);
			
			if(pOrientation == AbsOrientaionHelper.Orientation.EAST) {
				if(!hasImageRotated && pRotation == 180) {
					setFlipped(true, true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				} else if(hasImageRotated && pRotation == 270) {
					setFlippedVertical(true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				}
			} else if(pOrientation == AbsOrientaionHelper.Orientation.WEST) {	
				if(hasImageRotated && pRotation == 180) {
					setFlipped(true, true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				} else if(hasImageRotated && pRotation == 270) {
					setFlippedVertical(true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				}
			} else if(pOrientation == AbsOrientaionHelper.Orientation.NORTH) {
				if(hasImageRotated && pRotation == 270) {
					setFlippedVertical(true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				} else if(hasImageRotated && pRotation == 180) {
					setFlipped(true, true);
					mDotsDominoSprite.setY(mDotsDominoSprite.getY() + yOffset);
				} else if(!hasImageRotated && pRotation == 90) {
					setFlippedHorizontal(true);
				}
			}
		}
	}
}
