// Stand-in for Play services' OptionalPendingResult (also what signOut returns): an already known
// result; setResultCallback hands it over at once.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> {
    private final R result;

    public OptionalPendingResult(R result) { this.result = result; }
    public boolean isDone() { return true; }
    public R get() { return result; }
    public void setResultCallback(ResultCallback<R> callback) { callback.onResult(result); }
}
