/*
 * Loads heart-rate records on a background thread and groups them by calendar month. load stores
 * the listener and starts a LoadTask with the filter. The task replaces the loader's items,
 * allItems, headers and groups, then hands the results to the listener on the main thread. The
 * fields are shared between the loader and the task, so a load that is still running rewrites them
 * in place.
 */
package app.core;

import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class MonthGroupLoader implements Loader {

    final PromoModel.DataManager source;

    /**
     * Month labels in the order they first appear in the record list; each one is a key into
     * groups.
     */
    ArrayList headers;
    HashMap<String, List<HeartRateRecord>> groups;
    /**
     * At most the first seven records of allItems.
     */
    ArrayList<HeartRateRecord> items;

    ArrayList<HeartRateRecord> allItems;

    GroupListener listener;

    public MonthGroupLoader(PromoModel.DataManager source) {
        this.headers = new ArrayList();
        this.groups = new HashMap<>();
        this.items = new ArrayList<>();
        this.allItems = new ArrayList<>();

        this.source = source;
    }

    @Override
    public final void load(GroupListener listener, String filter) {
        // A later load call replaces the listener, and the listener is read only when the task
        // finishes.
        this.listener = listener;
        LoadTask task = new LoadTask();
        task.execute(new String[]{filter});
    }

    final class LoadTask extends AsyncTask {

        private MonthGroupLoader owner;

        private boolean loaded = false;

        private LoadTask() {
            this.owner = MonthGroupLoader.this;
        }

        @Override
        protected final Object doInBackground(Object[] p) {
            // The filter is the single element wrapped by load.
            final String[] params = (String[]) p;
            this.owner.items = new ArrayList();
            this.owner.allItems = new ItemSource(owner.source.historyDatabase).query(params[0]);
            // Copies up to the first seven records; for example, 10 records give items of size 7,
            // and 3 give size 3.
            for (int i = 0; i < owner.allItems.size(); i++) {
                if (i < 7) {
                    this.owner.items.add(owner.allItems.get(i));
                } else {
                    break;
                }
            }
            this.owner.headers = new ArrayList();
            this.owner.groups = new HashMap();
            //group items
            if (owner.allItems.size() > 0) {
                HashMap groups = new HashMap();
                // Labels are written as the full month name and year in the device's default
                // locale.
                SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
                int prevY = -1;
                int prevM = -1;
                List<HeartRateRecord> list = new ArrayList<>();
                for (int i = 0; i < owner.allItems.size(); i++) {
                    HeartRateRecord record = (HeartRateRecord) owner.allItems.get(i);
                    Calendar c = Calendar.getInstance();
                    Date d = new Date(record.timeCreated);
                    c.setTime(d);
                    int currentMonth = c.get(Calendar.MONTH);

                    int currentY = c.get(Calendar.YEAR);

                    // A new group starts whenever a record's month or year differs from the
                    // previous record's, so each run of records in the same month forms one group.
                    // For example, two records in month A and then one in month B give two
                    // headers, with lists of two and one.
                    if ((currentY != prevY) || (currentMonth != prevM)) {
                        String month = format.format(d);
                        prevY = currentY;
                        prevM = currentMonth;
                        owner.headers.add(month);
                        list = new ArrayList<>();
                        groups.put(month, list);
                    }
                    list.add(record);
                }
                if (groups.size() > 0) {
                    // Copies the groups in header order into the loader's map, which the listener
                    // receives.
                    for (int i = 0; i < owner.headers.size(); i++) {
                        ((HashMap) owner.groups).put(owner.headers.get(i), groups.get(owner.headers.get(i)));
                    }
                }
            }
            loaded = true;
            return loaded;
        }

        @Override
        protected final void onPostExecute(Object res) {
            // onPostExecute runs on the main thread after doInBackground, so it sees the fields
            // written there.
            if (owner.listener != null) {
                owner.listener.onItemsLoaded(owner.items);
                owner.listener.onGroupsLoaded(owner.headers, owner.groups);
            }
        }

        @Override
        protected final void onPreExecute() {
            loaded = false;
        }

        @Override
        protected final void onCancelled() {
            // A cancelled load reports onLoadCancelled instead of delivering any items.
            if (this.owner.listener != null) {
                this.owner.listener.onLoadCancelled();
            }
        }
    }
}
