// Stand-in for AndEngine's IUpdateHandler (not served by any registry).
package org.andengine.engine.handler;

public interface IUpdateHandler {

    void onUpdate(float pSecondsElapsed);

    void reset();
}
