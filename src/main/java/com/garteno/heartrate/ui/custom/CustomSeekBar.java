/*
 * onDraw paints the bands and then lets the standard seek bar draw its track and thumb over them.
 * When the list is null or empty, nothing is drawn at all, not even the thumb, because
 * super.onDraw runs only inside that branch. setSegments only stores the list, so new bands appear
 * on the next draw pass.
 */
package com.garteno.heartrate.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;

import app.core.ArcSegment;

/**
 * Seek bar drawn over coloured bands, one per ArcSegment, each as wide as its percent of the view
 * width.
 */
public class CustomSeekBar extends SeekBar {
   public ArrayList segments;

   public CustomSeekBar(Context context) {
      super(context);
   }

   public CustomSeekBar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   public void onDraw(Canvas canvas) {
      if (segments != null && segments.size() > 0) {
         int width = getWidth(), height = getHeight(); // dimensions of the view
         int r = getThumbOffset();
         int left = 0;

         for (int i = 0; i < segments.size(); i++) {
            ArcSegment segment = (ArcSegment) segments.get(i);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(segment.colorRes));

            // Widths are truncated to whole pixels; for example, weight 25 on a 400 px view gives
            // 100 px.
            int right = left + (int) ((segment.weight * width) / 100f);

            // The last band is stretched to the edge to absorb truncation: three weights of 33.3
            // on 400 px give edges at 133, 266 and 399, so the last one becomes 400.
            if ((i == segments.size() - 1) && (right != width)) {
               right = width;
            }

            Rect rect = new Rect();
            // Bands are inset by half the thumb offset at the top and at the bottom.
            rect.set(left, r / 2, right, height - (r / 2));
            canvas.drawRect(rect, paint); // here we draw parts

            left = right;
         }

         super.onDraw(canvas);
      }
   }

   @Override
   public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   public void setSegments(ArrayList segments) {
      this.segments = segments;
   }
}
