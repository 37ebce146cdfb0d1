// Stand-in for Play services' Status: the status code of a finished call (0 is success).
package com.google.android.gms.common.api;

public final class Status {
    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }
}
