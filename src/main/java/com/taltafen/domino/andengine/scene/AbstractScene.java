package com.taltafen.domino.andengine.scene;

import com.taltafen.domino.andengine.manager.ResourceManager;
import com.taltafen.domino.ui.activity.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base for scenes. Only mResourceManager is set by the constructor. The activity, engine, camera
 * and buffer manager stay null until initialize() runs, so subclasses must not use them before
 * that.
 */
public abstract class AbstractScene extends Scene
{
    private static final String LOG_TAG = AbstractScene.class.getSimpleName();

    protected ResourceManager mResourceManager;
    protected VertexBufferObjectManager mVbom;
    protected SmoothCamera mCamera;
    protected Engine mEngine;
    protected GameActivity mActivity;

    public AbstractScene() {
        this.mResourceManager = ResourceManager.getInstance();
    }

    /**
     * Creates the scene
     */
    public abstract void create();

    /**
     * Called when the scene is first setted
     */
    public abstract void onSceneSetted();

    /**
     * Called when the scene on pause
     */
    public abstract void onPause();

    /**
     * Removes the scene
     */
    public abstract void destroy();

    /**
     * Loads the game resources for this scene
     */
    public abstract void loadResources();

    /**
     * Unloads resources for the scene
     */
    public abstract void unloadResources();

    public void initialize(final GameActivity pActivity, ResourceManager pResourceManager) {
        this.mResourceManager = pResourceManager;
        this.mActivity = pActivity;
        this.mVbom = pActivity.getVertexBufferObjectManager();
        this.mEngine = pActivity.getEngine();
        // The engine's camera must be a SmoothCamera, otherwise this cast throws
        // ClassCastException.
        this.mCamera = (SmoothCamera) mEngine.getCamera();
    }
}
