/*
 * Resolves a theme attribute into a color, a color list, or a color that looks disabled. The two
 * lookup methods load one attribute through a shared one-element array and recycle the typed array
 * in a finally block. getDisabledColor builds on both.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

final class ThemeColors {
	static final int[] STATE_DISABLED;
	private static final ThreadLocal<TypedValue> TYPED_VALUE_TLS;
	static final int[] STATE_PRESSED;
	static final int[] STATE_FOCUSED;
	private static final int[] scratchState;
	static final int[] STATE_CHECKED;
	static final int[] EMPTY_STATE;
	
	public static int getThemeColor(Context context, int attr) {
		scratchState[0] = attr;
		StyledAttributes attributes = new StyledAttributes(context, context.obtainStyledAttributes((AttributeSet) null, scratchState));
		
		int color;
		try {
			// Yields 0 when the attribute has no color value.
			color = attributes.array.getColor(0, 0);
		} finally {
			attributes.array.recycle();
		}
		
		return color;
	}
	
	public static ColorStateList getColorStateList(Context context, int attr) {
		scratchState[0] = attr;
		StyledAttributes attributes = new StyledAttributes(context, context.obtainStyledAttributes((AttributeSet) null, scratchState));
		
		ColorStateList result;
		try {
			ColorStateList colors = attributes.getColorStateList(0);
			result = colors;
		} finally {
			attributes.array.recycle();
		}
		
		return result;
	}
	
	public static int getDisabledColor(Context context, int attr) {
		ColorStateList colors = getColorStateList(context, attr);
		int result;
		// A stateful list already knows its disabled color, and its default color is the fallback
		// when it has no entry for that state.
		if (colors != null && colors.isStateful()) {
			result = colors.getColorForState(STATE_DISABLED, colors.getDefaultColor());
			return result;
		} else {
			// One TypedValue per thread is reused across calls instead of allocating a new one
			// each time.
			TypedValue value = (TypedValue) TYPED_VALUE_TLS.get();
			if (value == null) {
				value = new TypedValue();
				TYPED_VALUE_TLS.set(value);
			}
			
			// android.R.attr.disabledAlpha
			context.getTheme().resolveAttribute(16842803, value, true);
			float disabledAlpha = value.getFloat();
			int color = getThemeColor(context, attr);
			// The theme color's alpha is scaled by the theme's disabled alpha. For example, alpha
			// 255 with 0.5 gives round(127.5) = 128, which then replaces the color's alpha byte
			// while red, green and blue stay the same.
			int alpha = Math.round((float) Color.alpha(color) * disabledAlpha);
			if (alpha >= 0 && alpha <= 255) {
				result = color & 16777215 | alpha << 24;
				return result;
			} else {
				throw new IllegalArgumentException("alpha must be between 0 and 255.");
			}
		}
	}
	
	static {
		STATE_DISABLED = new int[]{-16842910};
		STATE_FOCUSED = new int[]{16842908};
		STATE_PRESSED = new int[]{16842919};
		STATE_CHECKED = new int[]{16842912};
		EMPTY_STATE = new int[0];
		TYPED_VALUE_TLS = new ThreadLocal();
		scratchState = new int[1];
	}
}
