/*
 * TextView that replaces its font with a bold face built from the font/folksnormal.ttf asset. Each
 * of the three constructors runs init after the superclass setup, but only when isInEditMode is
 * false, so the layout editor preview keeps the default font and never loads the asset.
 */
package com.taltafen.domino.custonview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FolksBoldTextView extends TextView {

    public FolksBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            init();
        }
    }

    public FolksBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public FolksBoldTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public void init() {
        // Each instance creates its own Typeface from the assets, so the file is read again for
        // every view built.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/folksnormal.ttf");
        setTypeface(tf, Typeface.BOLD);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
