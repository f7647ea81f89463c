/*
 * Runs the turn loop of a domino game. Each NewTurnBus event, handled on the main thread, ends the
 * round if the board is stuck or the last mover has emptied their hand; otherwise it moves the
 * turn to the next player and animates the change. When a player's turn slide ends, an AI plays,
 * draws from the pile or passes, and a human either passes or is shown the pile. A draw, automatic
 * for the AI or chosen by a human, animates the tile into the hand and then checks again whether
 * the player can play. Passing posts NewTurnBus again, so turns chain through the bus until
 * haveAbilityToPlay is false; game state lives in the GameDominoHelper singleton, sprites and
 * board positions in the given BoardManager.
 */
package com.taltafen.domino.andengine.manager;

import android.util.Log;

import com.taltafen.domino.andengine.custom.entity.DominoSprite;
import com.taltafen.domino.andengine.custom.entity.ScoreEntity;
import com.taltafen.domino.bus.AnimationIsRunningBus;
import com.taltafen.domino.bus.GameEndBus;
import com.taltafen.domino.bus.LockScreenTouchBus;
import com.taltafen.domino.bus.NewTurnBus;
import com.taltafen.domino.bus.SendDominoPlayedBus;
import com.taltafen.domino.bus.SendPassTurnBus;
import com.taltafen.domino.bus.SendPiocheDominoBus;
import com.taltafen.domino.bus.SendShowPiocheBus;
import com.taltafen.domino.bus.SendWinnerByStuckBus;
import com.taltafen.domino.data.Domino;
import com.taltafen.domino.data.Player;
import com.taltafen.domino.data.PlayerType;
import com.taltafen.domino.helper.AbsOrientaionHelper;
import com.taltafen.domino.helper.GameDominoHelper;
import com.taltafen.domino.helper.IaHelper;
import com.taltafen.domino.helper.MusicSoundHelper;

import de.greenrobot.event.EventBus;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SingleValueSpanEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

/**
 * Gere les events du jeu par rapport aux joeurs
 * A chaque tour de jeux (NewTurnBus) @see onEventMainThread(NewTurnBus event)
 * nous determinons quel joeur doit jouer.
 *
 */
public class PlayerManager
{
    /**
     * Log tag built from the class's simple name, shared by every log line in this manager.
     */
    private static final String TAG = PlayerManager.class.getSimpleName();

    private static boolean DISPLAY_LOG = true;
    public final static boolean DEBUG_LOG = false;

    /**
     * Shared game state read and written at every turn step: players, current and last player,
     * pass counter, scores, and the pile reached through getBoardHelper.
     */
    private GameDominoHelper mGameHelper;
    private ResourceManager mResourceManager;
    private Scene mScene;
    /**
     * Supplies sprites by domino id, the last sprite at each open end of the chain, and the layout
     * calls; it is passed in, while the other collaborators come from singletons.
     */
    private BoardManager mBoardManager;

    /**
     * Read when each turn animation ends and before NewTurnBus is posted again after a pass; when
     * false the turn chain stops, but touch is still unlocked first.
     */
    private boolean haveAbilityToPlay;

    /**
     * Registers this instance on the default bus so NewTurnBus reaches onEventMainThread; the
     * scene is captured as it is at construction time, and the gate starts open.
     */
    public PlayerManager(final BoardManager boardManager)
    {
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        mGameHelper = GameDominoHelper.getInstance();
        mResourceManager = ResourceManager.getInstance();
        mScene = SceneManager.getInstance().getCurrentScene();
        mBoardManager = boardManager;
        haveAbilityToPlay = true;
    }

    /**
     * Takes effect at the next animation end or pass check; a slide already running still
     * completes and posts its unlock events.
     */
    public void setHaveAbilityToPlay(boolean value)
    {
        Log.e(TAG, "===+++> setHaveAbilityToPlay : " + value);
        this.haveAbilityToPlay = value;
    }

    /**
     * After this, bus posts no longer reach this instance, but listeners already attached to
     * running modifiers can still fire and post events.
     */
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread, as the greenrobot onEventMainThread naming asks. The stuck check
     * comes first, so a blocked board ends the round before any hand is counted.
     */
    public void onEventMainThread(final NewTurnBus event)
    {
        Log.e(TAG, "===+++> onEventMainThread NewTurnBus");

        if (mGameHelper.checkIfGameIsStuck())
        {
            Log.e(TAG, "===> JEU BLOQUE SANS POSSIBILIT2 DE JOUER POUR TOUS LES JOEURS");

            // The stuck-game winner gets the point and becomes the winner; SendWinnerByStuckBus
            // with their unique id is posted before GameEndBus.
            final Player playerWithLessDomino = mGameHelper.whoWinOnStuckGames();
            mGameHelper.incrementScore(playerWithLessDomino);
            mGameHelper.setPlayerWinner(playerWithLessDomino);
            EventBus.getDefault().post(new SendWinnerByStuckBus(playerWithLessDomino.getUniqueId()));
            EventBus.getDefault().post(new GameEndBus());
        }
        else
        {
            // checkIfPlayerWin reads the current player before it is advanced, so it tests the
            // player who just moved; advancing first would test the wrong hand.
            if (!checkIfPlayerWin())
            {
                Log.e(TAG, "===> AUCUN GAGNANT ON CONTINUE DE JOUER");
                // The player who just moved becomes both the last player and the previous player
                // whose hand slides back; findNextPlayer runs before setCurrentPlayerToPlay
                // records its result.
                final Player previousPlayer = mGameHelper.getCurrentPlayerToPlay();

                mGameHelper.setLastPlayerPlayed(previousPlayer);

                final Player currentPlayer = mGameHelper.findNextPlayer();
                mGameHelper.setCurrentPlayerToPlay(currentPlayer);

                runTheGame(currentPlayer, previousPlayer);
            }
            else
            {
                Log.e(TAG, "===> ON A UN WINNER");

                // Still the player who emptied their hand, because the turn was not advanced on
                // this branch.
                final Player currentPlayer = mGameHelper.getCurrentPlayerToPlay();
                mGameHelper.incrementScore(currentPlayer);
                mGameHelper.setPlayerWinner(currentPlayer);
                EventBus.getDefault().post(new GameEndBus());
            }
        }
    }


    /**
     * Animates the turn change, then decides the new player's action once the final slide ends.
     * The method is synchronized, but that decision runs later in the listener, outside the lock.
     */
    public synchronized void runTheGame(final Player currentPlayer, final Player previousPlayer)
    {
        this.showWhoIsTurn(currentPlayer, previousPlayer, new IEntityModifier.IEntityModifierListener()
        {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
            {
                EventBus.getDefault().post(new LockScreenTouchBus(true));
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
            {
                // Unlock and the animation-finished flag are posted before the ability check, so a
                // stopped game still leaves the screen touchable.
                EventBus.getDefault().post(new LockScreenTouchBus(false));
                EventBus.getDefault().post(new AnimationIsRunningBus(false));

                if(!haveAbilityToPlay)
                {
                    Log.e(TAG, "===+++> onEventMainThread NewTurnBus haveAbilityToPlay : " + haveAbilityToPlay);
                    return;
                }

                // AI path: play if either open end matches, else draw while tiles remain, else
                // pass. Playing resets the pass counter after the move is launched; passing
                // increments it and posts NewTurnBus, which re-enters onEventMainThread for the
                // next player.
                if (currentPlayer.getPlayerEnum() == PlayerType.AI)
                {
                    Log.e(TAG, "===> IA " + currentPlayer.getName() + " DOIT JOUER");

                    final DominoSprite dominoSpriteLeft = mBoardManager.getLastDominoSpriteLeft();
                    final DominoSprite dominoSpriteRight = mBoardManager.getLastDominoSpriteRight();

                    if (mGameHelper.checkIfPlayerCanPlay(currentPlayer, dominoSpriteLeft, dominoSpriteRight))
                    {
                        launchIaPlay(currentPlayer);
                        mGameHelper.resetCountNbrPlayerPassed();
                    }
                    else
                    {

                        Log.e(TAG, "===> AUCUN DOMINO TROUVE DOIT PIOCHER");

                        // Inside this else the pile size decides: more than zero tiles draws,
                        // exactly zero passes.
                        if (!mGameHelper.checkIfPlayerCanPlay(currentPlayer, dominoSpriteLeft, dominoSpriteRight) && mGameHelper.getBoardHelper().getDominoesLeft().size() > 0)
                        {
                            // Draws one animated tile; whatToDoAfterPiocheAutomatiqueLOL then
                            // makes this choice again, so the AI keeps drawing one tile per
                            // animation until it can play or the pile is empty.
                            piocheAutomatiqueDomino(currentPlayer);
                        }
                        else if (!mGameHelper.checkIfPlayerCanPlay(currentPlayer, dominoSpriteLeft, dominoSpriteRight) && mGameHelper.getBoardHelper().getDominoesLeft().size() == 0)
                        {
                            Log.e(TAG, "===>  " + currentPlayer.getName() + " PASS");
                            mGameHelper.incrementCountNbrPlayerPassed();
                            EventBus.getDefault().post(new SendPassTurnBus());
                            EventBus.getDefault().post(new NewTurnBus());
                        }
                    }
                }
                else if (currentPlayer.getPlayerEnum() == PlayerType.HUMAIN)
                {
                    final DominoSprite dominoSpriteLeft = mBoardManager.getLastDominoSpriteLeft();
                    final DominoSprite dominoSpriteRight = mBoardManager.getLastDominoSpriteRight();

                    if (!mGameHelper.checkIfPlayerCanPlay(currentPlayer, dominoSpriteLeft, dominoSpriteRight)
                            && mGameHelper.getBoardHelper().getDominoesLeft().size() == 0)
                    {
                        Log.e(TAG, "===> PASS");
                        mGameHelper.incrementCountNbrPlayerPassed();
                        EventBus.getDefault().post(new SendPassTurnBus());
                        EventBus.getDefault().post(new NewTurnBus());
                    }
                    else if (!mGameHelper.checkIfPlayerCanPlay(currentPlayer, dominoSpriteLeft, dominoSpriteRight)
                            && mGameHelper.getBoardHelper().getDominoesLeft().size() > 0)
                    {
                        Log.e(TAG, "===> AFFICHER LA PIOCHE POUR JOUEUR");
                        // Compared by reference with the local player: the local device opens its
                        // own pile, while another human's turn is announced with SendShowPiocheBus
                        // carrying that player.
                        if (currentPlayer == mGameHelper.getMySelfPlayer())
                        {
                            mBoardManager.showUpPioche();
                        }
                        else
                        {
                            EventBus.getDefault().post(new SendShowPiocheBus(currentPlayer));
                        }
                    }
                }
            }
        });
    }

    /**
     * Two-phase turn marker. If the previous player still holds tiles, their hand, score and name
     * slide back by a negative step; only when that ends does the current hand slide forward by
     * 25, so the caller's listener fires at the end of the second slide. With no previous player,
     * or one with an empty hand, only the forward slide runs and the current player is recorded
     * here.
     */
    public void showWhoIsTurn(final Player currentPlayer, final Player previousPlayer, final IEntityModifier.IEntityModifierListener iEntityModifierListener)
    {
        if (previousPlayer != null && mGameHelper.getDominoesLeftToPlay(previousPlayer).size() > 0)
        {
            final float step = 25;
            DominoSprite dominoSprite = null;
            // The loop breaks on its first pass, so this takes the sprite of the first unplayed
            // domino; its position becomes the start point for the whole hand.
            for (final Domino domino : mGameHelper.getDominoesLeftToPlay(previousPlayer))
            {
                dominoSprite = mBoardManager.getListDominoesSprite().get(domino.getId());
                break;
            }
            // If no sprite is mapped for that id, nothing moves and the caller's listener never
            // runs.
            if (dominoSprite != null)
            {
                // Passing -step reverses every direction in moveDominoToPlay. Example for a SOUTH
                // player whose first tile is at y = 275 after sliding forward: 275 - (-25) = 300,
                // its place before the slide.
                this.moveDominoToPlay(previousPlayer, dominoSprite, -step, new IEntityModifier.IEntityModifierListener()
                {
                    @Override
                    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
                    {
                        EventBus.getDefault().post(new LockScreenTouchBus(true));
                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
                    {
                        EventBus.getDefault().post(new LockScreenTouchBus(false));
                        moveDominoNextPlayer(currentPlayer, step, iEntityModifierListener);
                    }
                });
            }
        }
        else
        {
            // Uses the same 25 as the return slide, so a hand that goes forward and later back
            // ends where it started.
            final float step = 25;
            mGameHelper.setCurrentPlayerToPlay(currentPlayer);
            moveDominoNextPlayer(currentPlayer, step, iEntityModifierListener);
        }
    }

    /**
     * Takes the first unplayed domino as the reference sprite and slides the hand. With no tiles
     * left nothing moves and the listener is never called, so no lock or unlock is posted.
     */
    private void moveDominoNextPlayer(final Player currentPlayer, final float step, final IEntityModifier.IEntityModifierListener iEntityModifierListener)
    {
        if (mGameHelper.getDominoesLeftToPlay(currentPlayer).size() > 0)
        {
            DominoSprite dominoSprite = null;
            for (final Domino domino : mGameHelper.getDominoesLeftToPlay(currentPlayer))
            {
                dominoSprite = mBoardManager.getListDominoesSprite().get(domino.getId());
                break;
            }
            this.moveDominoToPlay(currentPlayer, dominoSprite, step, iEntityModifierListener);
        }
    }

    /**
     * Slides every unplayed domino, plus the score and name, along the axis facing the player.
     * NORTH adds step to y, SOUTH subtracts it from y, EAST subtracts it from x, and any other
     * orientation adds it to x. Each slide lasts 0.49333334 s.
     */
    private void moveDominoToPlay(final Player currentPlayer, final DominoSprite dominoSprite, final float step, final IEntityModifier.IEntityModifierListener iEntityModifierListener)
    {
        for(int i = 0; i < mGameHelper.getDominoesLeftToPlay(currentPlayer).size(); i++)
        {
            final Domino domino = mGameHelper.getDominoesLeftToPlay(currentPlayer).get(i);
            final IEntityModifier entityModifier;
            if (currentPlayer.getOrientation() == AbsOrientaionHelper.Orientation.NORTH)
            {
                // Start and end come from the reference sprite, not from each tile, so every tile
                // goes to the same coordinate on this axis: with step 25 and a reference y of 100,
                // each NORTH tile moves from 100 to 125.
                entityModifier = new MoveYModifier(0.49333334f, dominoSprite.getY(), dominoSprite.getY() + step);
            }
            else if (currentPlayer.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH)
            {
                entityModifier = new MoveYModifier(0.49333334f, dominoSprite.getY(), dominoSprite.getY() - step);
            }
            else if (currentPlayer.getOrientation() == AbsOrientaionHelper.Orientation.EAST)
            {
                entityModifier = new MoveXModifier(0.49333334f, dominoSprite.getX(), dominoSprite.getX() - step);
            }
            else
            {
                entityModifier = new MoveXModifier(0.49333334f, dominoSprite.getX(), dominoSprite.getX() + step);
            }
            // The listener goes only on the last tile's modifier. All modifiers share one
            // duration, so it fires once when the whole hand has moved; an empty list attaches it
            // nowhere.
            if (i == (mGameHelper.getDominoesLeftToPlay(currentPlayer).size() - 1))
            {
                entityModifier.addModifierListener(iEntityModifierListener);
            }
            mBoardManager.getListDominoesSprite().get(domino.getId()).registerEntityModifier(entityModifier);
        }

        // Score and name move by the same step and duration but carry no listener, so the callback
        // depends only on the tiles. Unlike the tiles, each starts from its own position.
        final ScoreEntity scoreEntity = currentPlayer.getScoreEntity();
        final Text name = currentPlayer.getNameSprite();
        final SingleValueSpanEntityModifier entityModifier;
        final SingleValueSpanEntityModifier namesEntityModifier;
        if (currentPlayer.getOrientation() == AbsOrientaionHelper.Orientation.NORTH)
        {
            entityModifier = new MoveYModifier(0.49333334f, scoreEntity.getY(), scoreEntity.getY() + step);
            namesEntityModifier = new MoveYModifier(0.49333334f, name.getY(), name.getY() + step);
        }
        else if (currentPlayer.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH)
        {
            entityModifier = new MoveYModifier(0.49333334f, scoreEntity.getY(), scoreEntity.getY() - step);
            namesEntityModifier = new MoveYModifier(0.49333334f, name.getY(), name.getY() - step);
        }
        else if (currentPlayer.getOrientation() == AbsOrientaionHelper.Orientation.EAST)
        {
            entityModifier = new MoveXModifier(0.49333334f, scoreEntity.getX(), scoreEntity.getX() - step);
            namesEntityModifier = new MoveXModifier(0.49333334f, name.getX(), name.getX() - step);
        }
        else
        {
            entityModifier = new MoveXModifier(0.49333334f, scoreEntity.getX(), scoreEntity.getX() + step);
            namesEntityModifier = new MoveXModifier(0.49333334f, name.getX(), name.getX() + step);
        }
        scoreEntity.registerEntityModifier(entityModifier);
        name.registerEntityModifier(namesEntityModifier);
    }

    /**
     * Lets the AI choose a tile for the two open ends, animates it onto the board, and reports the
     * move with SendDominoPlayedBus. The AI object is created on first use if absent.
     */
    private void launchIaPlay(final Player playerIa)
    {
        Log.e(TAG, "===> launchIaPlay");
        if (playerIa.getIa() == null)
        {
            Log.e(TAG, "===> launchIaPlay WTFFFF IA NULLE !??!!");
            playerIa.createAI();
        }

        final IaHelper.DominoToPlay dominoToPlay = playerIa.getIa().findDominoToPlay(mBoardManager.getLastDominoSpriteLeft(), mBoardManager.getLastDominoSpriteRight());
        // A null choice is only logged: nothing is placed, no event is posted, and no turn event
        // follows from here.
        if (dominoToPlay == null)
        {
            Log.e(TAG, "===> PAS NORMAL dominoToPlay NULL !!!");
        }
        else
        {
            Log.e(TAG, "==> play domino " + dominoToPlay.dominoToPlay.getId() + " : " + dominoToPlay.dominoToPlay.getTopDotNbr() + "|" + dominoToPlay.dominoToPlay.getBottomDotNbr());
            this.playDominoWithAnimation(dominoToPlay);
            EventBus.getDefault().post(new SendDominoPlayedBus(playerIa, dominoToPlay));
        }
    }

    /**
     * The side is chosen by comparing the DominoToPlay object itself with the LEFT and RIGHT
     * constants, so any other object places nothing. For each side the possibilities are displayed
     * first, then the sprite is placed against that end's last domino.
     */
    public void playDominoWithAnimation(final IaHelper.DominoToPlay dominoToPlay)
    {
        final Domino domino = dominoToPlay.dominoToPlay;
        final DominoSprite dominoSprite = mBoardManager.getListDominoesSprite().get(domino.getId());
        if (dominoToPlay == IaHelper.DominoToPlay.LEFT)
        {
            mBoardManager.displayPossibilitiesLeft(dominoSprite);
            mBoardManager.setPositionDominoPlayed(true, dominoSprite, mBoardManager.getDominoLeftPosibility(), mBoardManager.getLastDominoSpriteLeft(), BoardManager.LeftOrRight.LEFT);
        }
        else if (dominoToPlay == IaHelper.DominoToPlay.RIGHT)
        {
            mBoardManager.displayPossibilitiesRight(dominoSprite);
            mBoardManager.setPositionDominoPlayed(true, dominoSprite, mBoardManager.getDominoRightPosibility(), mBoardManager.getLastDominoSpriteRight(), BoardManager.LeftOrRight.RIGHT);
        }
    }


    /**
     * Counts the current player's unplayed dominoes; zero, including an empty list, means that
     * player has won.
     */
    private boolean checkIfPlayerWin()
    {
        boolean winner = false;
        int nbrDomino = 0;
        for (final Domino domino : mGameHelper.getCurrentPlayerToPlay().getListDominoes())
        {
            if (!domino.isPlayed())
                ++nbrDomino;
        }
        if (nbrDomino == 0)
            winner = true;
        return winner;
    }

    /**
     * Gives the player a random tile from the remaining pile, announces it with
     * SendPiocheDominoBus before the animation starts, then slides it into the hand. Every caller
     * in this class reaches it only while the pile holds more than zero tiles.
     */
    public synchronized void piocheAutomatiqueDomino(final Player playerIa)
    {
        Log.e(TAG, "===> piocheAutomatiqueDomino");
        final Domino domino = mGameHelper.getBoardHelper().giveRandomDominoToPlayer(mGameHelper.getBoardHelper().getDominoesLeft(), playerIa);

        // The sprite must be read from the pile map here, because piocheDomino then removes it
        // from that map.
        final DominoSprite dominoSprite = mBoardManager.getListPiocheDominosSprite().get(domino.getId());

        EventBus.getDefault().post(new SendPiocheDominoBus(playerIa, dominoSprite.getDominoData()));

        this.piocheDomino(playerIa, dominoSprite, new IEntityModifier.IEntityModifierListener()
        {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
            {
                EventBus.getDefault().post(new LockScreenTouchBus(true));
                MusicSoundHelper.getInstance().playerPioche();
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
            {
                EventBus.getDefault().post(new LockScreenTouchBus(false));
                // Runs once the slide ends and may call back into piocheAutomatiqueDomino, so
                // repeated draws happen one after another, never at the same time.
                whatToDoAfterPiocheAutomatiqueLOL(playerIa);
            }
        });

        Log.e(TAG, "===>  " + playerIa.getName() + " pioche domino " + domino.getId() + " : " + domino.getTopDotNbr() + "|" + domino.getBottomDotNbr());
    }

    /**
     * Repeats the AI decision after a draw: play if now possible, draw again if the pile still has
     * tiles, else pass. Unlike runTheGame, where the ability check comes earlier, this pass posts
     * NewTurnBus only while haveAbilityToPlay is true.
     */
    public synchronized void whatToDoAfterPiocheAutomatiqueLOL(final Player playerIa)
    {

        final DominoSprite dominoSpriteLeft = mBoardManager.getLastDominoSpriteLeft();
        final DominoSprite dominoSpriteRight = mBoardManager.getLastDominoSpriteRight();

        if (mGameHelper.checkIfPlayerCanPlay(playerIa, dominoSpriteLeft, dominoSpriteRight))
        {
            launchIaPlay(playerIa);
            mGameHelper.resetCountNbrPlayerPassed();
        }
        else
        {
            if (!mGameHelper.checkIfPlayerCanPlay(playerIa, dominoSpriteLeft, dominoSpriteRight) && mGameHelper.getBoardHelper().getDominoesLeft().size() > 0)
            {
                piocheAutomatiqueDomino(playerIa);
            }
            else if (!mGameHelper.checkIfPlayerCanPlay(playerIa, dominoSpriteLeft, dominoSpriteRight) && mGameHelper.getBoardHelper().getDominoesLeft().size() == 0)
            {
                Log.e(TAG, "===>  " + playerIa.getName() + " PASS");
                mGameHelper.incrementCountNbrPlayerPassed();
                EventBus.getDefault().post(new SendPassTurnBus());
                if(haveAbilityToPlay)
                {
                    EventBus.getDefault().post(new NewTurnBus());
                }
            }
        }
    }

    /**
     * A human draw of a chosen pile sprite. The domino is given to the player and marked unplayed
     * before the animation, so the play checks after the slide include it.
     */
    public void selectPiocheDomino(final Player currentPlayer, final DominoSprite dominoSprite)
    {
        final Domino domino = dominoSprite.getDominoData();
        domino.setAttributed(true);
        domino.setIsPlayed(false);
        currentPlayer.addDomino(domino);
        domino.addPlayerAttribution(currentPlayer);
        this.piocheDomino(currentPlayer, dominoSprite, new IEntityModifier.IEntityModifierListener()
        {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
            {
                EventBus.getDefault().post(new LockScreenTouchBus(true));
                MusicSoundHelper.getInstance().playerPioche();
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
            {
                EventBus.getDefault().post(new LockScreenTouchBus(false));
                final DominoSprite dominoSpriteLeft = mBoardManager.getLastDominoSpriteLeft();
                final DominoSprite dominoSpriteRight = mBoardManager.getLastDominoSpriteRight();

                // Three outcomes after the slide. Still blocked with an empty pile: pass and hide
                // the local pile. Able to play: hide the pile and reset the pass counter, leaving
                // the move to the player. Still blocked with tiles left: neither branch runs and
                // the pile stays open for another draw.
                if (!mGameHelper.checkIfPlayerCanPlay(currentPlayer, dominoSpriteLeft, dominoSpriteRight)
                        && mGameHelper.getBoardHelper().getDominoesLeft().size() == 0)
                {
                    if (currentPlayer == mGameHelper.getMySelfPlayer())
                    {
                        mBoardManager.hidePioche();
                    }
                    mGameHelper.incrementCountNbrPlayerPassed();
                    EventBus.getDefault().post(new SendPassTurnBus());
                    if(haveAbilityToPlay)
                    {
                        EventBus.getDefault().post(new NewTurnBus());
                    }
                }
                else if (mGameHelper.checkIfPlayerCanPlay(currentPlayer, dominoSpriteLeft, dominoSpriteRight))
                {
                    if (currentPlayer == mGameHelper.getMySelfPlayer())
                    {
                        mBoardManager.hidePioche();
                    }
                    mGameHelper.resetCountNbrPlayerPassed();
                }
            }
        });
    }

    /**
     * Shows the drawn sprite, detaches it from its current parent, drops it from the pile map by
     * domino id, then animates the tile into the hand.
     */
    private void piocheDomino(final Player currentPlayer, final DominoSprite dominoSprite, final IEntityModifier.IEntityModifierListener iEntityModifierListener)
    {
        dominoSprite.setHidden(false);
        dominoSprite.detachSelf();
        mBoardManager.getListPiocheDominosSprite().remove(dominoSprite.getDominoData().getId());
        Log.e(TAG, "===> mListPiocheDominosSprite size : " + mBoardManager.getListPiocheDominosSprite().size());
        Log.e(TAG, "===> DominoesLeft size : " + mGameHelper.getBoardHelper().getDominoesLeft().size());
        this.animateNewDominoReceived(currentPlayer, dominoSprite.getDominoData(), iEntityModifierListener);
    }

    /**
     * The animated sprite is looked up by domino id in the main sprite map, not the pile map. The
     * hand is laid out again and names are refreshed before the slide. The tile then moves one
     * sprite width over 0.74 s along the orientation axis: for an EAST player, a tile 40 wide at x
     * = 300 goes to 260. A null listener is allowed and skipped.
     */
    private void animateNewDominoReceived(final Player currentPlayer, final Domino domino, final IEntityModifier.IEntityModifierListener iEntityModifierListener)
    {
        final DominoSprite dominoSprite = mBoardManager.getListDominoesSprite().get(domino.getId());

        mBoardManager.removeDominoesGapAfterPlayed(currentPlayer, domino);
        mBoardManager.updatePlayersName();

        final IEntityModifier entityModifier;
        if (currentPlayer.getOrientation() == AbsOrientaionHelper.Orientation.NORTH)
        {
            entityModifier = new MoveYModifier(0.74f, dominoSprite.getY(), dominoSprite.getY() + dominoSprite.getWidth());
        }
        else if (currentPlayer.getOrientation() == AbsOrientaionHelper.Orientation.SOUTH)
        {
            entityModifier = new MoveYModifier(0.74f, dominoSprite.getY(), dominoSprite.getY() - dominoSprite.getWidth());
        }
        else if (currentPlayer.getOrientation() == AbsOrientaionHelper.Orientation.EAST)
        {
            entityModifier = new MoveXModifier(0.74f, dominoSprite.getX(), dominoSprite.getX() - dominoSprite.getWidth());
        }
        else
        {
            entityModifier = new MoveXModifier(0.74f, dominoSprite.getX(), dominoSprite.getX() + dominoSprite.getWidth());
        }

        if (iEntityModifierListener != null)
        {
            entityModifier.addModifierListener(iEntityModifierListener);
        }
        dominoSprite.registerEntityModifier(entityModifier);
    }


    /**
     * Opens the round: the holder of the strongest domino gets the turn marker with no previous
     * player, and when that slide ends the strongest domino becomes the first tile on the board.
     */
    public void playFirstDomino()
    {
        // Like the turn listeners, this one locks touch during the opening animation; the first
        // turn's slide unlocks it.
        final IEntityModifier.IEntityModifierListener iEntityModifierListener = new IEntityModifier.IEntityModifierListener()
        {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
            {
                EventBus.getDefault().post(new LockScreenTouchBus(true));
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
            {
                // The strongest domino is looked up again here, apart from the player chosen
                // below. Its sprite plays itself, joins the played list and is attached to the
                // board, then names are refreshed.
                Domino dominoData = mGameHelper.findStrongestDomino();
                DominoSprite domino = mBoardManager.getListDominoesSprite().get(dominoData.getId());
                domino.playFirstDomino(mBoardManager);
                mBoardManager.getListDominosSpritePlayed().add(domino);
                mBoardManager.attachDominoToBoard(domino);
                mBoardManager.updatePlayersName();
            }
        };

        this.showWhoIsTurn(mGameHelper.findStrongestPlayerDomino(), null, iEntityModifierListener);
    }

}
