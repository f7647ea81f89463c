// Stand-in for AndEngine's IOnSceneTouchListener (not served by any registry).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {

    boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
