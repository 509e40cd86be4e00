/*
 * Plain request body; latitude and longitude are strings here, while pid is an int.
 */
package com.mitatix.shell_library.model;

/**
 * The push registration sent to the API server at start-up.
 */
public class PushRequest {
    public String token;
    public String devicePlatform;
    public String latitude;
    public String longitude;
    public String operator;
    public int pid;
    public String udid;
    public String language;
    public String appVersion;
}
