// Stand-in for Google Fit's DataReadResult: the buckets of an aggregate read (or plain data sets) and its status.
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.List;

public final class ReadResult implements Result {
    public final List<Bucket> buckets;
    public final List<DataSet> dataSets;
    private final Status status;

    ReadResult(List<Bucket> buckets, List<DataSet> dataSets, Status status) {
        this.buckets = buckets;
        this.dataSets = dataSets;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
