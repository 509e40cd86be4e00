/*
 * Saves each key and data pair from a JSON array of entries into ParamStore for the hosting
 * activity, then answers OK.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.google.gson.JsonSyntaxException;
import com.mitatix.shell_library.util.ParamStore;
import com.mitatix.shell_library.model.Entry;

public class SetDataHandler extends BaseHandler<String> {

    public SetDataHandler(Fragment fragment) {
        super(fragment, "setData");
    }


    @Override
    protected void run(String input) {
        try {
            //input contains and array of Entry
            Entry[] entries = gson.fromJson(input, Entry[].class);

            //saves each entry to the ParamStore
            for (Entry entry : entries)
                ParamStore.put(fragment.getActivity(), entry.key, entry.data);

            respond("OK");
        } catch (JsonSyntaxException jse) {
            // Bad JSON answers code 4 through fail instead of the generic 101 from handleEvent;
            // parsing finishes before any entry is saved.
            fail(4, jse);
        }
    }

}
