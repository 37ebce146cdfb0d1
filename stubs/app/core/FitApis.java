// Stand-in for Google Fit's APIs (Fitness.HISTORY_API, Fitness.SENSORS_API); the history is a small in-process store of heart-rate readings.
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FitApis {
    public static final HistoryApi HISTORY_API = new HistoryApi();
    public static final Api SENSORS_API = new Api();

    private FitApis() {
    }

    /** The fitness history: the heart-rate readings put into it, answered by aggregate reads. */
    public static final class HistoryApi extends Api {
        private static final DataSource READINGS = new DataSource(DataType.TYPE_HEART_RATE_BPM);
        private static final DataSource SUMMARIES = new DataSource(DataType.AGGREGATE_HEART_RATE_SUMMARY);
        private final List<DataPoint> readings = new ArrayList<>();

        private HistoryApi() {
        }

        /** Stores one heart-rate reading (bpm) taken at timeMillis. */
        public synchronized void insert(long timeMillis, float bpm) {
            readings.add(new DataPoint(READINGS, timeMillis, timeMillis, bpm));
        }

        /**
         * Splits the request's time range into buckets of the request's length. Each bucket that
         * holds readings gets one data set with one summary point (average, max, min) that spans
         * from its first to its last reading; buckets without readings are left out.
         */
        synchronized ReadResult aggregate(AggregateRequest request) {
            List<Bucket> buckets = new ArrayList<>();
            if (request.inputType == DataType.TYPE_HEART_RATE_BPM) {
                List<DataPoint> sorted = new ArrayList<>(readings);
                Collections.sort(sorted, (a, b) -> Long.compare(a.getStartTime(TimeUnit.MILLISECONDS),
                        b.getStartTime(TimeUnit.MILLISECONDS)));
                for (long bucketStart = request.startMillis; bucketStart < request.endMillis; bucketStart += request.bucketMillis) {
                    long bucketEnd = Math.min(bucketStart + request.bucketMillis, request.endMillis);
                    DataPoint summary = summarise(sorted, bucketStart, bucketEnd);
                    if (summary != null) {
                        List<DataSet> dataSets = new ArrayList<>();
                        dataSets.add(new DataSet(Collections.singletonList(summary)));
                        buckets.add(new Bucket(dataSets));
                    }
                }
            }
            return new ReadResult(buckets, new ArrayList<DataSet>(), new Status(0));
        }

        /** The summary of the readings in [start, end), or null when there are none. */
        private static DataPoint summarise(List<DataPoint> sorted, long start, long end) {
            long first = -1;
            long last = -1;
            float sum = 0;
            float max = -Float.MAX_VALUE;
            float min = Float.MAX_VALUE;
            int count = 0;
            for (DataPoint reading : sorted) {
                long time = reading.getStartTime(TimeUnit.MILLISECONDS);
                if (time < start || time >= end) {
                    continue;
                }
                float bpm = reading.values[0].asFloat();
                if (count == 0) {
                    first = time;
                }
                last = reading.getEndTime(TimeUnit.MILLISECONDS);
                sum += bpm;
                max = Math.max(max, bpm);
                min = Math.min(min, bpm);
                count++;
            }
            if (count == 0) {
                return null;
            }
            return new DataPoint(SUMMARIES, first, last, sum / count, max, min);
        }
    }
}
