/*
 * Message object holding one public flag that says whether an animation is running.
 */
package com.taltafen.domino.bus;

public class AnimationIsRunningBus {

    public boolean animationIsRunning;

    public AnimationIsRunningBus(boolean animationIsRunning) {
        this.animationIsRunning = animationIsRunning;
    }
}
