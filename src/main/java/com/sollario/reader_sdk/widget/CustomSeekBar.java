/*
 * A seek bar that draws its own tick marks from a drawable set by an XML attribute. After the
 * normal seek bar is drawn, a tick is placed at each step from 0 to max, except the step where the
 * current progress sits. Both constructors load the drawable, and getTickMark returns that
 * drawable in place of the built-in one.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import unnamed.AttrIds;
import unnamed.StyleableIds;

public class CustomSeekBar extends AppCompatSeekBar {
	
	public Drawable tickDrawable;
	
	public CustomSeekBar(final Context context, final AttributeSet attrs) {
		// The default style comes from the theme's seekBarStyle attribute.
		this(context, attrs, AttrIds.seekBarStyle);
	}
	
	public CustomSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(attrs, defStyle);
	}
	
	public final void loadAttributes(final AttributeSet attrs, final int defStyle) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.CustomSeekBar, defStyle, 0);
		
		try {
			tickDrawable = typedArray.getDrawable(StyleableIds.CustomSeekBar_tickMarkFixed);
		} finally {
			typedArray.recycle();
		}
	}
	
	@Override
	public synchronized void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		drawTicks(canvas);
	}
	
	public void drawTicks(final Canvas canvas) {
		if (tickDrawable != null) {
			final int max = getMax();
			// With max of 1 or less, no ticks are drawn.
			if (max > 1) {
				int tickWidth = tickDrawable.getIntrinsicWidth();
				int tickHeight = tickDrawable.getIntrinsicHeight();
				final int thumbWidth = getThumb().getIntrinsicWidth() / 2;
				// Halves the size so the bounds centre on the origin; a negative intrinsic size
				// falls back to a half-extent of 1, giving a 2x2 tick.
				tickWidth = tickWidth >= 0 ? tickWidth / 2 : 1;
				tickHeight = tickHeight >= 0 ? tickHeight / 2 : 1;
				tickDrawable.setBounds(-tickWidth, -tickHeight, tickWidth, tickHeight);
				// The usable track is split into max equal gaps; width 300, no padding or offset,
				// thumb 20 wide (half 10) and max 10 give (300 - 20) / 10 = 28.
				final float spacing = (float) (getWidth() - getPaddingLeft() - getPaddingRight() + getThumbOffset() * 2 - thumbWidth * 2) / max;
				final int saveCount = canvas.save();
				// Moves the origin to the first tick position at the vertical centre, so each tick
				// is drawn at the origin and then shifted by one gap.
				canvas.translate(getPaddingLeft() - getThumbOffset() + thumbWidth, getHeight() / 2);
				
				// Draw a tick at every step except the current progress
				for (int i = 0; i <= max; i++) {
					// The tick at the current progress step is skipped.
					if (i != getProgress()) {
						tickDrawable.draw(canvas);
					}
					canvas.translate(spacing, 0);
				}
				
				// Restores the canvas so later drawing is not left translated.
				canvas.restoreToCount(saveCount);
			}
		}
	} // drawTicks()
	
	@Override
	public int getThumbOffset() {
		return super.getThumbOffset();
	}
	
	@Override
	public Drawable getTickMark() {
		return tickDrawable;
	}
}
