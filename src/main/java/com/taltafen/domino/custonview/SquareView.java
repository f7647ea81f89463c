/*
 * RelativeLayout that makes itself square: it cuts the longer of the offered sizes down to the
 * shorter one and passes both to the superclass as EXACTLY specs.
 */
package com.taltafen.domino.custonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareView extends RelativeLayout {

    // Members

    private final double mScale = 1.0; // 1 to 1 ratio

    // Constructor

    public SquareView(final Context context) {
        super(context);
    }

    public SquareView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Overriding methods

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = originalWidth;
        int height = originalHeight;
        // Only the sizes are read and the spec modes are ignored. For example, 800 wide by 600
        // high passes the test (800 > 600.5), so width becomes (int)(600 + 0.5) = 600; 600 by 800
        // fails it, so height becomes 600.
        if (originalWidth > originalHeight * mScale + 0.5) {
            width = (int) (originalHeight * mScale + 0.5);
        } else {
            height = (int) (originalWidth / mScale + 0.5);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
