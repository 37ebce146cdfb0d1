package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The history chart's marker: for a bar, the slot's time text and its low to high heart rate; for
 * a point of the line, the record's time and its SpO2.
 */
public final class HistoryMarkerView extends MarkerView {
    /** One text per bar slot, by slot index. */
    private List<String> values = new ArrayList<>();
    /** One time per line point, by point index. */
    private List<String> valuesSpo2 = new ArrayList<>();

    public HistoryMarkerView(Context context) {
        super(context);
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public void setValuesSpo2(List<String> valuesSpo2) {
        this.valuesSpo2 = valuesSpo2;
    }

    @Override
    public void refreshContent(CandleEntry bar, Model point) {
        if (bar != null) {
            String text = textAt(values, (int) bar.x);
            int low = Math.round(Math.min(bar.low, bar.high));
            int high = Math.round(Math.max(bar.low, bar.high));
            if (high > 0) {
                text += "\n" + (low == high ? high + " BPM" : low + " - " + high + " BPM");
            }
            setText(text);
        } else if (point != null) {
            setText(textAt(valuesSpo2, (int) point.x) + "\nSpO2 " + Math.round(point.y) + "%");
        }
    }

    private static String textAt(List<String> texts, int index) {
        return texts != null && index >= 0 && index < texts.size() ? texts.get(index) : "";
    }
}
