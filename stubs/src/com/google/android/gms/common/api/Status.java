// Stand-in for Play services' Status: whether a call succeeded, with a message.
package com.google.android.gms.common.api;

public class Status {
    private final boolean success;
    private final String statusMessage;

    public Status(boolean success, String statusMessage) { this.success = success; this.statusMessage = statusMessage; }
    public boolean isSuccess() { return success; }
    public String getStatusMessage() { return statusMessage; }
}
