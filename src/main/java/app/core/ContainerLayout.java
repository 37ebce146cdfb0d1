/*
 * A RelativeLayout subclass with no behaviour of its own; its three constructors hand every
 * argument to the matching RelativeLayout constructor, so it can be built in code or inflated from
 * XML.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class ContainerLayout extends RelativeLayout {
    public ContainerLayout(Context context) {
        super(context);
    }

    public ContainerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ContainerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
