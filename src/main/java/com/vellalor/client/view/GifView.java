package com.vellalor.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays the animated GIF named by android:src (a raw or drawable resource), scaled to fit and
 * centred; setPaused(true) holds the current frame.
 */
public class GifView extends View {
    private Movie movie;
    private long start;
    private int shown;
    private boolean paused;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        int id = a.getResourceId(0, 0);
        a.recycle();
        if (id != 0) {
            // openRawResource also opens a drawable's file, so Movie gets the GIF's own bytes. A
            // null result is handled in onDraw.
            movie = Movie.decodeStream(getResources().openRawResource(id));
        }
        // Movie.draw is not supported on hardware-accelerated canvases.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setPaused(boolean paused) {
        // A repeated call must not move the clock, or resuming would jump.
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;
        // On resume the clock is moved so that play goes on from the frame that was held.
        start = SystemClock.uptimeMillis() - shown;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            return;
        }
        // Some GIFs report a duration of 0. The 1000 ms fallback keeps the modulo below from
        // dividing by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        if (!paused) {
            // A start of 0 means it has never played, so the first drawn frame starts the clock.
            if (start == 0) {
                start = SystemClock.uptimeMillis();
            }
            // Position within the loop: 2500 ms after start on a 1000 ms GIF shows 500.
            shown = (int) ((SystemClock.uptimeMillis() - start) % duration);
        }
        movie.setTime(shown);
        // One scale for both axes, fitting the tighter side. A 100×50 GIF in a 300×300 view scales
        // by 3 and is moved 75 px down.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Only a playing view asks for the next frame. A paused one redraws only when invalidated.
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }
}
