/*
 * Checks a HistoryDatabase round trip under Robolectric. Two records go in, one through the
 * field-by-field insertRecord overload and one through a HeartRateRecord, and the list, count,
 * type filter, last-result and waveform queries are read back against them.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

    /** The singleton outlives a test; each test opens its own application's database. */
    @Before
    public void freshDatabase() {
        // The field is found by the name "instance", so renaming it in HistoryDatabase breaks this
        // setup.
        org.robolectric.util.ReflectionHelpers.setStaticField(HistoryDatabase.class, "instance", null);
    }

    /**
     * Deterministic samples, sin(i/3) for i from 0 to n-1, so wave(20) built twice compares equal
     * as a list.
     */
    private static ArrayList<Double> wave(int n) {
        ArrayList<Double> w = new ArrayList<>();
        for (int i = 0; i < n; i++) w.add(Math.sin(i / 3.0));
        return w;
    }

    @Test
    public void storesRecordsAndReadsThemBack() {
        HistoryDatabase db = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        long first = db.insertRecord(now - 3000, now - 3000, "rest", 62, 97, "morning", wave(20));
        // The asserts below show 88 is read back as result, 95 as oxygen and "after run" as note.
        long second = db.insertRecord(new HeartRateRecord(88, 95, now - 1000, now - 1000, "after run", "after", wave(5)));

        List<HeartRateRecord> all = db.getAllHistory();
        assertEquals(2, all.size());
        assertEquals(second, all.get(0).id); // newest first
        assertEquals(88, all.get(0).result);
        assertEquals("after run", all.get(0).note);
        assertEquals(first, all.get(1).id);
        assertEquals(97, all.get(1).oxygen);
        assertEquals(2, db.getRecentHistory().size());
        assertEquals(2, db.getTodayCount());

        List<HeartRateRecord> rest = db.getHistoryByType("rest");
        assertEquals(1, rest.size());
        assertEquals(62, rest.get(0).result);
        assertEquals(2, db.getHistoryByType("").size()); // no filter

        HeartRateRecord last = db.getLastResult();
        assertEquals(88, last.result);
        assertEquals(95, last.oxygen);

        assertEquals(wave(20), db.getWaveform(first));
        assertNull(db.getWaveform(second)); // ten samples or fewer count as none
    }
}
