/*
 * Draws a teal line up to the current percent, the percent text right after it, and the rest of
 * the line in light grey.
 */
package com.vellalor.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written after the filled part.
 */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Percent, 0 to 100.
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 gives 100 and -5 gives 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one and a half text heights plus vertical padding; at a scaledDensity of 2 the
        // 12sp text is 24 px, giving 36 px.
        int height = (int) (paint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        float left = getPaddingLeft();
        // The label's width is taken out of the line so the text still fits at 100 percent: with
        // 300 px, no padding and a 30 px label, width is 270, so at 50 percent the teal ends at
        // 135, the text spans 135 to 165 and grey runs from 165 to 300.
        float width = getWidth() - left - getPaddingRight() - textWidth;
        float middle = getHeight() / 2f;
        float reached = left + width * progress / 100f;
        paint.setStrokeWidth(middle / 3);
        paint.setColor(Color.parseColor("#36b3a2"));
        canvas.drawLine(left, middle, reached, middle, paint);
        canvas.drawText(text, reached, middle - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(reached + textWidth, middle, left + width + textWidth, middle, paint);
    }
}
