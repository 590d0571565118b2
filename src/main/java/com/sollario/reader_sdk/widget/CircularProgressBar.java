/*
 * Draws a circular progress ring: a faded full circle as the track and, on top of it, an arc whose
 * sweep is proportional to progress between min and max. init reads the XML attributes and builds
 * the two stroke paints. onMeasure forces a square size and recomputes arcBounds, which onDraw
 * then uses for both shapes. The setters change fields and paints and call invalidate so the next
 * draw shows them. setProgressWithAnimation steps the value through setProgress using the
 * "progress" property name.
 */
package com.sollario.reader_sdk.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import unnamed.StyleableIds;

public class CircularProgressBar extends View {

    public int color = 0xFF444444;
    public int max = 100;
    public int min = 0;
    public float progress = 0.0f;
    public boolean showRemaining = true;
    public int startAngle = -90;
    public float strokeWidth = 4.0f;

    public RectF arcBounds;
    public Paint progressPaint;
    public Paint trackPaint;

    // Constructors
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue; for an opaque colour, 255 * 0.3
     * = 76.5 rounds to 77.
     */
    public int applyAlpha(int color, float factor) {
        return Color.argb(
                Math.round(Color.alpha(color) * factor),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        );
    }

    // Initialisation
    public final void init(Context context, AttributeSet attrs) {
        // Created here because onMeasure writes into it and onDraw reads it, and neither allocates
        // its own.
        arcBounds = new RectF();

        // Each getter is given the current field as its fallback, so any attribute missing from
        // XML keeps the default declared above.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.CircleProgressBar, 0, 0);
        try {
            strokeWidth = a.getDimension(StyleableIds.CircleProgressBar_progressBarThickness, strokeWidth);
            progress = a.getFloat(StyleableIds.CircleProgressBar_progress, progress);
            color = a.getInt(StyleableIds.CircleProgressBar_progressbarColor, color);
            min = a.getInt(StyleableIds.CircleProgressBar_min, min);
            max = a.getInt(StyleableIds.CircleProgressBar_max, max);
        } finally {
            // Runs in finally so the TypedArray is recycled even if reading an attribute throws.
            a.recycle();
        }

        // Pass the whole color (including alpha) into applyAlpha
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The track uses the same colour at 30% of its alpha, so it shows as a faded copy of the
        // progress arc.
        trackPaint.setColor(applyAlpha(color, 0.3f));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    // Getters
    public int getColor() { return color; }
    public int getMax() { return max; }
    public int getMin() { return min; }
    public float getProgress() { return progress; }
    public float getStrokeWidth() { return strokeWidth; }

    // Drawing
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw track (optional)
        if (showRemaining) {
            canvas.drawOval(arcBounds, trackPaint);
        }

        // Draw progress arc
        float sweepAngle = 360f * (progress - min) / (max - min);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
    }

    // Measurement
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minh = getSuggestedMinimumHeight();
        int h = getDefaultSize(minh, heightMeasureSpec);
        int minw = getSuggestedMinimumWidth();
        int w = getDefaultSize(minw, widthMeasureSpec);
        // Taking the smaller side makes the view square, so the circle fits inside the available
        // space.
        int dimension = Math.min(w, h);

        setMeasuredDimension(dimension, dimension);
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view; dimension 100 and stroke 4 give bounds from 2 to 98.
        arcBounds.set(0f + strokeWidth/2,
                0f + strokeWidth/2,
                dimension - strokeWidth/2,
                dimension - strokeWidth/2);
    }

    // Public API for updating state
    public void setColor(int color) {
        this.color = color;
        trackPaint.setColor(applyAlpha(color, 0.3f));
        progressPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    /**
     * Only a redraw is needed, because min and max change the sweep but not the size.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        // With one target value the animator takes its start from getProgress and calls
        // setProgress on each frame over 1500 ms, slowing near the end, so each step also triggers
        // invalidate.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress", progress);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    public void setShowRemaining(boolean showRemaining) {
        this.showRemaining = showRemaining;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        invalidate();
        // requestLayout reruns onMeasure, which recomputes the arcBounds inset for the new stroke
        // width.
        requestLayout();
    }
}
