/*
 * Chooses a domino for a computer player by matching its hand against the two open ends of the
 * chain. The public findDominoToPlay searches each end, keeps the side that has a match, and picks
 * one at random when both do. The answer is one of the two enum constants, whose fields carry the
 * chosen domino and the end value it matched. There is only one LEFT and one RIGHT in the whole
 * program, so these fields are shared by every IaHelper and overwritten by the next search on that
 * side; callers must read them before searching again.
 */
package com.taltafen.domino.helper;

import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.utils.NumberUtils;

import java.io.Serializable;

public class IaHelper implements Serializable
{
	private static final String TAG = IaHelper.class.getSimpleName();
	private Player mPlayer;
	private DominoSprite mLeftDominoOnBoard;
	private DominoSprite mRightDominoOnBoard;
	
	public enum DominoToPlay
	{
		LEFT,
		RIGHT;
		
		public Domino dominoToPlay;
		/**
		 * The value of the board end that was matched, not a value of the chosen domino.
		 */
		public int nbrDotDominoToPlay;
	}
	
	public IaHelper(Player player)
	{
		this.mPlayer = player;
	}
		
	public DominoToPlay findDominoToPlay(DominoSprite leftDomino, DominoSprite rightDomino)
	{
		DominoToPlay dominoToPlay = null;
		mLeftDominoOnBoard = leftDomino;
		mRightDominoOnBoard = rightDomino;

		DominoToPlay dominoLeft = findDominoToPlay(mLeftDominoOnBoard, DominoToPlay.LEFT);	
		DominoToPlay dominoRight = findDominoToPlay(mRightDominoOnBoard, DominoToPlay.RIGHT);
		
		if(dominoLeft != null || dominoRight != null)
		{
			if(dominoLeft != null && dominoRight == null)
				dominoToPlay = dominoLeft;
			else if(dominoLeft == null && dominoRight != null)
				dominoToPlay = dominoRight;
			else if(dominoLeft != null && dominoRight != null)
			{
				// A result of 0 chooses the left side and any other value the right; when neither
				// side matches, null is returned.
				int randomSide = NumberUtils.getRandomInt(0, 2) ;
				dominoToPlay = randomSide == 0 ? dominoLeft : dominoRight;
			}
		}
		return dominoToPlay;
	}
	
	private DominoToPlay findDominoToPlay(DominoSprite dominoOnBoard, DominoToPlay leftOrRight)
	{
		DominoToPlay dominoToPlay = null;
		short nbrDot = -1;
		// The left end offers its top unless that side is linked; the right end offers its top
		// only once its bottom is linked, otherwise its free bottom.
		if(!dominoOnBoard.getDominoData().isTopLinked() && (leftOrRight == DominoToPlay.LEFT || dominoOnBoard.getDominoData().isBottomLinked()))
			nbrDot = dominoOnBoard.getDominoData().getTopDotNbr();
		else if(!dominoOnBoard.getDominoData().isBottomLinked())
			nbrDot = dominoOnBoard.getDominoData().getBottomDotNbr();		
		
		// The first domino in hand order with either side equal to the end value is taken.
		for (Domino domino : mPlayer.getListDominoes())
		{
			if(domino.getTopDotNbr() == nbrDot || domino.getBottomDotNbr() == nbrDot)
			{
				leftOrRight.dominoToPlay = domino;
				leftOrRight.nbrDotDominoToPlay = nbrDot;
				dominoToPlay = leftOrRight;
				break;
			}
		}
		return dominoToPlay;
	}
}
