/*
 * Claims a view of phone numbers in the background: doInBackground reads a UUID through
 * getSharePref under the key "number_uuid_", then viewNumbersClaim turns the url into an id and
 * executes the viewNumbersClaim call synchronously on the NUMBERS_API client.
 */
package md.simpals.md999.rest.asynk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import md.simpals.md999.other.StringUtil;
import md.simpals.md999.rest.API;
import retrofit2.Call;

public class ViewNumbersRequest extends AsyncTask<String, Void, Void> {
    @SuppressLint("StaticFieldLeak")
    private Context context;

    public ViewNumbersRequest(Context context){
        this.context = context;
    }

    @Override
    protected Void doInBackground(String[] strings) {
        String uuid;

        // Java evaluates generateUUID(context) before getSharePref runs, so a UUID is generated on
        // every call whether or not one is already stored.
        uuid = StringUtil.getSharePref("number_uuid_", StringUtil.generateUUID(context), context);

        viewNumbersClaim(strings[0], uuid);

        return null;
    }

    private void viewNumbersClaim(String url, String uuid){
        API apiNumbers = StringUtil.retrofitApiSimpals(StringUtil.NUMBERS_API).create(API.class);
        Call call;
        String id = null;

        // Removes every occurrence of the numbers service's address without its scheme, e.g.
        // "//host/numbers/42" becomes "42"; a relative url such as "view/42" stays as it is.
        if(url != null)
            id = url.replace(StringUtil.NUMBERS_API.replaceFirst("^[a-z]+:", ""), "");

        try {
            // A null url leaves id null, so no request is sent.
            if(id != null) {
                call = apiNumbers.viewNumbersClaim(id, uuid);

                call.execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
        }
    }
}
