/*
 * Painter that draws the bounds as a rounded rectangle with the same corner radius on both axes,
 * using the caller's paint.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

final class RoundRectDrawer implements ShadowedRoundRect.Painter {
	final CardBackgroundImpl delegate;
	
	RoundRectDrawer(CardBackgroundImpl delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public final void draw(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
	}
}
