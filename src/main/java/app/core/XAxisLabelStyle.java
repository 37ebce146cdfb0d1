package app.core;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Axis label settings: label position, sizing limits and range spacing.
 */
public final class XAxisLabelStyle extends AxisBase
{
	public boolean enabled = true;
	
	/**
	 * if set to true, word wrapping the label text is enabled (default: false)
	 */
	private boolean wrapLabels = false;
	private boolean onlyMinMax = false;
	
	/// grid line color
	private int gridColor = Color.GRAY;
	
	/// grid line width
	private float lineWidth = 1f;
	
	/**
	 * extra spacing for `axisMaximum` to be set by the renderer
	 */
	private float spaceMax = 10f;
	
	/**
	 * extra spacing for `axisMinimum` to be set by the renderer
	 */
	private float spaceMin = 10f;
	
	public final static class LabelAlignment
	{
		public final static int CENTER = 1;
			
		protected LabelAlignment()
		{
		}
	}
	
	/// the alignment of the labels
	public int alignment = LabelAlignment.CENTER;
	
	/// the rotated angle of the labels
	private float labelRotation = 0.0f;
	
	/// the maximum width of a label, in dp
	private float maxWidth = Float.POSITIVE_INFINITY;
	
	/// the position of the labels relative to the chart
	public int position;
	
	public final static class LabelPosition
	{
		public final static int TOP = 1;
		
		public final static int BOTTOM = 2;
			
		protected LabelPosition()
		{
		}
	}
	
	public XAxisLabelStyle()
	{
		super();
		this.position = LabelPosition.TOP;
		this.yOffset = 0f;
	}
	
	public XAxisLabelStyle(int position)
	{
		this.position = position;
		this.yOffset = 0f;
	}
	
	/**
	 * Returns the width in pixels needed for the label, limited by the maximum width.
	 */
	public float calcLabelWidth(Paint paint)
	{
		paint.setTextSize(textSize);
		
		// The padding applies on both sides of the label.
		float width = DisplayUtils.getTextWidth(paint, getLabel()) + (getPadding() * 2f);
		float max = maxWidth;
		
		// A positive, finite maxWidth is converted from dp to pixels. Infinity and non-positive
		// values mean no limit.
		if (max > 0f && max != Float.POSITIVE_INFINITY)
			max = DisplayUtils.dpToPx(max);
		
		// The result is never below 0.
		return Math.max(0f, Math.min(width, max > 0.0 ? max : width));
	}
	
	@Override
	public void calcMinMax(float dataMin, float dataMax) 
	{
		float min = customMin ? axisMinimum : dataMin;
		float max = customMax ? axisMaximum : dataMax;
		float range = Math.abs(max - min);
		
		// A zero range widens the bounds by 1 on each side, but range itself stays 0, so no
		// percentage space is added.
		if (range == 0f) 
		{
			max = max + 1f;
			min = min - 1f;
		}
		
		// Update min max as calculated
		if (!customMin) 
	    {
    		// spaceMin and spaceMax are percentages of the range. For example, a range of 50 with
    		// spaceMin 10 lowers the minimum by 5.
    		axisMinimum = min - (range / 100f) * spaceMin;
	    }
		
		if (!customMax) 
	    {
			axisMaximum = max + (range / 100f) * spaceMax;
	    }
		
		// Recomputed from the final bounds, whether they are custom or derived.
		axisRange = Math.abs(axisMaximum - axisMinimum);
	}
}
