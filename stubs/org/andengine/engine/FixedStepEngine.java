// Stand-in for AndEngine's FixedStepEngine (not served by any registry): ticks at its step rate and updates in whole steps of 1/stepsPerSecond s, keeping the remainder.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {

    private final long mStepLength;
    private long mSecondsElapsedAccumulator;

    public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
        super(pEngineOptions, pStepsPerSecond);
        this.mStepLength = 1000000000L / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final long pNanosecondsElapsed) {
        this.mSecondsElapsedAccumulator += pNanosecondsElapsed;
        while (this.mSecondsElapsedAccumulator >= this.mStepLength) {
            this.mSecondsElapsedAccumulator -= this.mStepLength;
            super.onUpdate(this.mStepLength);
        }
    }
}
