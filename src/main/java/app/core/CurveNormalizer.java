/*
 * Turns paired time and value samples into a series on a 0 to 100 scale. computeNormalizedCurve
 * reverses both arrays in place, then computeSeries calls findExtremes to get the time range and
 * maps each later time onto the scale. The arrays and extremes are kept in fields between these
 * calls, so calls on one instance from several threads would overwrite each other's state. The
 * caller's arrays are modified. isAtLeastOreo is a separate platform check.
 */
package app.core;

import android.os.Build;

import java.util.ArrayList;

public final class CurveNormalizer {
   private double windowSize = 32.0D;
   private double maxDuration = 500.0D;
   private double upperBound;
   private double lowerBound;
   private double[] times;
   private double[] values;
   private double upperRange;
   private double maxTime;
   private double minTime;
   private double lowerRange;
   private double scale = 100.0D;

   public final ArrayList<Double> computeNormalizedCurve(double[] times, double[] values) {
      // Empty input in either array gives null, not an empty list. As a precondition, values must
      // be at least as long as times, because later steps index values by the length of times.
      if (times.length > 0 && values.length > 0) {
         new ArrayList<Double>();
         this.upperBound = 0.0D;
         this.lowerBound = 100.0D;
         this.upperRange = 0.0D;
         this.lowerRange = 100.0D;
         this.values = values;
         this.times = times;

         int i;
         double swap;
         double[] array;
         // Both arrays are reversed in place.
         for(i = 0; i < this.values.length / 2; ++i) {
            // Swaps element i with its mirror; for length 5 the loop runs for i = 0 and 1 and
            // leaves index 2 in place.
            swap = this.values[i];
            array = this.values;
            int length = this.values.length;
            array[i] = this.values[length - i - 1];
            this.values[this.values.length - i - 1] = swap;
         }

         for(i = 0; i < this.times.length / 2; ++i) {
            swap = this.times[i];
            array = this.times;
            int length = this.times.length;
            array[i] = this.times[length - i - 1];
            this.times[this.times.length - i - 1] = swap;
         }

         // The reversed arrays are the same objects as the parameters, so times passed here is
         // already in reversed order.
         return this.computeSeries(times);
      } else {
         return null;
      }
   }

   private ArrayList<Double> computeSeries(double[] times) {
      ArrayList<Double> series = new ArrayList<>();
      int length = times.length;
      this.findExtremes(length);
      // The first reversed value, which is the last original one, is the reference the window is
      // measured from.
      double start = this.values[0];

      // Index 0 is skipped, so n samples give at most n - 1 points.
      for(int i = 1; i < length; ++i) {
         // Position of the time within [minTime, maxTime], inverted and scaled to 0..100. A flat
         // signal (one steady rate) has no range and gives a flat line instead of NaN.
         double position = this.maxTime > this.minTime ? (this.times[i] - this.minTime) / (this.maxTime - this.minTime) : 0.0;
         // Example: with minTime 0, maxTime 200 and a time of 50, position is 0.25 and the point
         // is 75. The earliest time maps to 100 and the latest to 0.
         double normalized = this.scale - position * this.scale;
         if ((long)i < length) {
            series.add(normalized);
         }

         // Stop once the value has moved more than the window size away from the first one.
         if (start - this.values[i] > this.windowSize) {
            // The sample that crosses the window has already been added, so it is the last point.
            break;
         }
      }

      return series;
   }

   /**
    * Scans from index 0 for the minimum and maximum time. It stops under the same window rule as
    * computeSeries, so the range covers the samples up to and including the first one that leaves
    * the window. Example: with start 100 and window 32, a value of 60 differs by 40 and ends the
    * scan.
    */
   private void findExtremes(int count) {
      double time = this.times[0];
      this.minTime = time;
      this.maxTime = time;
      double start = this.values[0];

      for(int i = 0; i < count; ++i) {
         time = this.times[i];
         if (time < this.minTime) {
            this.minTime = this.times[i];
         }

         if (this.times[i] > this.maxTime) {
            this.maxTime = this.times[i];
         }

         // Because the test is written as a negated less-or-equal, a NaN difference also ends the
         // scan.
         if (!(start - this.values[i] <= this.windowSize)) {
            break;
         }
      }

   }

   /**
    * True when the SDK level is above 25; the remaining terms compare the release codename.
    */
   public static boolean isAtLeastOreo() {
      return Build.VERSION.SDK_INT > 25 || "".equals(Build.VERSION.CODENAME) || Build.VERSION.CODENAME.startsWith("") || Build.VERSION.CODENAME.startsWith("");
   }
}
