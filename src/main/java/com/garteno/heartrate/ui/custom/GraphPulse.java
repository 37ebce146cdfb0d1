/*
 * Plots a scrolling line of samples against time. addSample shifts two parallel 200-slot arrays
 * one place, puts the newest sample at index 0 with its time in seconds, then calls updateRange
 * for the vertical scale, buildLines for the screen coordinates, and invalidate so that onDraw
 * draws lineVertices. The newest sample sits at the right edge and older ones move left. width and
 * height come from onLayout and are 1 until layout runs.
 */
package com.garteno.heartrate.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public class GraphPulse extends View {
   /**
    * buildLines reads only the start coordinates, so each instance acts as a single point.
    */
   public class LineSegment {
      public float startX;
      public float startY;
      public float endX;
      public float endY;

      public LineSegment(float startX, float startY, float endX, float endY) {
         this.startX = startX;
         this.startY = startY;
         this.endX = endX;
         this.endY = endY;
      }

      public LineSegment(float x1, float y1) {
         this(x1, y1, x1, y1);
      }
   }

   public DisplayMetrics dimens;
   public final double defaultWindow = 4.0;
   public float[] lineVertices = new float[4];
   public Paint linePaint = new Paint();

   /**
    * Counts every addSample call and is never capped at bufferSize; it is only compared with
    * indices to skip empty slots.
    */
   public long sampleCount;
   public final int bufferSize;
   /**
    * Seconds spanned by the full width; scanSpan is how many seconds back updateRange looks.
    */
   public double timeSpan = defaultWindow;
   public double scanSpan = defaultWindow;
   public double width = 1;
   public double height = 1;

   public double rangeMinDefault = 0;
   public double rangeMaxDefault = 100;
   public double rangeMinFallback = 0;
   public double rangeMaxFallback = 100;

   public Path path = new Path();

   public long lastTime;
   /**
    * Parallel arrays with the newest entry at index 0; unused slots hold zeros.
    */
   public double[] timestamps;
   public double[] values;
   public ArrayList points;
   public double minValue;
   public double maxValue;
   public int lastIndex;

   public GraphPulse(Context context) {
      super(context);
      bufferSize = 200;
      sampleCount = 0;
      timestamps = new double[bufferSize];
      values = new double[bufferSize];
      lastIndex = bufferSize - 1;
      lastTime = 0;

      initPaint();
   }

   public GraphPulse(Context context, AttributeSet attrs) {
      super(context, attrs);
      bufferSize = 200;
      sampleCount = 0;
      timestamps = new double[bufferSize];
      values = new double[bufferSize];
      lastIndex = bufferSize - 1;
      lastTime = 0;

      initPaint();
   }

   public GraphPulse(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      bufferSize = 200;
      sampleCount = 0;
      timestamps = new double[bufferSize];
      values = new double[bufferSize];
      lastIndex = bufferSize - 1;
      lastTime = 0;

      initPaint();
   }

   @Override
   public void onDraw(Canvas canvas) {
      if (lineVertices.length < 4) {
         return;
      }

      canvas.drawLines(lineVertices, 0, lineVertices.length, linePaint);
   }

   @Override
   public void onLayout(boolean changed, int l, int t, int r, int b) {
      this.width = r - l;
      this.height = b - t;
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   public void setLineWidth(int dp) {
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dimens);
   }

   public final void buildLines() {
      // The newest timestamp anchors the right edge, and every other x is measured back from it.
      double rightTime = timestamps[0];

      points.clear();

      // Plot first point at right edge of canvas
      double scaledPoint_x = width - 2,
         scaledPoint_y = height - ((values[0] - minValue) / (maxValue - minValue) * height);

      points.add(new LineSegment((float) scaledPoint_x, (float) scaledPoint_y));

      // Plot rest of points with respect to the first, i.e. rightmost point
      for (int i = 1; i < bufferSize; i++) {
         // Example: width 400 and timeSpan 4 put a sample that is 1 s older at x = 400 - 1*400/4 =
         // 300.
         scaledPoint_x = width - ((rightTime - timestamps[i]) * width / timeSpan);
         // Example: min 60, max 100 and height 200 place the value 80 at y = 200 - (20/40)*200 =
         // 100.
         scaledPoint_y = height - ((values[i] - minValue) / (maxValue - minValue) * height);

         // Slots past sampleCount are zero-filled and are not plotted.
         if (i < sampleCount) {
            points.add(new LineSegment((float) scaledPoint_x, (float) scaledPoint_y));
         }

         // The test comes after the add, so the first point past the window is still kept and the
         // line runs off the left edge instead of stopping short.
         if (rightTime - timestamps[i] > timeSpan) {
            break; // Beyond left edge, no need to continue on
         }
      }

      int count = points.size();
      // Each point j adds one line from point j-1 to point j, four floats each; point 0 gives a
      // zero-length line from itself to itself.
      lineVertices = new float[count * 4];
      int i = 0;

      for (int j = 0; j < count; j++) {
         LineSegment segment1 = (LineSegment) points.get(j == 0 ? 0 : j - 1);
         LineSegment segment2 = (LineSegment) points.get(j);
         int index = i;
         lineVertices[index++] = segment1.startX;
         lineVertices[index++] = segment1.startY;
         lineVertices[index++] = segment2.startX;
         lineVertices[index++] = segment2.startY;
         i = index;
      }
   }

   public void updateRange() {
      int i;
      minValue = maxValue = values[0];
      double timeIn = timestamps[0];

      // min and max are updated before the time test, so the first sample older than scanSpan
      // still counts toward the range.
      for (i = 0; i < bufferSize && i < sampleCount; i++) {
         if (values[i] < minValue) {
            minValue = values[i];
         }

         if (values[i] > maxValue) {
            maxValue = values[i];
         }

         if (timeIn - timestamps[i] <= scanSpan) {
            continue;
         }

         break; // No point checking values that we won't be displaying anyway
      }

      // A steady signal has no range to scale by: it is drawn as a flat line at mid-height.
      if (maxValue == minValue) {
         minValue -= 1;
         maxValue += 1;
      }
   }

   /**
    * lineVertices is left as it is, so the old line stays on screen until the next addSample.
    */
   public void reset() {
      for (int i = 0; i < bufferSize; i++) {
         values[i] = 0;
         timestamps[i] = 0;
      }

      sampleCount = 0;
   }

   public final void initPaint() {
      dimens = getResources().getDisplayMetrics();

      // Core line
      linePaint.setColor(Color.parseColor("#4cbe99"));
      linePaint.setAntiAlias(false);
      linePaint.setStyle(Paint.Style.STROKE);
      // The 2 dp stroke is converted to pixels for this screen's density.
      linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dimens));

      points = new ArrayList<>();
   }

   public void addSample(long time, double value) {
      sampleCount++;
      // Shifts both arrays one slot toward the end, which drops the oldest entry at index 199 and
      // frees index 0.
      System.arraycopy(timestamps, 0, timestamps, 1, timestamps.length - 1);
      System.arraycopy(values, 0, values, 1, values.length - 1);
      values[0] = value;
      // Milliseconds become seconds so that timestamps match timeSpan and scanSpan.
      timestamps[0] = ((double) time) / 1000.0;

      // updateRange must run first, because buildLines scales with minValue and maxValue.
      updateRange();
      buildLines();

      invalidate();
   }
}
