/*
 * Runs the domino game table. create paints the background from the stored board color and
 * subscribes the scene to the default EventBus. onSceneSetted then sets up the game helper, builds
 * the board, player and touch managers, displays the hands, plays the first domino and enables
 * touch input. After that, bus events drive the scene: a lock event detaches or reattaches the
 * touch listener, and a new-round event restarts an offline game. destroy unsubscribes from the
 * bus and lets the player manager release its state.
 */
package com.taltafen.domino.andengine.scene;

import com.taltafen.domino.andengine.manager.BoardManager;
import com.taltafen.domino.andengine.manager.PlayerManager;
import com.taltafen.domino.andengine.manager.ResourceManager;
import com.taltafen.domino.andengine.manager.ScreenTouchManager;
import com.taltafen.domino.bus.LockScreenTouchBus;
import com.taltafen.domino.bus.NewRoundBus;
import com.taltafen.domino.config.Color;
import com.taltafen.domino.data.GameMode;
import com.taltafen.domino.helper.GameDominoHelper;

import de.greenrobot.event.EventBus;

import org.andengine.entity.scene.background.Background;

public class GameScene extends AbstractScene
{
    private static final String TAG = GameScene.class.getSimpleName();

    private ScreenTouchManager mScreenTouchManager;
    private PlayerManager mPlayerManager;
    private BoardManager mBoardManager;

    private GameDominoHelper mGameHelper;
    private ResourceManager mResourceManager;

    ///////////////////////////////////////////////// INIT
    public GameScene() {
        mGameHelper = GameDominoHelper.getInstance();
        this.mResourceManager = ResourceManager.getInstance();
    }

    @Override
    public void loadResources() {
        // The color flag is set on the resource manager first, so it is already in place when the
        // dominoes texture is loaded.
        mResourceManager.isWhite = mActivity.mAppPreferences.getDominoesColor();
        mResourceManager.loadDominoesTexture();
    }

    @Override
    public void create() {
        // The stored board color is an index into BoardColor.values(); a value not matched by the
        // four cases below leaves the background unchanged.
        BoardManager.BoardColor boardColor = BoardManager.BoardColor.values()[mActivity.mAppPreferences.getBoardColor()];

        switch (boardColor) {
            case SEA:
                this.setBackground(new Background(Color.SEA));
                break;
            case RED:
                this.setBackground(new Background(Color.RED));
                break;
            case GREEN:
                this.setBackground(new Background(Color.GREEN));
                break;
            case ORANGE:
                this.setBackground(new Background(Color.ORANGE));
                break;
        }

        // The isRegistered check keeps a repeated create from registering the scene twice; destroy
        // is the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onSceneSetted() {
        // Game state is initialized before the managers are built and the dominoes displayed, and
        // touch input is enabled only after the first domino is played.
        initializeTheGame();

        initAllTheSprite();
        initPlayerSprite();

        mPlayerManager.playFirstDomino();
        enableScreenTouchManager(true);
    }

    public void initializeTheGame() {
        mGameHelper.setGameMode(mActivity.mGameMode);
        mGameHelper.initGame();
    }

    public void initAllTheSprite() {
        // BoardManager and PlayerManager refer to each other, so the player manager is handed to
        // the board only after both exist.
        mBoardManager = new BoardManager();
        mPlayerManager = new PlayerManager(mBoardManager);
        mScreenTouchManager = new ScreenTouchManager(this, mBoardManager, mPlayerManager);

        mBoardManager.setPlayerManager(mPlayerManager);
        mBoardManager.initDominoesSprite();
    }

    public void initPlayerSprite() {
        mBoardManager.displayPioche();
        mBoardManager.displayPlayersDominoes();
        mBoardManager.initScoreForPlayer();
    }

    /////////////////////////////////////////////////  RESOURCE
    @Override
    public void unloadResources() {
        mResourceManager.unloadDominoesTexture();
        mResourceManager.unloadGradientFont();
        // mBoardManager is created only in onSceneSetted, so it can still be null here if the
        // scene was never set.
        if (mBoardManager != null) mBoardManager.resetGame();
    }

    ///////////////////////////////////////////////// DESTROY
    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);

        if (mPlayerManager != null) mPlayerManager.onDestroy();
    }

    @Override
    public void onPause() {

    }

    /////////////////////////////////////////////////  EVENT REGISTER
    public void onEventMainThread(LockScreenTouchBus pLock) {
        // A locked event removes the touch listener and an unlocked one restores the touch
        // manager.
        enableScreenTouchManager(!pLock.isLocked);
    }

    public void onEventMainThread(NewRoundBus pNewRound) {
        // Only offline games restart here, in this order: reset the board, let the helper start a
        // new game, redraw the board, then play the first domino.
        if (mActivity.mGameMode.mMode == GameMode.Mode.OFFLINE) {
            mBoardManager.resetGame();
            mGameHelper.initNewGame();

            mBoardManager.startNewGame();

            mPlayerManager.playFirstDomino();
        }
    }

    /////////////////////////////////////////////////  HELPER
    public void enableScreenTouchManager(boolean pEnable) {
        if (pEnable) {
            this.setOnSceneTouchListener(mScreenTouchManager);
        } else {
            this.setOnSceneTouchListener(null);
        }
    }


    /////////////////////////////////////////////////  GETTER & SETTER
    public GameDominoHelper getGameHelper() {
        return mGameHelper;
    }

    public BoardManager getBoardManager() {
        return mBoardManager;
    }

    public PlayerManager getPlayerManager() {
        return mPlayerManager;
    }
}
