/*
 * Contract for a host view that exposes its visibility, attachment, background drawable and menu
 * view, and setters for size and padding.
 */
package app.core;

import android.graphics.drawable.Drawable;

interface BackgroundHost {
    boolean isVisible();

    boolean isAttached();

    Drawable getBackground();

    void setBackground(Drawable drawable);

    MenuView getMenuView();

    void setSize(int w, int h);

    void setPadding(int start, int top, int end, int bottom);
}
