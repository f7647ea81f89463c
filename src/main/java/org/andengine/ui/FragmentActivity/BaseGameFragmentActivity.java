/*
 * Builds the engine from the subclass's options in onCreate and shows it in a full-screen render
 * view; the first layout of that view starts the chain resources, scene, populate, each step
 * waiting for the subclass's callback. The engine starts only once both the game is created and
 * the activity is resumed, so whichever happens last triggers it. onPause stops the engine only
 * when it runs, and the engine is exposed to the subclasses through getters.
 */
package org.andengine.ui.FragmentActivity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * AndEngine's game activity on a support FragmentActivity: the game is created once the render view has been laid out,
 * and its engine runs while the activity is resumed.
 */
public abstract class BaseGameFragmentActivity extends BaseFragmentActivity implements IGameInterface {

    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated;
    /**
     * Starts true because the engine does not run until onResumeGame.
     */
    private boolean mGamePaused = true;
    private boolean mActivityResumed;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // The engine must exist before onSetContentView, as the render view is built on it.
        this.mEngine = onCreateEngine(onCreateEngineOptions());
        onSetContentView();
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    protected void onSetContentView() {
        this.mRenderSurfaceView = new RenderSurfaceView(this, this.mEngine);
        this.mRenderSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps later layouts, such as after a resize, from
                // creating the game again.
                mRenderSurfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onCreateGame();
            }
        });
        setContentView(this.mRenderSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void onCreateGame() {
        onCreateResources(new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                onCreateScene(new OnCreateSceneCallback() {
                    @Override
                    public void onCreateSceneFinished(final Scene pScene) {
                        // The scene is set before population, so what onPopulateScene adds lands
                        // on the engine's current scene.
                        mEngine.setScene(pScene);
                        onPopulateScene(pScene, new OnPopulateSceneCallback() {
                            @Override
                            public void onPopulateSceneFinished() {
                                mGameCreated = true;
                                // If the activity was paused while the callbacks ran, the game
                                // stays stopped until the next onResume.
                                if (mActivityResumed) {
                                    onResumeGame();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mActivityResumed = true;
        // Before creation finishes, resuming only records the flag; the populate callback starts
        // the engine later.
        if (this.mGameCreated) {
            onResumeGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mActivityResumed = false;
        if (!this.mGamePaused) {
            onPauseGame();
        }
    }

    /**
     * The flag and the engine change together under the activity's lock, so they stay in step.
     */
    @Override
    public synchronized void onResumeGame() {
        this.mEngine.start();
        this.mGamePaused = false;
    }

    @Override
    public synchronized void onPauseGame() {
        this.mGamePaused = true;
        this.mEngine.stop();
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mEngine.getVertexBufferObjectManager();
    }
}
