// Stand-in for the Disney ID guest: the guest JSON stored in the app's SharedPreferences (file PREFS,
// key KEY), or none. Needs a DisneyIDWeb or DisneyIDWebConfig.loadConfig first for the context.
package com.disney.id.android.webclient;

import android.content.Context;

public class DisneyIDGuest {
    public static final String PREFS = "disney_id_guest", KEY = "guest";

    public static DisneyIDGuest getInstance() { return new DisneyIDGuest(); }

    public boolean hasGuest() { return getGuestJSON() != null; }

    public String getGuestJSON() {
        Context context = DisneyIDWebConfig.context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
    }
}
