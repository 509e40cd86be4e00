/*
 * Keeps the host app's configuration in one process-wide object. The host fills it with the
 * setters, and library code reads it back with the getters. Core data is the only part that
 * validate checks. Every setter stores the reference it gets, so the last call for a kind wins.
 */
package com.mitatix.shell_library.config;

/**
 * Holds the configuration that the host app hands in before ShellLibraryBuilder.create. A social
 * network left unset stays null, and its handlers answer error 3.
 */
public class ConfigManager {

    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final ConfigManager instance = new ConfigManager();

    private CoreData coreData;
    private FacebookData facebookData;
    private DisneyData disneyData;
    private InstagramData instagramData;
    private GooglePlusData googlePlusData;
    private TwitterData twitterData;

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Refuses missing or invalid core data, which every part of the library reads.
     */
    public void validate() {
        // A null core data and a pid of 0 or below both fail, e.g. pid 42 passes.
        if (coreData == null || !coreData.isValid()) {
            throw new IllegalStateException("The core data is missing or invalid: a pid above 0 is required");
        }
    }

    public CoreData getCoreData() {
        return coreData;
    }

    public void setCoreData(CoreData coreData) {
        // No check here: invalid data is stored, and only validate rejects it.
        this.coreData = coreData;
    }

    public FacebookData getFacebookData() {
        return facebookData;
    }

    public void setFacebookData(FacebookData facebookData) {
        this.facebookData = facebookData;
    }

    public DisneyData getDisneyData() {
        return disneyData;
    }

    public void setDisneyData(DisneyData disneyData) {
        this.disneyData = disneyData;
    }

    public InstagramData getInstagramData() {
        return instagramData;
    }

    public void setInstagramData(InstagramData instagramData) {
        this.instagramData = instagramData;
    }

    public GooglePlusData getGooglePlusData() {
        return googlePlusData;
    }

    public void setGooglePlusData(GooglePlusData googlePlusData) {
        this.googlePlusData = googlePlusData;
    }

    public TwitterData getTwitterData() {
        return twitterData;
    }

    public void setTwitterData(TwitterData twitterData) {
        this.twitterData = twitterData;
    }
}
