// Stand-in for the card view's background implementation: the corner rectangle its painters share.
package app.core;

import android.graphics.RectF;

final class CardBackgroundImpl {
    final RectF cornerRect = new RectF();
}
