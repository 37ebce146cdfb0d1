// Stand-in for the card view's rounded-rectangle drawable: only the painter that draws its rectangles.
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

interface ShadowedRoundRect {
    interface Painter {
        void draw(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }
}
