/*
 * Tracks the scene the engine shows and switches scenes through a temporary loading scene.
 * showScene sets the loading scene at once, then a 0.1-second timer builds the requested class by
 * reflection. It runs initialize, loadResources, create and onSceneSetted, hands the scene to the
 * engine and disposes of the loading scene. The lifecycle methods forward to whichever scene is
 * current. It reads the activity and engine from ResourceManager, so ResourceManager.init must
 * have run first.
 */
package com.taltafen.domino.andengine.manager;

import com.taltafen.domino.andengine.scene.AbstractScene;
import com.taltafen.domino.andengine.scene.LoadingScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class SceneManager
{
	private static final String LOG_TAG = SceneManager.class.getSimpleName();
	private static final SceneManager sInstance = new SceneManager();
	
	/**
	 * Null until the first showScene. It then holds the loading scene until the new scene replaces
	 * it.
	 */
	private AbstractScene currentScene;

	private ResourceManager mResourceManager = ResourceManager.getInstance();

	private SceneManager()
	{}

	public static SceneManager getInstance()
	{
		return sInstance;
	}

    public AbstractScene getCurrentScene()
    {
        return currentScene;
    }

	public void onDestroy()
	{
		 // The null check lets this run before any scene has been shown.
		 if(currentScene != null) {
			 currentScene.destroy();
		 }
	}

	public void unloadResources()
	{
		 if(currentScene != null) {
			 currentScene.unloadResources();
		 }
	}

    public void onPause()
    {
        currentScene.onPause();
    }

	private void setCurrentScene(AbstractScene scene)
	{
		currentScene = scene;
	}
	
	public void showScene(Class<? extends AbstractScene> sceneClass)
	{
        // 1 - Creating, setting and loading resources of our loading scene
        final LoadingScene loadingScene = new LoadingScene();
        loadingScene.initialize(mResourceManager.mActivity, mResourceManager);
        setCurrentScene(loadingScene);
        loadingScene.loadResources();					 // On charge ses ressources
        loadingScene.create();							// On charge ses entities

        mResourceManager.mEngine.setScene(loadingScene);

        // 2 - Creating the timer
        mResourceManager.mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                // Unregistering first makes the callback run once rather than on every timer
                // period.
                mResourceManager.mEngine.unregisterUpdateHandler(pTimerHandler);

                // 3 - timer is elapsed : the new scene is created, its resources loaded and it is set
                try
                {
                    // newInstance needs an accessible no-argument constructor. On failure the
                    // stack trace is printed, and the loading scene stays current and attached.
                    final AbstractScene newScene = sceneClass.newInstance(); //On crée la nouvelle scene
                    newScene.initialize(mResourceManager.mActivity, mResourceManager);
                    newScene.loadResources();
                    newScene.create();
                    // The current scene is set before onSceneSetted, so getCurrentScene already
                    // returns the new scene during that call.
                    setCurrentScene(newScene);
                    newScene.onSceneSetted();
                    mResourceManager.mEngine.setScene(newScene);

                    // 4 - Releasing the loading scene
                    loadingScene.destroy();
                    loadingScene.unloadResources();
                }
                catch (final InstantiationException ie)
                {
                    ie.printStackTrace();
                }
                catch (final IllegalAccessException iae)
                {
                    iae.printStackTrace();
                }
            }
        }));
    }
}
