/*
 * Cursor adapter that builds its list and drop-down rows by inflating layout resources. Both
 * layouts start as the one id given to the constructor; dropDownLayout is protected, so a subclass
 * can point drop-down rows at a different layout.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CursorInflaterAdapter extends BaseCursorAdapter {

    protected LayoutInflater inflater;
    private int layout;
    protected int dropDownLayout;

    @Deprecated
    public CursorInflaterAdapter(Context context, int cursorLayout) {
        super(context);
        this.dropDownLayout = cursorLayout;
        this.layout = cursorLayout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // With attachToRoot false, the parent supplies layout params, but the adapter's caller
        // attaches the view.
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public final View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        // Final, so subclasses change drop-down rows only through dropDownLayout.
        return inflater.inflate(dropDownLayout, parent, false);
    }

}
