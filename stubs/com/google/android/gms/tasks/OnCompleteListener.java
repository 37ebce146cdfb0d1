// Stand-in for Play services' task completion listener, as Remote Config's fetch reports to it.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
