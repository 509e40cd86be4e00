package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.mitatix.shell_library.util.ParamStore;

public class DeleteDataHandler extends BaseHandler<String> {

    public DeleteDataHandler(Fragment fragment) {
        super(fragment, "deleteData");
    }

    @Override
    protected void run(String input) {
        // this is a String[] parsed as Json
        String[] keys = new Gson().fromJson(input, String[].class);

        //deletes each entry from the param store
        for (String key : keys) {
            ParamStore.delete(fragment.getActivity(), key);
        }
        respond("OK");
    }
}
