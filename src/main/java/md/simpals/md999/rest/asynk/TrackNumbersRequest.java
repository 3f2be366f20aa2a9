/*
 * Reports a phone number to the numbers service in the background, together with the device UUID
 * read through the stored Context; trackNumbers builds a NUMBERS_API client and executes the
 * trackNumber call synchronously.
 */
package md.simpals.md999.rest.asynk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import retrofit2.Call;

public class TrackNumbersRequest extends AsyncTask<String, Void, Void> {
    /**
     * Held for the task's whole run so the UUID can be read on the worker thread, with the Context
     * leak warning suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;

    public TrackNumbersRequest(Context context){
        this.context = context;
    }

    @Override
    protected Void doInBackground(String[] strings) {
        String uuid;

        uuid = StringUtil.getUUID(context);

        trackNumbers(strings[0], uuid);

        return null;
    }

    private void trackNumbers(String phoneNr, String uuid){
        API apiNumbers = StringUtil.retrofitApiSimpals(StringUtil.NUMBERS_API).create(API.class);
        Call call;

        call = apiNumbers.trackNumber(phoneNr, uuid);

        try {
            call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
