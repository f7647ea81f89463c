/*
 * Positions the preview sprite, and sets its rotation, for the next domino on a chain that grows
 * west or east and then turns up to north. getNextOrientation holds the turning rule, and each
 * calculateNextSpriteCoordFor method places mDominoSpritePosibility relative to mLastDominoPlayed.
 * mIsOrientationChanged tells the first domino after a turn apart from a straight continuation.
 * Doubles are laid crosswise, and the domino after a crosswise double is shifted by half a height
 * so it meets the double's middle.
 */
package com.taltafen.domino.helper;

import android.util.Log;

import com.taltafen.domino.andengine.custom.entity.DominoSprite;

import org.andengine.entity.sprite.Sprite;

public class LeftOrientationHelper extends AbsOrientaionHelper
{
	private static final String TAG = LeftOrientationHelper.class.getSimpleName();

	public LeftOrientationHelper(Orientation orientation, Sprite dominoSpritePosibility)
	{
		super(orientation, dominoSpritePosibility);
	}
	
	/**
	 * WEST and EAST both turn to NORTH and remember where they came from; NORTH then goes to the
	 * opposite side, WEST to EAST and EAST to WEST. SOUTH, or NORTH with no side remembered, keeps
	 * the current orientation.
	 */
	@Override
	public Orientation getNextOrientation(Orientation orientation)
	{
		if (orientation == Orientation.WEST)
		{
			mOrientationBeforeSouth = Orientation.WEST;
			return Orientation.NORTH;
		}
		else if (orientation == Orientation.NORTH)
		{
			if(mOrientationBeforeSouth == Orientation.WEST)
				return Orientation.EAST;
			else if(mOrientationBeforeSouth == Orientation.EAST)
				return Orientation.WEST;
		}
		else if (orientation == Orientation.EAST)
		{
			mOrientationBeforeSouth = Orientation.EAST;
			// Half a width is pulled back for the north placement after the turn: with width 80
			// the offset is -40, which the north turn subtracts, moving x right by 40.
			mOffsetChangeX = -(mLastDominoPlayed.getWidth() / 2);			
			return Orientation.NORTH;
		}		

		return mOrientation;
	}
	
	@Override
	public void calculateNextSpriteCoordForEast(DominoSprite dominoToPlace)
	{	
		if (mLastDominoPlayed == null)
		{
			Log.e(TAG, "mLastDominoPlayed IS NULL !!!");
		}
		else
		{
			mDominoSpritePosibility.setRotation(180);
			
			if(mIsOrientationChanged)
			{
				// First east domino after a turn: with width 80 and spacing 4 it goes to lastX +
				// 76 and lastY - 20.
				float x = mLastDominoPlayed.getX() + mLastDominoPlayed.getWidth() - mEspaceBetweenDominoes;
				float y = mLastDominoPlayed.getY() - (mLastDominoPlayed.getWidth() / 4);
				
				mDominoSpritePosibility.setX(x);
				mDominoSpritePosibility.setY(y);			
			}
			else
			{
				float offsetX = 0;
				if(dominoToPlace.getDominoData().isDotEqual())
				{					
					// A double is placed crosswise at 90 degrees, and the x shift holds whatever
					// mOffsetChangeX was last set to.
					float x = mLastDominoPlayed.getX() + mLastDominoPlayed.getWidth() + mOffsetChangeX - mEspaceBetweenDominoes;
					float y = mLastDominoPlayed.getY();
					
					mDominoSpritePosibility.setRotation(90);
					mDominoSpritePosibility.setX(x);
					mDominoSpritePosibility.setY(y);		
				}
				else
				{
					// After a crosswise double at 270 degrees, x moves back by half a height less
					// the spacing, e.g. height 40 and spacing 4 give -16.
					if(mLastDominoPlayed.getDominoData().isDotEqual() && mLastDominoPlayed.getRotation() == 270)
						offsetX = -(mLastDominoPlayed.getHeight() / 2) + mEspaceBetweenDominoes; 					
					
					float x = offsetX + (mLastDominoPlayed.getX() + mLastDominoPlayed.getWidth() + mEspaceBetweenDominoes);
					float y = mLastDominoPlayed.getY();
					
					mDominoSpritePosibility.setX(x);
					mDominoSpritePosibility.setY(y);				
				}
			}		
			// Shown only after a position was computed, not when there is no last domino.
			showPossibilitySprite();
		}
	}
	
	/**
	 * No position is computed toward SOUTH; the preview sprite is left where it was.
	 */
	@Override
	public void calculateNextSpriteCoordForSouth(DominoSprite dominoToPlace)
	{
		if (mLastDominoPlayed == null)
		{
			Log.e(TAG, "mLastDominoPlayed IS NULL !!!");
		}
	
	}
	
	@Override
	public void calculateNextSpriteCoordForWest(DominoSprite dominoToPlace)
	{
		if (mLastDominoPlayed == null)
		{
			Log.e(TAG, "mLastDominoPlayed IS NULL !!!");
		}
		else
		{
			mDominoSpritePosibility.setRotation(0);
			
			if(mIsOrientationChanged)
			{
				mDominoSpritePosibility.setRotation(0);
				// After a turn, x steps back one and a half heights plus the spacing, e.g. height
				// 40 and spacing 12 gives lastX - 72.
				float x = mLastDominoPlayed.getX() - mLastDominoPlayed.getHeight() - (mLastDominoPlayed.getHeight() / 2) - mEspaceBetweenDominoes;
				float y = mLastDominoPlayed.getY() - (mLastDominoPlayed.getHeight() / 2);
				
				mDominoSpritePosibility.setX(x);
				mDominoSpritePosibility.setY(y);				
			}
			else
			{
				float offsetX = 0;
				if(dominoToPlace.getDominoData().isDotEqual())
				{					
					mDominoSpritePosibility.setRotation(90);
					
					// A westward double is crosswise at 90 degrees, one width minus the spacing
					// left of the last domino.
					float x = mLastDominoPlayed.getX() - mLastDominoPlayed.getWidth() + mEspaceBetweenDominoes;
					float y = mLastDominoPlayed.getY();					
					
					mDominoSpritePosibility.setX(x);
					mDominoSpritePosibility.setY(y);					
				}
				else
				{
					if(mLastDominoPlayed.getDominoData().isDotEqual() && mLastDominoPlayed.getRotation() == 270)
						offsetX = (mLastDominoPlayed.getHeight() / 2) - mEspaceBetweenDominoes; 
					
					float x = offsetX + (mLastDominoPlayed.getX() - mLastDominoPlayed.getWidth() - mEspaceBetweenDominoes);
					float y = mLastDominoPlayed.getY();		
					
					mDominoSpritePosibility.setX(x);
					mDominoSpritePosibility.setY(y);		
				}
			}			
		}		
	}
	
	@Override
	public void calculateNextSpriteCoordForNorth(DominoSprite dominoToPlace)
	{
		
		if (mLastDominoPlayed == null)
		{
			Log.e(TAG, "mLastDominoPlayed IS NULL !!!");
		}
		else
		{
			mDominoSpritePosibility.setRotation(90);
			
			if(mIsOrientationChanged)
			{
				// Subtracting mOffsetChangeX undoes the east turn's negative offset: with height
				// 40 and offset -40, x is lastX - 20 + 40 = lastX + 20.
				float x = (mLastDominoPlayed.getX() - (mLastDominoPlayed.getHeight() / 2)) - mOffsetChangeX;
				float y = mLastDominoPlayed.getY() - mLastDominoPlayed.getHeight() - (mLastDominoPlayed.getHeight() / 2) - mEspaceBetweenDominoes; 
				mDominoSpritePosibility.setX(x);
				mDominoSpritePosibility.setY(y);				
			}
			
			else
			{
				float offsetY = 0;
				if(dominoToPlace.getDominoData().isDotEqual())
				{
					// A northward double lies at 0 degrees, crossing the vertical chain.
					mDominoSpritePosibility.setRotation(0);
					float x = mLastDominoPlayed.getX();
					float y = mLastDominoPlayed.getY() - mLastDominoPlayed.getWidth() + mEspaceBetweenDominoes;
				
					mDominoSpritePosibility.setX(x);
					mDominoSpritePosibility.setY(y);					
				}
				else
				{
					// After a double at 180 degrees, y moves down by half a height less the
					// spacing, e.g. 16 for height 40 and spacing 4.
					if(mLastDominoPlayed.getDominoData().isDotEqual() && mLastDominoPlayed.getRotation() == 180)
						offsetY = (mLastDominoPlayed.getHeight() / 2) - mEspaceBetweenDominoes;
					
					float x = mLastDominoPlayed.getX();
					float y = offsetY + (mLastDominoPlayed.getY() - mLastDominoPlayed.getWidth() - mEspaceBetweenDominoes);
					
					mDominoSpritePosibility.setX(x);
					mDominoSpritePosibility.setY(y);		
				}
			}
		}
	}	
}
