/*
 * Expandable list adapter that shows heart rate records grouped under string titles, where each
 * title in the groups list keys its list of HeartRateRecord in the children map. Group rows show
 * the title in bold with an optional subtitle; child rows show an icon picked by record type, the
 * creation time, the note, the BPM and the oxygen value. Child views are recycled through a
 * ViewHolder kept as the view's tag, and group and child ids are simply their positions.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.heartrate.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class HeartRateListAdapter extends BaseExpandableListAdapter {
    private HostActivity context;
    private List<String> groups;
    /**
     * Keyed by the group title strings from groups, so every title must have an entry here or
     * lookups fail.
     */
    private HashMap<String, List<HeartRateRecord>> childrenByGroup;
    private SimpleDateFormat timeFormat;
    /**
     * Empty after construction; getGroupView reads it by group position only once it has elements.
     */
    private ArrayList groupSubtitles;

    /**
     * Raw lists are stored as they are, so later changes to them show on the next redraw.
     */
    public HeartRateListAdapter(
            HostActivity context,
            ArrayList groups,
            HashMap children) {

        this.context = context;
        this.groups = groups;
        this.childrenByGroup = children;

        groupSubtitles = new ArrayList();

        // use the locale date format, with custom time part:
        final String datePattern = ((SimpleDateFormat) DateFormat.getDateFormat(context)).toLocalizedPattern();
        // With a 24-hour device setting a time reads like 19:05:30; otherwise it reads like 07:05
        // PM, without seconds.
        final String timePattern = (DateFormat.is24HourFormat(context)) ? " HH:mm:ss" : " hh:mm aa";
        timeFormat = new SimpleDateFormat(datePattern + timePattern);
    }

    @Override
    public final Object getChild(int itemPos, int childPos) {
        // Maps the group position to its title, then the title to its child list; a title missing
        // from the map gives null and a NullPointerException.
        return childrenByGroup.get(groups.get(itemPos)).get(childPos);
    }

    @Override
    public final long getChildId(int itemPos, int childPos) {
        // Ids are positions within a group, not record identities, which matches hasStableIds
        // returning false.
        return childPos;
    }

    @Override
    public final View getChildView(
            int itemPos, final int childPos, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A fresh view is inflated and its subviews cached once; a recycled view reuses the cached
        // holder and skips findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.item_data, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.imageIcon);
            holder.timeView = (TextView) convertView.findViewById(R.id.itemTime);
            holder.noteView = (TextView) convertView.findViewById(R.id.itemNote);
            holder.bpmView = (TextView) convertView.findViewById(R.id.itemBPM);
            holder.valueView = (TextView) convertView.findViewById(R.id.itemValue);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HeartRateRecord item = (HeartRateRecord) getChild(itemPos, childPos);

        if (item != null) {
            // A type outside these five cases sets no icon, so the row keeps whatever image the
            // recycled view last showed.
            switch (item.type) {
                case "general":
                    holder.icon.setImageResource(R.drawable.ic_general);
                    break;
                case "st_before_ex":
                    holder.icon.setImageResource(R.drawable.ic_before_ex);
                    break;
                case "st_after_ex":
                    holder.icon.setImageResource(R.drawable.ic_after_ex);
                    break;
                case "st_rest":
                    holder.icon.setImageResource(R.drawable.ic_resting);
                    break;
                case "st_heavy_ex":
                    holder.icon.setImageResource(R.drawable.ic_heavy);
                    break;
            }

            Date itemDate = new Date(item.timeCreated);
            holder.timeView.setText(timeFormat.format(itemDate));
            holder.noteView.setText(item.note);
            // INVISIBLE rather than GONE keeps the note's space, so rows with and without notes
            // keep the same layout.
            holder.noteView.setVisibility((item.note.length() == 0) ? View.INVISIBLE : View.VISIBLE);
            // A result of 72 shows as "72 BPM"; the oxygen value below is shown as bare text.
            holder.bpmView.setText(item.result + " BPM");
            holder.valueView.setText("" + item.oxygen);
        }

        return convertView;
    }

    @Override
    public final int getChildrenCount(int itemPos) {
        // Returns 0 when either collection is null or empty, so the list can render before data
        // arrives.
        if (childrenByGroup != null && groups != null) {
            if (childrenByGroup.size() > 0 && groups.size() > 0) {
                return this.childrenByGroup.get(this.groups.get(itemPos)).size();
            }
        }

        return 0;
    }

    @Override
    public final Object getGroup(int itemPos) {
        return this.groups.get(itemPos);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int itemPos) {
        return itemPos;
    }

    @Override
    public final View getGroupView(
            int itemPos, boolean isExpanded, View convertView, ViewGroup parent) {

        String groupTitle = (String) getGroup(itemPos);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.item_date_head, null);
        }

        TextView headTextView =
            convertView.findViewById(R.id.itemDateHeadText);

        // Set on every bind, since a recycled header may come from any group.
        headTextView.setTypeface(null, Typeface.BOLD);
        headTextView.setText(groupTitle);

        String subtitle = "";

        // With no subtitles stored, the subtitle view is cleared to empty text rather than keeping
        // an old value.
        if (0 < groupSubtitles.size()) {
            subtitle = (String) groupSubtitles.get(itemPos);
        }

        TextView subHeadTextView =
            convertView.findViewById(R.id.itemDateSubHeadText);

        subHeadTextView.setText(subtitle);

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int itemPos, int childPos) {
        return true;
    }

    /**
     * Holds the child row's subviews so recycled rows can be rebound without looking them up
     * again.
     */
    final class ViewHolder {
        ImageView icon;
        TextView timeView;
        TextView noteView;
        TextView bpmView;
        TextView valueView;

        private HeartRateListAdapter adapter = HeartRateListAdapter.this;
    }
}
