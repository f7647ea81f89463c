// Stand-in for AndEngine's IGameInterface (not served by any registry): the game life cycle a game activity implements.
package org.andengine.ui;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * AndEngine's version also has onGameCreated, onGameDestroyed, onReloadResources and
 * onDestroyResources, and its create steps throw Exception.
 */
public interface IGameInterface {

    EngineOptions onCreateEngineOptions();

    Engine onCreateEngine(EngineOptions pEngineOptions);

    void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback);

    void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback);

    void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback);

    void onResumeGame();

    void onPauseGame();

    interface OnCreateResourcesCallback {

        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {

        void onCreateSceneFinished(Scene pScene);
    }

    interface OnPopulateSceneCallback {

        void onPopulateSceneFinished();
    }
}
