/*
 * Shows a dismissible dialog with a WebView and a progress bar, then starts a loader that requests
 * a JSON page for the given language and takes its "html" field. A successful result is loaded
 * into the WebView, which fades in while the progress bar fades out. Dismissing the dialog sets
 * the dialog field to null; the loader hooks check that field so a result or an error arriving
 * after dismissal changes nothing, and both error-dialog actions dismiss the rules dialog.
 */
package md.simpals.library.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import md.simpals.library.Functions;
import md.simpals.md999.other.StringUtil;
import md.simpals.library.R;
import md.simpals.library.loaders.InfoLoaderWithErrorDialog;

import org.json.JSONObject;

public class RulesDialogBuilder {

    private Context context;
    private AlertDialog dialog;

    private View dialogView;
    private String language;
    private RulesDataLoader rulesDataLoader;

    /**
     * Private, so instances come from the static buildAndShow.
     */
    private RulesDialogBuilder(Context context, String language) {
        this.context = context;
        this.language = language;

        this.rulesDataLoader = new RulesDataLoader();
    }

    public static void buildAndShow(Context context, String language) {
        RulesDialogBuilder sRulesDialogBuilder = new RulesDialogBuilder(context, language);
        sRulesDialogBuilder.buildAndShow();
    }

    public void buildAndShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.Rules);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        this.dialogView = inflater.inflate(R.layout.view_layout_setting_rules, null);

        builder.setView(dialogView);
        builder.setNeutralButton(R.string.Close, null);
        builder.setCancelable(true);

        this.dialog = builder.create();
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOnDismissListener(new RulesDialogBuilder.DissmissListener());

        // Window attributes are copied and then widened to full screen width with content height;
        // this needs the window that create() has just built.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        dialog.show();

        // Loading begins only once the dialog is showing.
        this.rulesDataLoader.loadAndShow();
    }

    private class DissmissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // null marks the dialog as dismissed for every callback that follows.
            RulesDialogBuilder.this.dialog = null;
        }
    }

    private class RulesDataLoader extends InfoLoaderWithErrorDialog {
        private String htmlData;

        public RulesDataLoader() {
            super(context);
            // One action serves both error buttons; each just dismisses the rules dialog.
            RulesDataLoader.ErrorDialogIgnoreAndOppenSettingsAction action = new RulesDataLoader.ErrorDialogIgnoreAndOppenSettingsAction();
            setOnErrorDialogIgnoreAction(action);
            setOnErrorDialogOpenSettingsAction(action);
        }

        @Override
        protected boolean executeLoading() {
            htmlData = null;
            // The language is appended, unencoded, as the last query parameter.
            String url = StringUtil.PAGES_URL + "page?project_id=YOUR_PROJECT_ID&path=rules&lang=" + language;
            try {
                String response = Functions.sendRequest(url, "GET", 60000, null);
                JSONObject jobj = new JSONObject(response);
                htmlData = jobj.getString("html");
                // The style prefix keeps images inline and no wider than the WebView.
                htmlData = "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + htmlData;
            } catch (Exception e) {
                htmlData = null;
                e.printStackTrace();
            }
            // True only when the "html" field was read; a failed request, malformed JSON or a
            // missing key all end in false.
            return htmlData != null;
        }

        @Override
        protected boolean onErrorDialogShow() { return dialog != null;}

        @Override
        protected void doShowingIfSuccesfull() {
            if(dialog == null) return;
            ((WebView)dialogView.findViewById(R.id.webView)).loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "");

            dialogView.findViewById(R.id.webView).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.webView).startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));

            // The progress bar is hidden (GONE) only after its fade-out finishes, and only if the
            // dialog is still open.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(dialog != null)
                        dialogView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            dialogView.findViewById(R.id.progressBar).startAnimation(animation);
        }

        private class ErrorDialogIgnoreAndOppenSettingsAction implements Runnable{
            @Override
            public void run() {
                if(dialog != null)
                    dialog.dismiss();
            }
        }
    }
}
