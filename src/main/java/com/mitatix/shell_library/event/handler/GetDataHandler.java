/*
 * Answers the getData event: the data is a JSON array of keys, and each key is looked up in
 * ParamStore for the fragment's activity. The reply is an array of key/value entries in the same
 * order as the keys.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;
import com.mitatix.shell_library.util.ParamStore;
import com.mitatix.shell_library.model.Entry;

/**
 * Retrieves values previously stored in the shell storage.
 */
public class GetDataHandler extends BaseHandler<Entry[]> {

    public GetDataHandler(Fragment fragment) {
        super(fragment, "getData");
    }

    @Override
    protected void run(String data) {
        String[] keys = new Gson().fromJson(data, String[].class);
        Entry[] entries = new Entry[keys.length];

        for(int i = 0; i < keys.length; i++) {
            Entry entry = entries[i] = new Entry();
            entry.key = keys[i];
            entry.data = ParamStore.get(fragment.getActivity(), entry.key);

            // A missing key is only logged, and its entry still goes into the reply with null
            // data.
            if (entry.data == null) {
                Log.w("RetrieveDataEventHandle", "Key \"" + keys[i] + "\" not exists");
            }
        }

        this.respond(entries);
    }

}
