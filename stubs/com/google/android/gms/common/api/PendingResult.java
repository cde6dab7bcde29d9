// Stand-in for Google Play services' PendingResult (com.google.android.gms.common.api).
// The stand-in results are ready at once, so setResultCallback calls the callback
// synchronously, on the calling thread, before it returns.
package com.google.android.gms.common.api;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<R> callback);
}
