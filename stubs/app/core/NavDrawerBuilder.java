// Stand-in for the navigation-drawer library's builder: builds a plain ListView drawer over the activity's content.
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drawer as a scrim-coloured FrameLayout added over android.R.id.content, holding a
 * ListView panel of panelWidth at the start edge. withActivity has to come before withDefaults and
 * build, and the public fields have to be set before build. A tap on an item makes a selectable
 * one bold through the adapter's selected position, then hands the item to the click listener. A
 * tap on the scrim beside the panel closes the drawer. With the toggle and a toolbar set, the
 * navigation button shows three bars in the theme's textColorPrimary and opens or closes the
 * drawer. Unlike the library's drawer, which slides in within a DrawerLayout and can be swiped
 * open, this one shows and hides at once, with no swipe.
 */
public final class NavDrawerBuilder {
    /** With withToolbarToggle, its navigation button opens and closes the drawer. */
    public AppToolbar toolbar;
    /** Position of the item marked at the start; -1 for none. */
    public int selectedItem = -1;
    public List<DrawerItem> drawerItems;
    /**
     * The activity's saved state. The drawer keeps none of its own there (the activity saves
     * nothing for it), so it always starts closed.
     */
    public Bundle savedInstance;

    private Activity activity;
    private boolean toolbarToggle;
    private int panelWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int scrimColor = Color.TRANSPARENT;
    private NavDrawer.OnItemClickListener itemClickListener;
    private NavDrawer.DrawerListener drawerListener;

    public NavDrawerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** The usual look: the panel the screen width less 56dp, at most 320dp, over a dimmed screen. */
    public NavDrawerBuilder withDefaults() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        panelWidth = (int) Math.min(metrics.widthPixels - 56 * metrics.density, 320 * metrics.density);
        scrimColor = 0x99000000;
        return this;
    }

    public NavDrawerBuilder withToolbarToggle() {
        toolbarToggle = true;
        return this;
    }

    public NavDrawerBuilder withOnDrawerItemClickListener(NavDrawer.OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public NavDrawerBuilder withOnDrawerListener(NavDrawer.DrawerListener listener) {
        drawerListener = listener;
        return this;
    }

    /** Adds the closed drawer on top of the activity's content view. */
    public NavDrawer build() {
        final List<DrawerItem> items = drawerItems != null ? drawerItems : new ArrayList<DrawerItem>();
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(scrimColor);
        overlay.setVisibility(View.GONE);

        ListView panel = new ListView(activity);
        TypedArray theme = activity.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        panel.setBackgroundColor(theme.getColor(0, Color.WHITE));
        theme.recycle();
        // Lines only where a DividerItem stands.
        panel.setDivider(null);
        final ItemAdapter adapter = new ItemAdapter(activity, items, selectedItem);
        panel.setAdapter(adapter);
        overlay.addView(panel, new FrameLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final NavDrawer drawer = new NavDrawer(overlay, panel, drawerListener);
        // A tap beside the panel closes the drawer.
        overlay.setOnClickListener(v -> drawer.close());
        panel.setOnItemClickListener((parent, view, position, id) -> {
            DrawerItem item = items.get(position);
            if (item.selectable) {
                adapter.selected = position;
                adapter.notifyDataSetChanged();
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position, item);
            }
        });
        if (toolbarToggle && toolbar != null) {
            TypedArray colors = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            toolbar.setNavigationIcon(new ToggleIcon(toolbar.getContext(), colors.getColor(0, Color.WHITE)));
            colors.recycle();
            toolbar.setNavigationOnClickListener(v -> {
                if (drawer.isOpen()) {
                    drawer.close();
                } else {
                    drawer.open();
                }
            });
        }
        return drawer;
    }

    /** The rows: text with the item's icon before it; a divider is a thin line. */
    private static final class ItemAdapter extends BaseAdapter {
        private final Context context;
        private final List<DrawerItem> items;
        int selected;

        ItemAdapter(Context context, List<DrawerItem> items, int selected) {
            this.context = context;
            this.items = items;
            this.selected = selected;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).identifier;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            DrawerItem item = items.get(position);
            return item.enabled && !(item instanceof DividerItem);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof DividerItem ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DrawerItem item = items.get(position);
            float density = context.getResources().getDisplayMetrics().density;
            if (item instanceof DividerItem) {
                View line = convertView != null ? convertView : new View(context);
                line.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
                line.setBackgroundColor(0x40808080);
                return line;
            }
            TextView row = convertView != null ? (TextView) convertView : new TextView(context);
            row.setText(item.nameRes != 0 ? context.getString(item.nameRes) : item.name);
            row.setTextSize(item instanceof SecondaryItem ? 14 : 16);
            row.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * density));
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            row.setAlpha(isEnabled(position) ? 1f : 0.4f);
            IconicDrawable icon = null;
            if (item.icon != null) {
                icon = new IconicDrawable(context).icon(item.icon).color(row.getCurrentTextColor());
                icon.sizeX = icon.sizeY = (int) (24 * density);
            }
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            row.setCompoundDrawablePadding((int) (32 * density));
            return row;
        }
    }

    /** The toggle's three bars. */
    private static final class ToggleIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ToggleIcon(Context context, int color) {
            paint.setColor(color);
            size = (int) (24 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float thickness = b.height() / 12f;
            for (int i = 0; i < 3; i++) {
                float centre = b.top + b.height() * (0.25f + 0.25f * i);
                canvas.drawRect(b.left + b.width() / 8f, centre - thickness / 2, b.right - b.width() / 8f, centre + thickness / 2, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
