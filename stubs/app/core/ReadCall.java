// Stand-in for Google Fit's history read call: answered from the local history store (FitApis.HISTORY_API).
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class ReadCall extends ApiCall<ReadResult, Api.Client> {
    private final ApiHandle client;
    private final AggregateRequest request;

    public ReadCall(ApiHandle client, AggregateRequest request) {
        this.client = client;
        this.request = request;
    }

    /**
     * The result of the read. The store answers at once, so there is nothing to wait for. A client
     * that is not connected or lacks the history API gets no data and status 17 (API not
     * connected).
     */
    public Result await(TimeUnit unit) {
        if (!client.isConnected() || !client.apis.contains(FitApis.HISTORY_API)) {
            return new ReadResult(new ArrayList<Bucket>(), new ArrayList<DataSet>(), new Status(17));
        }
        return FitApis.HISTORY_API.aggregate(request);
    }
}
