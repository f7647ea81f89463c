/*
 * Shows a player's score as a line of stars, one gold star per five points and one silver star per
 * remaining point. The stars are built in the constructor from the current score. They are rebuilt
 * when an UpdateScoreBus for the same Player object arrives. The entity registers with EventBus
 * when created and unregisters when detached. getWidth and getHeight report the extent of the
 * stars for callers that position this entity.
 */
package com.taltafen.domino.andengine.custom.entity;

import com.taltafen.domino.andengine.manager.ResourceManager;
import com.taltafen.domino.andengine.manager.SceneManager;
import com.taltafen.domino.bus.UpdateScoreBus;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.helper.AbsOrientaionHelper;
import com.taltafen.domino.helper.GameDominoHelper;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class ScoreEntity extends Entity implements Serializable  {

	private ResourceManager mResourceManager = ResourceManager.getInstance();
	private GameDominoHelper mGameHelper = GameDominoHelper.getInstance();

	private Player mPlayer;
	private Scene mScene;

	private float mY;
	private float mX;
	private float mHeight;
	private float mWidth;

	private ArrayList<Sprite> mListStarSprite;

	public ScoreEntity(Player pPlayer) {
		this.mPlayer = pPlayer;
		
		mScene = SceneManager.getInstance().getCurrentScene();

		this.mY = 0;
		this.mX = 0;
		this.mHeight = 0;
		this.mWidth = 0;

		mListStarSprite = new ArrayList<Sprite>();

		updateScore(pPlayer.getScore());

		// The check avoids registering twice, which EventBus rejects.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Also resets the extent so that updateScore adds up from zero.
	 */
	public void detachAndClearAllStar() {
		for(Sprite s : mListStarSprite) {
			s.detachSelf();
		}
		mListStarSprite.clear();
		mHeight = 0f;
		mWidth = 0f;
	}

	private void updateScore(int pScore) {
		detachAndClearAllStar();

		// These two sprites are never attached. They serve only as reference sizes for gold and
		// silver stars.
		Sprite spriteGold = new Sprite(0, 0, mResourceManager.mStarGoldTextureRegion, mResourceManager.mVbom);
		Sprite spriteSilver = new Sprite(0, 0, mResourceManager.mStarSilverTextureRegion, mResourceManager.mVbom);

		// one gold star per 5 points, one silver star per remaining point
		int nbStarGold = pScore / 5;
		// Example: a score of 13 gives 2 gold and 3 silver stars.
		int nbStarSilver = pScore - nbStarGold*5;

		for(int i=0; i<nbStarGold; i++) {
			Sprite s = new Sprite(0, 0, mResourceManager.mStarGoldTextureRegion, mResourceManager.mVbom);
			s.setRotationCenter(s.getWidth()/2, s.getHeight()/2);

			// For EAST, WEST or a null orientation the stars are stacked vertically. For NORTH and
			// SOUTH they run horizontally. Each step is the star size plus a 10-unit gap, so gold
			// star i starts at i*(h+10).
			if(mPlayer.getOrientation() != AbsOrientaionHelper.Orientation.NORTH && mPlayer.getOrientation() != AbsOrientaionHelper.Orientation.SOUTH) {
				s.setY( i*(s.getHeight() + 10));	
				mHeight += s.getHeight() + 10;
			} else {
				s.setX( i*(s.getWidth() + 10));
				mWidth += s.getWidth() + 10;
			}

			mListStarSprite.add(s);
			attachChild(s);
		}

		for(int i=0; i<nbStarSilver; i++) {
			Sprite s = new Sprite(0, 0, mResourceManager.mStarSilverTextureRegion, mResourceManager.mVbom);
			s.setRotationCenter(s.getWidth()/2, s.getHeight()/2);

			if(mPlayer.getOrientation() != AbsOrientaionHelper.Orientation.NORTH && mPlayer.getOrientation() != AbsOrientaionHelper.Orientation.SOUTH) {
				// Silver stars continue after the last gold slot. With 2 gold stars of height h,
				// the first silver star starts at 2*(h+10).
				s.setY((i*(s.getHeight() + 10)) + (nbStarGold * (spriteGold.getHeight() + 10)));

				// Moves a silver star so its right edge matches the gold column's right edge. This
				// happens only on the EAST side and only when gold stars exist.
				if(nbStarGold > 0 && mPlayer.getOrientation() == AbsOrientaionHelper.Orientation.EAST) {
					s.setX(spriteGold.getWidth() - s.getWidth());		
				}

				// The total includes a trailing 10-unit gap after the last star.
				mHeight += s.getHeight() + 10;
			} else {
				s.setX((i*(s.getWidth() + 10)) + (nbStarGold * (spriteGold.getWidth() + 10)));		

				if(nbStarGold > 0 && mPlayer.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH) {
					s.setY(spriteGold.getHeight() - s.getHeight());
				}

				mWidth += s.getWidth() + 10;
			}

			mListStarSprite.add(s);
			attachChild(s);
		}

		// The cross-axis extent is one star's size, the gold size if any gold star exists. A score
		// of zero gives an extent of 0 by 0.
		if(mPlayer.getOrientation() != AbsOrientaionHelper.Orientation.NORTH && mPlayer.getOrientation() != AbsOrientaionHelper.Orientation.SOUTH) {
			if(nbStarGold > 0){
				mWidth = spriteGold.getWidth();
			} else if(nbStarSilver > 0) {
				mWidth = spriteSilver.getWidth();
			} else {
				mWidth = 0f;
			}
		} else {
			if(nbStarGold > 0){
				mHeight = spriteGold.getHeight();
			} else if(nbStarSilver > 0) {
				mHeight = spriteSilver.getHeight();
			} else {
				mHeight = 0f;
			}
		}
	}

	public void onEventMainThread(UpdateScoreBus pPlayerScoreBus) {
		// Compares by identity, so only this entity's player triggers a redraw. The stars are
		// changed on the engine's update thread, which also walks this entity's children.
		if(pPlayerScoreBus.player == mPlayer) {
			mResourceManager.mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					updateScore(mPlayer.getScore());
				}
			});
		}
	}

	@Override
	public void onDetached() {
		super.onDetached();

		// Only the constructor registers, so a detached entity that is attached again no longer
		// receives score updates.
		EventBus.getDefault().unregister(this);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
