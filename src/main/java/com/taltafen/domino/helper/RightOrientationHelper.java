/*
 * Works out where the next domino goes on a path that runs east, turns south, runs west, turns
 * south again and then back east. It writes each position and rotation onto the shared preview
 * sprite, using the last played domino, the spacing and the turn offset held in the base class.
 * getNextOrientation records which horizontal leg came before each south leg. Each calculate
 * method places the first domino after a turn differently from the following ones. Doubles are set
 * crosswise.
 */
package com.taltafen.domino.helper;

import android.util.Log;

import com.taltafen.domino.andengine.custom.entity.DominoSprite;

import org.andengine.entity.sprite.Sprite;

public class RightOrientationHelper extends AbsOrientaionHelper{

	private static final String TAG = RightOrientationHelper.class.getSimpleName();
	
	public RightOrientationHelper(Orientation currentOrientation,
			Sprite dominoSpritePosibility) {
		super(currentOrientation, dominoSpritePosibility);
	}

	@Override
	public Orientation getNextOrientation(Orientation orientation) {
		// Falls back to the current orientation when the input is NORTH, or when it is SOUTH with
		// no horizontal leg recorded. A NORTH result comes only from that fallback.
		Orientation nextOrientation =  mOrientation;
		if(orientation == Orientation.EAST){
			mOrientationBeforeSouth = Orientation.EAST;
			nextOrientation =  Orientation.SOUTH;
		}else if(orientation == Orientation.SOUTH){
			// A south leg reverses the earlier horizontal direction. Coming from EAST the path
			// heads WEST, and coming from WEST it heads EAST.
			if(mOrientationBeforeSouth == Orientation.EAST){
				nextOrientation =  Orientation.WEST;
			}else if(mOrientationBeforeSouth == Orientation.WEST){
				nextOrientation =  Orientation.EAST;
			}
			
		}else if(orientation == Orientation.WEST){
			mOrientationBeforeSouth = Orientation.WEST;
			// Half the last sprite's width, pulled left; width 60 gives -30. incrementCounter resets
			// it before the next domino, so only the turn south reads it.
			mOffsetChangeX = - mLastDominoPlayed.getWidth() / 2;
			nextOrientation =  Orientation.SOUTH;
		}
		
		return nextOrientation;
	}
	
	@Override
	public void calculateNextSpriteCoordForEast(DominoSprite dominoToPlace) {
		float offsetOne = 0;
		// With no last domino the error is logged and the preview sprite keeps its old position
		// and rotation.
		if(mLastDominoPlayed == null){
			Log.e(TAG, "mLastDominoPlayed IS NULL !!!");
		}else{
			mDominoSpritePosibility.setRotation(0);
			
			// For the first domino after a turn, with the last domino at (100,200), width 60 and
			// spacing 12, the result is x = 100 + 60 - 12 = 148 and y = 200 + 15 = 215.
			if(mIsOrientationChanged){
				mDominoSpritePosibility.setX(mLastDominoPlayed.getX() +  mLastDominoPlayed.getWidth() - mEspaceBetweenDominoes);
				mDominoSpritePosibility.setY(mLastDominoPlayed.getY() + mLastDominoPlayed.getWidth() / 4);
			}else{
				if(dominoToPlace.getDominoData().isDotEqual()){
					mDominoSpritePosibility.setRotation(90);
					// A double overlaps the last piece by the spacing and also adds the turn
					// offset. With the last x at 100, width 60, offset 0 and spacing 12, x = 148.
					mDominoSpritePosibility.setX(mLastDominoPlayed.getX() +  mLastDominoPlayed.getWidth()  + mOffsetChangeX - mEspaceBetweenDominoes) ;
					mDominoSpritePosibility.setY(mLastDominoPlayed.getY() );
					
				}else{
					// After a crosswise double at 270, step back by half its height and add the
					// spacing. Height 40 and spacing 12 give offsetOne = -8.
					if( mLastDominoPlayed.getDominoData().isDotEqual() && mLastDominoPlayed.getRotation() == 270){
						offsetOne = - (mLastDominoPlayed.getHeight() /2)  +  mEspaceBetweenDominoes;
					}
					mDominoSpritePosibility.setX(offsetOne + (mLastDominoPlayed.getX() + mLastDominoPlayed.getWidth()  + mEspaceBetweenDominoes));
					mDominoSpritePosibility.setY(mLastDominoPlayed.getY());
				}
				
			}
			
		}
		
	}

	@Override
	public void calculateNextSpriteCoordForSouth(DominoSprite dominoToPlace) {
		float offSetOne = 0;
		if(mLastDominoPlayed == null){
			Log.e(TAG, "mLastDominoPlayed IS NULL !!!");
		}else{
			mDominoSpritePosibility.setRotation(90);
			
			// With the last domino at (100,200), height 40, spacing 12 and offset 0, the result is
			// x = 120 and y = 200 + 40 + 20 + 12 = 272. After a west leg the offset of -30 moves x
			// to 90.
			if(mIsOrientationChanged){
				mDominoSpritePosibility.setX(mLastDominoPlayed.getX() + mLastDominoPlayed.getHeight() /2 +mOffsetChangeX);
				mDominoSpritePosibility.setY(mLastDominoPlayed.getY()+ mLastDominoPlayed.getHeight() + mLastDominoPlayed.getHeight() /2 + mEspaceBetweenDominoes);
			}else{
				if(dominoToPlace.getDominoData().isDotEqual()){
					mDominoSpritePosibility.setRotation(0);
					mDominoSpritePosibility.setX(mLastDominoPlayed.getX() );
					// A double going south keeps rotation 0 and overlaps by the spacing: y = last
					// y + width - spacing.
					mDominoSpritePosibility.setY(mLastDominoPlayed.getY() + mLastDominoPlayed.getWidth() - mEspaceBetweenDominoes);
				}else{
					// Here the correction is applied after a double at 180 degrees, not at 270 as
					// on the east leg.
					if( mLastDominoPlayed.getDominoData().isDotEqual() &&
							(mLastDominoPlayed.getRotation() == 180)){
						offSetOne = - (mLastDominoPlayed.getHeight() /2 ) +  mEspaceBetweenDominoes;
					}
					mDominoSpritePosibility.setX(mLastDominoPlayed.getX() );
					mDominoSpritePosibility.setY(offSetOne + (mLastDominoPlayed.getY() + mLastDominoPlayed.getWidth() + mEspaceBetweenDominoes));
				}
				
			}
		
			
			
		}
		
	}

	@Override
	public void calculateNextSpriteCoordForWest(DominoSprite dominoToPlace) {
		if(mLastDominoPlayed == null){
			Log.e(TAG, "mLastDominoPlayed IS NULL !!!");
		}else{
			// The west run uses 180 degrees. Because x decreases, the double correction here is
			// positive: height 40 and spacing 12 give 8.
			mDominoSpritePosibility.setRotation(180);
			
			if(mIsOrientationChanged){
				// With the last domino at (100,300), height 40 and spacing 12, the result is x =
				// 100 - 40 - 20 - 12 = 28 and y = 320.
				mDominoSpritePosibility.setX(mLastDominoPlayed.getX() - mLastDominoPlayed.getHeight() - mLastDominoPlayed.getHeight()/2 - mEspaceBetweenDominoes);
				mDominoSpritePosibility.setY(mLastDominoPlayed.getY() + mLastDominoPlayed.getHeight()/2);
			}else{
				if(dominoToPlace.getDominoData().isDotEqual()){
					mDominoSpritePosibility.setRotation(90);
					// A double overlaps the last piece by the spacing: x = last x - width +
					// spacing.
					mDominoSpritePosibility.setX(mLastDominoPlayed.getX() - mLastDominoPlayed.getWidth() + mEspaceBetweenDominoes);
					mDominoSpritePosibility.setY(mLastDominoPlayed.getY() );
				}else{
					float offSetOne = 0;
					if(mLastDominoPlayed.getDominoData().isDotEqual()  && mLastDominoPlayed.getRotation() == 270){
						offSetOne = mLastDominoPlayed.getHeight() / 2  - mEspaceBetweenDominoes;
					}
					mDominoSpritePosibility.setX(offSetOne + (mLastDominoPlayed.getX() - mLastDominoPlayed.getWidth() - mEspaceBetweenDominoes));
					mDominoSpritePosibility.setY(mLastDominoPlayed.getY());
				}
			}
			
		}
		
	}

	/**
	 * Empty, so a NORTH orientation leaves the preview sprite untouched.
	 */
	@Override
	public void calculateNextSpriteCoordForNorth(DominoSprite dominoToPlace) {
	}

	

}
