/*
 * Keeps the state of one domino match: the ordered player list, whose turn it is, how many
 * dominoes were played, how many players passed in a row, the board helper and the winner. One
 * instance is held statically; getInstance creates it lazily and newInstance replaces it. Offline
 * setup needs setGameMode before initGame, because createPlayers reads the game mode; initGame
 * then builds the board, deals and picks the starter. Multiplayer setup takes a ready-made list
 * instead. During play, callers test the board ends with checkIfPlayerCanPlay, advance turns with
 * findNextPlayer, count passes to detect a blocked game and raise scores, which are posted on the
 * EventBus.
 */
package com.taltafen.domino.helper;

import android.util.Log;

import app.App;

import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.bus.UpdateScoreBus;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.utils.ArrayListUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class GameDominoHelper
{
	private static final String TAG = GameDominoHelper.class.getSimpleName();
	private static boolean DISPLAY_LOG = true;
	/**
	 * Computed once when the class loads, so assigning DISPLAY_LOG later does not change it.
	 */
	public static final boolean DEBUG_LOG = DISPLAY_LOG;
	/**
	 * List order is the turn order; after findWhoStartFirst the starting player sits at index 0.
	 */
	private ArrayList<Player> mListPlayer = new ArrayList<Player>();
	private Player mCurrentPlayerToPlay;
	private int mNbrDominoPlayed;
	private static GameDominoHelper sGameHelper;
	private BoardHelper mBoardHelper;
	/**
	 * Read only as the initial capacity of the ranking map.
	 */
	private int mNbrPlayer = 2;
	private SharedPrefHelper mAppPreferences;
	private GameMode mGameMode;
	private Player mLastPlayerPlayed;
	/**
	 * Counts passes since the last reset; checkIfGameIsStuck compares it with the player count.
	 */
	private int mNbrPlayerPassed;
	private Player mPlayerWinner;

	
	//
	// Singleton
	public static GameDominoHelper newInstance()
	{
		// Replaces the shared instance, so a caller that still holds the previous object keeps its
		// old state.
		sGameHelper = new GameDominoHelper();
		return sGameHelper;
	}

	public static GameDominoHelper getInstance()
	{
		if (sGameHelper == null)
			newInstance();
		return sGameHelper;
	}

	public GameDominoHelper()
	{		
		// Needs the application context to be available when the helper is built.
		mAppPreferences = new SharedPrefHelper(App.getAppContext());		
	}
	
	public void initGame()
	{		
		mBoardHelper = new BoardHelper();
		createPlayers();
		initNewGame();
	}
	
	/**
	 * Copies the given players both here and into the game mode's list, so both hold the same
	 * players in the same order; unlike initGame it neither deals nor picks a starter.
	 */
	public void initGameForMultiplayer(GameMode gameMode, ArrayList<Player> listPlayer)
	{
		this.mGameMode = gameMode;
		mNbrPlayer = listPlayer.size();
		mBoardHelper = new BoardHelper();
		mListPlayer  = new ArrayList<Player>(listPlayer.size());
		mListPlayer.addAll(listPlayer);
		this.mGameMode.mListPlayer.clear();
		this.mGameMode.mListPlayer.addAll(mListPlayer);
		setNbrDominoPlayed(0);		
	}
	
	/**
	 * Dealing must come before findWhoStartFirst, which reads the dealt hands.
	 */
	public void initNewGame()
	{	
		setNbrDominoPlayed(0);		
		getBoardHelper().distributeDomino(mListPlayer);
		findWhoStartFirst();
	}

	public void createPlayers()
	{
		// A new list, so the rotation done in findWhoStartFirst does not reorder the game mode's
		// own list.
		mListPlayer = new ArrayList<Player>(mGameMode.getListPlayerPlayable().size());
		mListPlayer.addAll(mGameMode.getListPlayerPlayable());
		for (Player player : mListPlayer)
		{			
			// Default name is the player type plus its position; the local player's name is then
			// replaced by the stored mobile name with its first letter upper-cased, e.g. "domino"
			// becomes "Domino".
			player.setName(player.getPlayerEnum() + " " + player.getIdPosition());	
			if (player == getMySelfPlayer())
			{
				player.setName(Character.toUpperCase(mAppPreferences.getMobileName().charAt(0)) + mAppPreferences.getMobileName().substring(1));
			}
			if(player.getPlayerEnum() == PlayerType.AI)
			{
				player.createAI();
				// An AI player's unique id equals its name, so getPlayerFromUniqueId finds it by
				// that name.
				player.setUniqueId(player.getName());
			}
		}		
	}

	private void findWhoStartFirst()
	{
		//
		// Find the strongest domino on the table
		mCurrentPlayerToPlay = findStrongestPlayerDomino();

		//
		// set the first to play in the first position
		if (DEBUG_LOG)
		{
			Log.e(TAG, "===================================");
			Log.e(TAG, "========= Starting Players ========");
		}
		int i = 0;
		int position = 0;
		for (Player player : mListPlayer)
		{
			if (player == mCurrentPlayerToPlay)
			{
				position = i;
				break;
			}
			i++;
		}
		
		// A right rotation by size minus position brings the starter to index 0: with 4 players
		// and the starter at index 1 the distance is 3, and index 1 moves to (1 + 3) mod 4 = 0.
		int nbr = mListPlayer.size() - position;
		ArrayListUtils.rotate(mListPlayer, nbr);

		if (DEBUG_LOG)
		{
			for (Player player : mListPlayer)
				Log.e(TAG, "==> player name : " + player.getName()
						+ " position : " + player.getIdPosition());
		}
	}

	/**
	 * Moves the turn to the player after the current one and stores it. The counter ends one past
	 * the current player's index and wraps, e.g. 3 players with the current at index 2 gives 3,
	 * which becomes 0. If the current player is not in the list the counter reaches the size and
	 * the first player is chosen.
	 */
	public Player findNextPlayer()
	{
		Player player = null;
		int currentPosition = 0;
		for (Player p : mListPlayer)
		{
			if (p == mCurrentPlayerToPlay)
			{
				currentPosition++;
				break;
			}
			currentPosition++;
		}		
		int nextPosition = currentPosition == mListPlayer.size() ? 0 : currentPosition;		
		player = mListPlayer.get(nextPosition);
		mCurrentPlayerToPlay = player;
		
		if (DEBUG_LOG)
		{
			Log.e(TAG, "===================================");
			Log.e(TAG, "========= Find Next Players ========");
			Log.e(TAG, "==> player name : " + player.getName()
					+ " position : " + player.getIdPosition());
		}
		return player;
	}

	/**
	 * On cherche celui qui a le domino pair le plus fort, si rien là on prend
	 * celui qui a le total du domino le plus lourd
	 * 
	 * @return qui a le domino le plus fort
	 */
	public Player findStrongestPlayerDomino()
	{
		if (DEBUG_LOG)
		{
			Log.e(TAG, "===================================");
			Log.e(TAG, "========= Strongest Players ========");
		}

		Player bigPlayer = null;
		int bigNbr = -1;
		for (Player player : mListPlayer)
		{
			for (Domino domino : player.getListDominoes())
			{
				if (domino.isDotEqual())
				{
					if (domino.getTopDotNbr() > bigNbr)
					{
						bigNbr = domino.getTopDotNbr();
						bigPlayer = player;
					}
				}
			}
		}

		if (bigNbr == -1)
		{
			for (Player player : mListPlayer)
			{
				for (Domino domino : player.getListDominoes())
				{
					short nbr = domino.getTopDotNbr();
					// The compound assignment narrows the sum back to short, which holds any pip
					// sum.
					nbr += domino.getBottomDotNbr();
					if (nbr > bigNbr)
					{
						bigNbr = nbr;
						bigPlayer = player;
					}
				}
			}
		}

		if (DEBUG_LOG)
			Log.e(TAG,
					"==> player name : " + bigPlayer.getName() + " position : "
							+ bigPlayer.getIdPosition());

		return bigPlayer;
	}
	
	/**
	 * Uses the same double-first, then highest-sum choice as findStrongestPlayerDomino, but
	 * returns the domino instead of its holder.
	 */
	public Domino findStrongestDomino()
	{
		if (DEBUG_LOG)
		{
			Log.e(TAG, "===================================");
			Log.e(TAG, "========= Strongest Domino ========");
		}

		Domino bigDomino = null;
		int bigNbr = -1;
		for (Player player : mListPlayer)
		{
			for (Domino domino : player.getListDominoes())
			{
				if (domino.isDotEqual())
				{
					if (domino.getTopDotNbr() > bigNbr)
					{
						bigNbr = domino.getTopDotNbr();
						bigDomino = domino;
					}
				}
			}
		}

		if (bigNbr == -1)
		{
			for (Player player : mListPlayer)
			{
				for (Domino domino : player.getListDominoes())
				{
					int nbr = domino.getTopDotNbr() + domino.getBottomDotNbr();
					if (nbr > bigNbr)
					{
						bigNbr = nbr;
						bigDomino = domino;
					}
				}
			}
		}
		if (DEBUG_LOG)
			Log.e(TAG,
					"==> domino " + bigDomino.getId() + " : " + bigDomino.getTopDotNbr() + "|" + bigDomino.getBottomDotNbr());
		return bigDomino;
	}

	public BoardHelper getBoardHelper()
	{
		return mBoardHelper;
	}
	
	public Domino getDominoAtPosition(int position)
	{
		return getBoardHelper().getDominoAtPosition(position);
	}
	
	/**
	 * Offline, the local player is the one seated at SOUTH.
	 */
	public Player getMySelfPlayerInSolo()
	{
		for (Player player : mListPlayer)
		{
			if(player.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH)
				return player;
		}
		return null;
	}
	
	/**
	 * Over Bluetooth or online, the local player is the one flagged as this device.
	 */
	public Player getMySelfPlayerInBlth()
	{
		for (Player player : mListPlayer)
		{
			if(player.isThatMe())
				return player;
		}
		return null;
	}
	
	public Player getMySelfPlayer()
	{
		// Any exception, such as one thrown while no game mode is set, ends in null, as does any
		// other mode.
		try
		{
			if(mGameMode.mMode == GameMode.Mode.OFFLINE)
					return getMySelfPlayerInSolo();
			else if(mGameMode.mMode == GameMode.Mode.BLUETOOTH || mGameMode.mMode == GameMode.Mode.ONLINE)
					return getMySelfPlayerInBlth();
		}
		catch (Exception e) {}
		return null;
	}
	
	public int countNbrHumain()
	{
		int nbr = 0;
		for (Player player : mListPlayer)
		{
			if(player.getPlayerEnum() == PlayerType.HUMAIN)
				nbr++;
		}
		return nbr;			
	}
	
	public ArrayList<Player> getListPlayer() {
		return mListPlayer;
	}
	
	public Player getPlayerFromUniqueId(String uniqueId)
	{
		for (Player player : getListPlayer())
		{
			// Skips players without an id and returns the first match.
			if(player.getUniqueId() != null && player.getUniqueId().equals(uniqueId))
				return player;
		}
		return null;
	}
	
	public int getNbrDominoPlayed() {
		return mNbrDominoPlayed;
	}
	
	public void setNbrDominoPlayed(int _nbrDominoPlayed)
	{
		this.mNbrDominoPlayed = _nbrDominoPlayed;
	}
	
	public void incrementNbrDominoPlayed() {
		mNbrDominoPlayed++;
	}
	
	public Player getCurrentPlayerToPlay() {
		return mCurrentPlayerToPlay;
	}
	
	public void setCurrentPlayerToPlay(Player _currentPlayerToPlay)
	{
		this.mCurrentPlayerToPlay = _currentPlayerToPlay;
	}
	
	public boolean checkIfPlayerCanPlay(Player player, DominoSprite leftDomino, DominoSprite rightDomino)
	{
		// The left end is tested first; the right end is tested only when the left gives no match.
		return findDominoToPlay(player, leftDomino, false) || findDominoToPlay(player, rightDomino, true);
	}
	
	private boolean findDominoToPlay(Player player, DominoSprite dominoOnBoard, boolean isRight)
	{
		boolean isLinked = false;
		short nbrDot = -1;
		// Uses the top end if it is free, otherwise the bottom; the opening tile, never linked,
		// offers its top on the left and its bottom on the right. When both are linked, nbrDot stays
		// -1, so only a domino with a -1 side would match.
		if(!dominoOnBoard.getDominoData().isTopLinked() && (!isRight || dominoOnBoard.getDominoData().isBottomLinked()))
			nbrDot = dominoOnBoard.getDominoData().getTopDotNbr();
		else if(!dominoOnBoard.getDominoData().isBottomLinked())
			nbrDot = dominoOnBoard.getDominoData().getBottomDotNbr();
		
		for (Domino domino : player.getListDominoes())
		{
			if(domino.getTopDotNbr() == nbrDot || domino.getBottomDotNbr() == nbrDot)
			{
				isLinked = true;
				break;
			}
		}
		return isLinked;
	}
	
	public ArrayList<Domino> getDominoesLeftToPlay(Player player)
	{
		ArrayList<Domino> list = new ArrayList<Domino>();
		for (Domino domino : player.getListDominoes())
		{
			if(!domino.isPlayed())
				list.add(domino);
		}		
		return list;
	}

	public void setLastPlayerPlayed(Player player)
	{
		this.mLastPlayerPlayed = player;
	}
	
	public boolean checkIfGameIsStuck()
	{		
		// With 4 players, the fourth pass since the last reset makes the game count as blocked.
		return mNbrPlayerPassed >= getListPlayer().size(); 
	}
	
	public void resetCountNbrPlayerPassed() {
		mNbrPlayerPassed = 0;
	}
	
	public void incrementCountNbrPlayerPassed() {
		mNbrPlayerPassed++;
	}	
	
	/**
	 * Clears hands, winner, pass count and board, but leaves scores and seating order as they are,
	 * so the next round keeps the running totals.
	 */
	public void resetData()
	{
		for (Player player : getListPlayer())
		{
			player.releaseAllDominoes();
		}
		setPlayerWinner(null);
		resetCountNbrPlayerPassed();
		mBoardHelper.resetData();
	}
	
	public void incrementScore(Player player)
	{
		// Each win adds one point, and an UpdateScoreBus event carrying the player is posted so
		// listeners can refresh the score.
		player.setScore(player.getScore() + 1);
		UpdateScoreBus bus = new UpdateScoreBus();
		bus.player = player;
		EventBus.getDefault().post(bus);
	}
	
	/**
	 * The winner of a blocked game is the player whose unplayed dominoes have the smallest pip
	 * total; hands totalling 7 and 12 give the first player. Only a strictly smaller total
	 * replaces the winner, so on a tie the player earlier in the list wins.
	 */
	public Player whoWinOnStuckGames()
	{
		int smallScore = 999999;
		Player winner = null;
		for (Player player : getListPlayer())
		{
			int score = 0;
			for (Domino domino : getDominoesLeftToPlay(player))
			{
				score += domino.getBottomDotNbr() + domino.getTopDotNbr();
			}
			
			if(score < smallScore)
			{
				smallScore = score;
				winner = player;
			}
		}
		return winner;
	}
	
	public void setGameMode(GameMode _gameMode)
	{
		mGameMode = _gameMode;
		mNbrPlayer = mGameMode.getNbrPlayerTotal();
	}
	
	public Player getPlayerWinner() {
		return mPlayerWinner;
	}
	
	public void setPlayerWinner(Player _playerWinner) {
		this.mPlayerWinner = _playerWinner;
	}
	
	/**
	 * Returns Map.Entry<Player, Integer> objects sorted by score, highest first. Players with
	 * equal scores keep the HashMap's iteration order, which is not the seating order.
	 */
	public Object[] getPlayersRanking()
	{
		// trier les joueurs pour avoir les positions (les argentes et le bronzes)
		HashMap<Player, Integer> map_unsorted = new HashMap<Player, Integer>(mNbrPlayer);
		for (Player player : getListPlayer()) {
			map_unsorted.put(player, player.getScore());
		}
		
		Object[] array_sorted = map_unsorted.entrySet().toArray();
		Arrays.sort(array_sorted, new Comparator() {
			@SuppressWarnings("unchecked")
			public int compare(Object firstElement, Object secondElement) {
				return ((Map.Entry<Player, Integer>) secondElement).getValue().compareTo(((Map.Entry<Player, Integer>) firstElement).getValue());
			}
		});
		return array_sorted;
	}
	
	/**
	 * Turns an existing player into an AI in place, with the same naming and id rule createPlayers
	 * applies to AI players.
	 */
	public void replacePlayerByAI(Player player)
	{
		player.setPlayerEnum(PlayerType.AI);
		player.setName(player.getPlayerEnum() + " " + player.getIdPosition());
		player.setUniqueId(player.getName());
		player.createAI();
	}
}
