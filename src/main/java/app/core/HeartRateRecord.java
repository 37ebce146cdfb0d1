package app.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the "history" table: a measurement's heart rate (result, bpm), SpO2 (oxygen), the
 * state tag (type), the note and the normalised waveform. Id -1 marks a result never saved.
 */
public final class HeartRateRecord implements Serializable {
    public long id = -1;
    public long timeCreated;
    public long timeTested;
    public String type;
    public int result;
    public int oxygen;
    public String note;
    public ArrayList<Double> waveform;

    public HeartRateRecord() {
    }

    public HeartRateRecord(int result, int oxygen, long timeTested, long timeCreated, String note, String type, ArrayList<Double> waveform) {
        this.result = result;
        this.oxygen = oxygen;
        this.timeTested = timeTested;
        this.timeCreated = timeCreated;
        this.note = note;
        this.type = type;
        this.waveform = waveform;
    }
}
