package app.core;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.ArrayList;

/// Legend entries and the layout values used to measure them
public final class Legend extends ComponentBase
{
	/// The legend entries array
	public MarkerStyle[] entries = new MarkerStyle[0];
	
	private boolean calculated = false;
	
	/// Legend position, replaced by the alignment and orientation fields
	@Deprecated
	public final static class LegendPosition
	{
		public final static int OUTSIDE_RIGHT_TOP = 1;
		public final static int OUTSIDE_RIGHT_CENTER = 2;
		public final static int INSIDE_RIGHT = 3;
		public final static int OUTSIDE_LEFT_TOP = 4;
		public final static int OUTSIDE_LEFT_CENTER = 5;
		public final static int INSIDE_LEFT = 6;
		public final static int BELOW_LEFT = 7;
		public final static int BELOW_RIGHT = 8;
		public final static int BELOW_CENTER = 9;
		public final static int ABOVE_LEFT = 10;
		public final static int ABOVE_RIGHT = 11;
		public final static int ABOVE_CENTER = 12;
		public final static int CENTER = 13;
		
		private final static int[] ALL = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
		
		/**
		 * Returns a copy, so callers cannot change ALL.
		 */
		public static int[] values()
		{
			return (int[]) ALL.clone();
		}
		
		protected LegendPosition() 
		{
		}
	}
	
	/// Horizontal alignment
	public final static class HorizontalAlignment
	{
		/// <summary>
		/// Align on the left of the chart.
		/// </summary>
		public final static int LEFT = 1;
		/// <summary>
		/// Align in the center of the chart
		/// </summary>
		public final static int CENTER = 2;
		/// <summary>
		/// Align on the right of the chart
		/// </summary>
		public final static int RIGHT = 3;
		
		private final static int[] ALL = {1, 2, 3};
		
		public static int[] values()
		{
			return (int[]) ALL.clone();
		}
		
		protected HorizontalAlignment() 
		{
		}
	}
	
	/// Vertical alignment
	public final static class VerticalAlignment
	{
		public final static int TOP = 1;
		public final static int CENTER = 2;
		public final static int BOTTOM = 3;
		
		private final static int[] ALL = {1, 2, 3};
		
		public static int[] values()
		{
			return (int[]) ALL.clone();
		}
		
		protected VerticalAlignment() 
		{
		}
	}
	
	/// Legend orientation
	/// 
	/// <see cref="HORIZONTAL"/>
	/// <see cref="VERTICAL"/>
	public final static class Orientation
	{
		/// Legend entries are horizontal to each other
		public final static int HORIZONTAL = 1;
		/// Legend entries are stacked on top of each other
		public final static int VERTICAL = 2;
		
		private final static int[] ALL = {1, 2};
		
		public static int[] values()
		{
			return (int[]) ALL.clone();
		}
		
		protected Orientation()
		{
		}
	}
	
	/// Legend direction
	public final static class LegendDirection
	{
		public final static int LEFT_TO_RIGHT = 1;
		public final static int RIGHT_TO_LEFT = 2;
		
		protected LegendDirection()
		{
		}
	}
	
	/// Legend Form
	public final static class LegendForm
	{
		/// <summary>Avoid drawing a form</summary>
		public final static int NONE = 1;
		public final static int EMPTY = 2;
		public final static int DEFAULT = 3;
		public final static int SQUARE = 4;
		public final static int CIRCLE = 5;
		public final static int LINE = 6;
		
		private final static int[] ALL = {1, 2, 3, 4, 5, 6};
		
		public static int[] values()
		{
			return (int[]) ALL.clone();
		}
		
		protected LegendForm() 
		{
		}
	}
	
	/// The horizontal alignment of the legend
	public int horizontalAlign = HorizontalAlignment.LEFT;
	
	/// The vertical alignment of the legend
	public int verticalAlign = VerticalAlignment.BOTTOM;
    
    /// The orientation of the legend
	public int orientation = Orientation.HORIZONTAL;
    
    /// Flag indicating whether the legend will draw inside the chart or
	/// outside
	public boolean drawInside = false;
    
    /// The direction of the legend
	public int direction = LegendDirection.LEFT_TO_RIGHT;
	
	/// The form/shape of the legend forms.
	public int form = LegendForm.SQUARE;
    
    /// The size of the legend forms/shapes.
	public float formSize = 8f;
    
    /// The line width for forms that consist of lines.
	public float formLineWidth = 3f;
    
    /// Line dash path effect used for shapes that consist of lines.
	private DashPathEffect formDashEffect = null;
	
	/// The space between the legend entries on a horizontal axis, in dp.
	public float xEntrySpace = 6.0f;
	
	/// The space between the legend entries on a vertical axis, in dp.
	private float yEntrySpace = 0f;
    
    /// The space between a form and its label, in dp.
	public float formToTextSpace = 5.0f;
	
	/// the spacing between the legend entry stacks, in dp
	public float stackSpace = 3.0f;
	
	/// The maximum relative size out of the whole chart view.
	public float maxSizePercent = 0.95f;
    
    /// the total width or height of the legend in pixels
	public float neededWidth = 0f;
	/**
	 * After computeSize both sizes include xOffset and yOffset.
	 */
	public float neededHeight = 0f;
	
	/// the max height of all the labels text
	private float maxLabelHeight = 0f;
	
	/// widest label plus widest form plus the form-to-text space
	private float totalWidth = 0f;
	private boolean wordWrapEnabled = false;
	
	/// the label sizes
	public ArrayList /*PooledPoint*/ entrySizes = new ArrayList(16);
	
	/// the line break flags
	public ArrayList lineBreakFlags = new ArrayList(16);
	
	/// the line sizes
	public ArrayList /*PooledPoint*/ lineSizes = new ArrayList(16);
	
	/// constructor
	public Legend() 
	{
		// default offsets
		this.textSize = DisplayUtils.dpToPx(10f);
		// The offsets are stored in pixels, converted once here.
		this.xOffset = DisplayUtils.dpToPx(5f);
		this.yOffset = DisplayUtils.dpToPx(3f);
	}
	
	/**
	 * Maps a legacy position onto horizontalAlign, verticalAlign and orientation. Unknown values
	 * leave those three unchanged.
	 */
	@Deprecated
	public final void setLegendPosition(int value) 
	{
		switch(value)
		{
			case LegendPosition.OUTSIDE_LEFT_TOP:
			case LegendPosition.OUTSIDE_LEFT_CENTER:
			case LegendPosition.INSIDE_LEFT:
			{
				horizontalAlign = HorizontalAlignment.LEFT;
				// Only the CENTER variant centres vertically; INSIDE_LEFT and OUTSIDE_LEFT_TOP
				// both align to the top.
				verticalAlign = (value == LegendPosition.OUTSIDE_LEFT_CENTER)
						? VerticalAlignment.CENTER
						: VerticalAlignment.TOP;
				orientation = Orientation.VERTICAL;
				break;
			}
			case LegendPosition.OUTSIDE_RIGHT_TOP:
			case LegendPosition.OUTSIDE_RIGHT_CENTER:
			case LegendPosition.INSIDE_RIGHT:
			{
				horizontalAlign = HorizontalAlignment.RIGHT;
				verticalAlign = (value == LegendPosition.OUTSIDE_RIGHT_CENTER)
						? VerticalAlignment.CENTER
						: VerticalAlignment.TOP;
				orientation = Orientation.VERTICAL;
				break;
			}
			case LegendPosition.ABOVE_LEFT:
			case LegendPosition.ABOVE_RIGHT:
			case LegendPosition.ABOVE_CENTER:
			{
				horizontalAlign = (value == LegendPosition.ABOVE_LEFT)
					? HorizontalAlignment.LEFT
					: (value == LegendPosition.ABOVE_RIGHT)
					  ? HorizontalAlignment.RIGHT
					  : HorizontalAlignment.CENTER;
				verticalAlign = VerticalAlignment.TOP;
				orientation = Orientation.HORIZONTAL;
				break;
			}
			case LegendPosition.BELOW_LEFT:
			case LegendPosition.BELOW_RIGHT:
			case LegendPosition.BELOW_CENTER:
			{
				horizontalAlign = (value == LegendPosition.BELOW_LEFT)
					? HorizontalAlignment.LEFT
					: (value == LegendPosition.BELOW_RIGHT)
					  ? HorizontalAlignment.RIGHT
					  : HorizontalAlignment.CENTER;
				verticalAlign = VerticalAlignment.BOTTOM;
				orientation = Orientation.HORIZONTAL;
				break;
			}
			case LegendPosition.CENTER:
			{
				horizontalAlign = HorizontalAlignment.CENTER;
				verticalAlign = VerticalAlignment.CENTER;
				orientation = Orientation.VERTICAL;
				break;
			}
			default:
				break;
		}
		
		// This runs for every value, so any position other than INSIDE_LEFT or INSIDE_RIGHT,
		// unknown ones included, turns drawInside off.
		drawInside = (value == LegendPosition.INSIDE_LEFT
					  || value == LegendPosition.INSIDE_RIGHT);
	}
	
	/**
	* Calculate the dimensions of the Legend, including its offsets.
	*
	* @param labelpaint - the paint to measure the labels
	* @param viewPortHandler - contains information about the dimensions of the
	*                        chart
	*/
	public final void computeSize(Paint labelpaint, ZoomMatrix viewPortHandler)
	{
		// Sizes are kept in dp and converted to pixels on each call; an entry whose size is NaN
		// uses formSize.
		float formScale = DisplayUtils.dpToPx(formSize);
		float stackSpacePx = DisplayUtils.dpToPx(stackSpace);
		float formToTextSpacePx = DisplayUtils.dpToPx(formToTextSpace);
		float xEntrySpacePx = DisplayUtils.dpToPx(xEntrySpace);
		float yEntrySpacePx = DisplayUtils.dpToPx(yEntrySpace);
		MarkerStyle[] legendEntries = entries;
		int count = legendEntries.length;
		
		float maxLabelWidth = 0f;
		float maxFormSize = 0f;
		float formToTextGap = DisplayUtils.dpToPx(formToTextSpace);
		
		for (MarkerStyle entry : entries)
		{
			// The largest form counts even for entries without a label.
			float d = DisplayUtils.dpToPx(Float.isNaN(entry.size) ? formSize : entry.size);
			
			if (d > maxFormSize)
				maxFormSize = d;
			
			String label = entry.label;
			
			if (label == null)
				continue;
			
			float len = (float) DisplayUtils.getTextWidth(labelpaint, label);
			
			if (len > maxLabelWidth) 
				maxLabelWidth = len;
		}
		
		// All parts are in pixels here. For example, a widest label of 40, a largest form of 8 and
		// a gap of 5 give 53.
		totalWidth = maxLabelWidth + maxFormSize + formToTextGap;
		
		float maxEntryHeight = 0f;
		
		for (MarkerStyle entry : entries)
		{
			String label = entry.label;
			
			if (label == null)
				continue;
			
			float l = DisplayUtils.getTextHeight(labelpaint, label);
			if (l > maxEntryHeight)
				maxEntryHeight = l;
		}
		
		maxLabelHeight = maxEntryHeight;
		
		switch (orientation)
		{
			case Orientation.VERTICAL:
			{
				float maxWidth = 0f;
				float maxHeight = 0f;
				float requiredWidth = 0f;
				float labelLineHeight = DisplayUtils.getFontHeight(labelpaint);
				boolean wasStacked = false;
				
				// Entries with a null label are grouped forms that share a line with the next
				// labelled entry. While wasStacked is set, requiredWidth carries across them.
				for (int i = 0; i < count; i++) 
				{
					MarkerStyle e = legendEntries[i];
					boolean drawingForm = e.form != LegendForm.NONE;
					float size = Float.isNaN(e.size)
							? formScale
							: DisplayUtils.dpToPx(e.size);
					String label = e.label;
					
					if (!wasStacked) 
						requiredWidth = 0f;
					
					if (drawingForm) 
					{
						if (wasStacked) 
							requiredWidth += stackSpacePx;
						requiredWidth += size;
					}
					
					// grouped forms have null labels
					if (label != null) 
					{
						// The form gap is added only for a form drawn directly before its own
						// label, not after a stack.
						if (drawingForm && !wasStacked)
							requiredWidth += formToTextSpacePx;
						else if (wasStacked) 
						{
							// a stack ends here, the label starts a new line
							maxWidth = Math.max(maxWidth, requiredWidth);
							maxHeight += labelLineHeight + yEntrySpacePx;
							requiredWidth = 0f;
							wasStacked = false;
						}
						
						requiredWidth += (float) DisplayUtils.getTextWidth(labelpaint, label);
						
						// The last entry adds no height.
						if (i < count - 1)
							maxHeight += labelLineHeight + yEntrySpacePx;
					}
					else 
					{
						// grouped forms
						wasStacked = true;
						requiredWidth += size;
						
						// the space between the grouped forms
						if (i < count - 1)
							requiredWidth += stackSpacePx;
					}
					// The running maximum is taken after every entry, so a trailing stack with no
					// label is still counted.
					maxWidth = Math.max(maxWidth, requiredWidth);
				}
				
				neededWidth = maxWidth;
				neededHeight = maxHeight;
				break;
			}
			case Orientation.HORIZONTAL:
			{
				float labelLineHeight = DisplayUtils.getFontHeight(labelpaint);
				float labelLineSpacing = DisplayUtils.getLineSpacing(labelpaint) + yEntrySpacePx;
				viewPortHandler.contentRect.width();
				float maxLineWidth = 0f;
				float currentLineWidth = 0f;
				float requiredWidth = 0f;
				int stackedStartIndex = -1;
				
				// The lists are rebuilt on each call. entrySizes is read by entry index, so
				// exactly one size is added per entry, a zero size for a null label.
				lineBreakFlags.clear();
				entrySizes.clear();
				lineSizes.clear();
				
				for (int i = 0; i < count; i++)
				{
					MarkerStyle e = legendEntries[i];
					boolean drawingForm = e.form != LegendForm.NONE;
					float size = Float.isNaN(e.size)
							? formScale
							: DisplayUtils.dpToPx(e.size);
					String label = e.label;
					
					// One flag per entry, kept in step with entrySizes.
					lineBreakFlags.add(Boolean.valueOf(false));
					
					// Inside a stack, the next form starts after the stack so far plus
					// stackSpacePx; otherwise it starts at 0.
					float left = stackedStartIndex == -1 
							? 0f 
							: requiredWidth + stackSpacePx;
					
					if (label != null) 
					{
						entrySizes.add(DisplayUtils.getTextSize(labelpaint, label));
						// Label width plus the form and its gap. For example, a 30px label, an 8px
						// form and a 5px gap give 43px.
						requiredWidth = (drawingForm ? formToTextSpacePx + size : 0f)
								+ left + ((PooledPoint) entrySizes.get(i)).x;
					}
					else 
					{
						entrySizes.add(PooledPoint.obtain(0f, 0f));
						requiredWidth = left + (drawingForm ? size : 0f);
						
						if (stackedStartIndex == -1) 
						{
							// a stack of grouped forms starts here
							stackedStartIndex = i;
						}
					}
					
					// Width joins the line only at a labelled entry or at the last entry, so a
					// stack is counted once, together with the label that follows it.
					if (label != null || i == count - 1) 
					{
						// xEntrySpacePx goes between entries, never before the first one on a
						// line.
						currentLineWidth += (currentLineWidth == 0f ? 0f : xEntrySpacePx) + requiredWidth;
						
						if (i == count - 1) 
						{
							// Only the last entry records a line, so lineSizes ends with one size,
							// or none when there are no entries.
							lineSizes.add(PooledPoint.obtain(currentLineWidth, labelLineHeight));
							maxLineWidth = Math.max(maxLineWidth, currentLineWidth);
						}
					}
					
					stackedStartIndex = label != null ? -1 : stackedStartIndex;
				}
				
				neededWidth = maxLineWidth;
				// n lines take n heights and n - 1 spacings. With one line this is just
				// labelLineHeight; with none it is 0.
				neededHeight = lineSizes.size() * labelLineHeight
						+ (lineSizes.size() == 0 ? 0 : lineSizes.size() - 1) * labelLineSpacing;
				break;
			}
			default:
				break;
		}
		
		// The offsets are added after the orientation branch, whichever ran.
		neededHeight += yOffset;
		neededWidth += xOffset;
	}
}
