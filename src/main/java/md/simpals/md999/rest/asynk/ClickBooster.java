/*
 * Registers a booster click in the background: doInBackground takes its first argument as the id
 * and runs the boosterRegisterClick call synchronously on the task's worker thread.
 */
package md.simpals.md999.rest.asynk;

import android.os.AsyncTask;

import java.io.IOException;

import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;

public class ClickBooster extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... strings) {
        // Only strings[0] is read, so calling execute() with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String id = strings[0];
        registerClick(id);
        return null;
    }

    private void registerClick(String id) {
        API api = StringUtil.retrofitApiSimpals(StringUtil.SIMPALS_API).create(API.class);

        try {
            api.boosterRegisterClick(id).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
