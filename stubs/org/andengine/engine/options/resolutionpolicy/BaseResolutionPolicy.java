// Stand-in for AndEngine's BaseResolutionPolicy (not served by any registry).
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

public abstract class BaseResolutionPolicy implements IResolutionPolicy {

    protected static void throwOnNotMeasureSpecEXACTLY(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
        if (MeasureSpec.getMode(pWidthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(pHeightMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("This IResolutionPolicy requires MeasureSpec.EXACTLY for both width and height.");
        }
    }
}
