/*
 * Checks whether any network is connected and, if none is, shows a non-cancelable dialog offering
 * to open system settings or to retry through the DialogInternet callback. The retry button calls
 * the listener stored by the latest isConnectingToInternet call.
 */
package md.simpals.md999.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import md.simpals.md999.R;

public class ConnectionDetector {
    private Context mContext;
    private AlertDialog myAlertDialog;
    DialogInternet listener;
    public ConnectionDetector(Context context){
        this.mContext = context;
    }

    /**
     * Returns nothing: a connected network ends the method silently, and only the no-connection
     * case shows, through the dialog. API 21 and later scan getAllNetworks; older versions fall
     * back to the deprecated getAllNetworkInfo.
     */
    public void isConnectingToInternet(DialogInternet listener){
        this.listener = listener;
        ConnectivityManager connectivity = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
          if (Build.VERSION.SDK_INT >= 21) {
              Network[] networks = connectivity.getAllNetworks();
              for (Network network : networks) {
                  NetworkInfo networkInfo = connectivity.getNetworkInfo(network);
                  if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                      return;
                  }
              }
          } else {
              if (connectivity != null)
              {

                  //noinspection deprecation
                  NetworkInfo[] info = connectivity.getAllNetworkInfo();
                  if (info != null)
                      for (NetworkInfo anInfo : info)
                          if (anInfo.getState() == NetworkInfo.State.CONNECTED)
                          {
                              Log.d("Network",
                                      "NETWORKNAME: " + anInfo.getTypeName());
                              return;
                          }

              }
          }
        showNoConnectionDialog(mContext);
    }


    private void showNoConnectionDialog(final Context context){

        // While the previous dialog is still showing, further calls return without building
        // another, so only one is visible at a time.
        if (myAlertDialog!=null) {
            if (myAlertDialog.isShowing()) {
                return;
            }
        }
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
                localBuilder.setCancelable(false);
                localBuilder.setMessage(R.string.dialog_internet_error);
                localBuilder.setTitle(R.string.attention);
                localBuilder.setPositiveButton(R.string.settings_upercase,
                        (paramAnonymousDialogInterface, paramAnonymousInt) -> context.startActivity(new Intent("android.settings.SETTINGS")));
                localBuilder.setNegativeButton(R.string.repeat_uppercase,
                        (paramAnonymousDialogInterface, paramAnonymousInt) -> {
                            // Retry hands control back to the listener from the most recent check,
                            // then closes the dialog.
                            listener.refresh();
                            paramAnonymousDialogInterface.dismiss();
                        });
                localBuilder.setOnCancelListener(DialogInterface::dismiss);
                myAlertDialog = localBuilder.create();
                myAlertDialog.show();
    }
    public interface DialogInternet{
        void refresh();
    }
}
