/*
 * Clips drawing to a rounded rectangle the size of the view before the image is drawn;
 * setCornerRadius converts dp to pixels and redraws, and a radius of 0 draws square.
 */
package com.minenia.cookbookmaster.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角ImageView, 圆角半径以dp为单位
 */
public class NiceImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int cornerRadiusDp) {
        // Pixels are dp times density, e.g. 8 dp at density 3 gives 24 px.
        this.cornerRadius = cornerRadiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // Clipping must come before super.onDraw so the image itself is cut to the rounded
            // shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
