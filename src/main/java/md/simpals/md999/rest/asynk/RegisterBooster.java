/*
 * Registers a booster for a url in the background: the first argument, which may be null, goes to
 * the registerBooster call, executed synchronously on the AsyncTask worker thread.
 */
package md.simpals.md999.rest.asynk;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import java.io.IOException;

import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

public class RegisterBooster extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String[] params) {
        registerBooster(params[0]);
        return null;
    }

    private void registerBooster(@Nullable String url) {
        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);

        try {
            api.registerBooster(url).execute();
        } catch (IOException e) {
            // I/O failures are only printed, and the task still returns null.
            e.printStackTrace();
        }
    }
}
