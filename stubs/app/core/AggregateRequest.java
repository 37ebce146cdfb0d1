// Stand-in for Google Fit's DataReadRequest (aggregate form): read one data type summarised into time buckets.
package app.core;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public final class AggregateRequest {
    final DataType inputType;
    final DataType outputType;
    final long bucketMillis;
    final long startMillis;
    final long endMillis;

    private AggregateRequest(Builder builder) {
        this.inputType = builder.inputType;
        this.outputType = builder.outputType;
        this.bucketMillis = builder.bucketMillis;
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
    }

    public static final class Builder {
        private DataType inputType;
        private DataType outputType;
        private long bucketMillis;
        private long startMillis;
        private long endMillis;

        /** Points of inputType are summarised as points of outputType. */
        public Builder aggregate(DataType inputType, DataType outputType) {
            this.inputType = inputType;
            this.outputType = outputType;
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            this.bucketMillis = unit.toMillis(duration);
            return this;
        }

        /** From start (inclusive) to end (exclusive). */
        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        /** The local store has no server to ask, so this changes nothing. */
        public Builder enableServerQueries() {
            return this;
        }

        public AggregateRequest build() {
            if (inputType == null || bucketMillis <= 0 || endMillis < startMillis) {
                throw new IllegalStateException("aggregate type, bucket and time range must be set");
            }
            return new AggregateRequest(this);
        }
    }
}
