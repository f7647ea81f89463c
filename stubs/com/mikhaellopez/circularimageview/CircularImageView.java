// Replacement for the CircularImageView library (served only as an AndroidX AAR): an ImageView drawn clipped to a
// circle, with an optional border and shadow. No custom XML attributes.
package com.mikhaellopez.circularimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

    private static final float SHADOW_RADIUS = 4f;

    private final Paint mImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;
    private boolean mShadow;
    private Bitmap mBitmap;

    /**
     * The only constructor, so the view can be inflated from XML but not made with new
     * CircularImageView(context), which the library also offers.
     */
    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        invalidate();
    }

    public void addShadow() {
        mShadow = true;
        setLayerType(LAYER_TYPE_SOFTWARE, null); // shadow layers need software drawing
        mBorderPaint.setShadowLayer(SHADOW_RADIUS, 0f, SHADOW_RADIUS / 2, Color.BLACK);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        // the image as ImageView would draw it, then painted through a circle
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        mBitmap.eraseColor(Color.TRANSPARENT);
        super.onDraw(new Canvas(mBitmap));
        mImagePaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float radius = Math.min(w, h) / 2f - (mShadow ? SHADOW_RADIUS * 1.5f : 0f);
        if (mBorderWidth > 0 || mShadow) {
            canvas.drawCircle(w / 2f, h / 2f, radius, mBorderPaint);
        }
        canvas.drawCircle(w / 2f, h / 2f, radius - mBorderWidth, mImagePaint);
    }
}
