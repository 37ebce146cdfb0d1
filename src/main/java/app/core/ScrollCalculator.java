/*
 * Estimates scrollbar offset, extent and range for a list from its first and last laid-out child
 * views. Each of the three methods returns 0 when there are no children or no items, or when
 * either view is null. The item count is previousCount minus removedCount during pre-layout, and
 * itemCount otherwise. When k is false, the results are counted in items. When k is true, they are
 * in pixels, using the average size of the laid-out items. The factory method builds a scroll
 * state from the shared state holder.
 */
package app.core;

import android.view.View;

public final class ScrollCalculator implements Factory
{
	public ScrollStateHolder state;
	
	ScrollCalculator()
	{
		
	}
	
	public static int computeOffset(RecyclerList.LayoutInfo l, OrientationHelper h, View left, View right, RecyclerList.ScrollItems s, boolean k, boolean t)
	{
		if (s.getChildCount() != 0){int i=l.preLayout ? l.previousCount -l.removedCount : l.itemCount; if (! (i==0 || left==null || right==null)){
	    	int minPosition = Math.min(RecyclerList.ScrollItems.getPosition(left), RecyclerList.ScrollItems.getPosition(right));
	    	int maxPosition = Math.max(RecyclerList.ScrollItems.getPosition(left), RecyclerList.ScrollItems.getPosition(right));
	    	// When t is true, the method counts the items after the larger position; otherwise it
	    	// counts the items before the smaller one.
	    	int directionDelta = t ? Math.max(0, (l.preLayout ? l.previousCount -l.removedCount : l.itemCount) - maxPosition - 1) : Math.max(0, minPosition);
	    	if (!k){ 
				return directionDelta; }
	    	float laidOutArea = Math.abs(h.getDecoratedEnd(right) - h.getDecoratedStart(left));
	    	int defaultItemsInLaidOutArea = Math.abs(RecyclerList.ScrollItems.getPosition(left) - RecyclerList.ScrollItems.getPosition(right)) + 1;
	    	float avgSizePerRow = laidOutArea / defaultItemsInLaidOutArea;
	    	// For example, positions 10 to 14 spanning 500 px give 100 px per item. With t false
	    	// and left starting 30 px above the padding, the result is 10*100+30 = 1030.
	    	int offset = Math.round(directionDelta * avgSizePerRow + (h.getStartAfterPadding() - h.getDecoratedStart(left)));
	    	return offset;
		}
		}
		return 0;
	}
	
	public static int computeExtent(RecyclerList.LayoutInfo l, OrientationHelper h, View left, View right, RecyclerList.ScrollItems s, boolean k)
	{
		if (s.getChildCount() !=0){int i=l.preLayout ? l.previousCount -l.removedCount : l.itemCount; if (! (i==0 || left==null || right==null)){
	    	if (!k){
	    		// In item mode, the extent is the number of visible positions, counting both ends:
	    		// positions 10 and 14 give 5.
	    		return Math.abs(RecyclerList.ScrollItems.getPosition(left) - RecyclerList.ScrollItems.getPosition(right)) + 1;
			}
	    	int laidOutArea = h.getDecoratedEnd(right)
				- h.getDecoratedStart(left);
	    	// The laid-out length is capped at the space between the paddings.
	    	return Math.min(h.getEndAfterPadding() - h.getStartAfterPadding(), laidOutArea);
		}
		}
		return 0;
	}
	
	public static int computeRange(RecyclerList.LayoutInfo l, OrientationHelper h, View left, View right, RecyclerList.ScrollItems s, boolean k)
	{
		if (s.getChildCount() !=0){int i=l.preLayout ? l.previousCount -l.removedCount : l.itemCount; if (! (i==0 || left==null || right==null)){
	    	if (!k) { return l.preLayout ?l.previousCount -l.removedCount : l.itemCount; }
	    	float laidOutArea = 
	    		h.getDecoratedEnd(right) - h.getDecoratedStart(left);
	    	int defaultItemsInLaidOutArea = Math.abs(RecyclerList.ScrollItems.getPosition(left) - RecyclerList.ScrollItems.getPosition(right)) + 1;
	    	float avgSizePerRow = laidOutArea / defaultItemsInLaidOutArea;
	    	// This continues the same example: with 50 items at 100 px each, the range is 5000.
	    	int calculatedRange = 
	    		(int) (avgSizePerRow * (l.preLayout ?l.previousCount -l.removedCount : l.itemCount));
	    	return calculatedRange;
		}
		}
		return 0;
	}
	
	@Override
	public final Object createState()
	{
		// state must be set before this call, because its value seeds the new state.
		ScrollStateHolder holder = state;
		return (ScrollState) new ScrollStateImpl(holder.value);
	}
	
	
}
