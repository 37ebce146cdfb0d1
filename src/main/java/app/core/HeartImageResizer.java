/*
 * Stops the heart image's animation and resets it to a square whose side
 * MeasureFragment.getDpMargin computes for the fragment.
 */
package app.core;

import android.widget.RelativeLayout;

import com.garteno.heartrate.view.impl.MeasureFragment;

public final class HeartImageResizer implements Runnable
{
    private MeasureFragment fragment;

    public HeartImageResizer(final MeasureFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        if (this.fragment.heartImg != null)
        {
            this.fragment.heartImg.clearAnimation();
            // Assumes the image sits in a RelativeLayout. Null params, for example before the view
            // is attached to a parent, skip the resize.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.fragment.heartImg.getLayoutParams();
            if (layoutParams != null)
            {
                layoutParams.width = MeasureFragment.getDpMargin(this.fragment);
                layoutParams.height = MeasureFragment.getDpMargin(this.fragment);
                // Setting the params again triggers a new layout pass, and invalidate forces a
                // redraw of the un-animated image.
                this.fragment.heartImg.setLayoutParams(layoutParams);
                this.fragment.heartImg.invalidate();
            }
        }
    }
}
