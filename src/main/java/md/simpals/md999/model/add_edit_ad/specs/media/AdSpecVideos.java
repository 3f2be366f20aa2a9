/*
 * Video spec: each selected item is a BaseVideoData whose path is a video URL and whose thumbnail
 * is fetched from that URL. The constructor adds every video_url from the spec's user_value array
 * at once and queues each on BaseVideoDataLoader. Adding a video opens a dialog, and its Done
 * button queues the typed URL on the same loader. The loader derives a thumbnail URL by trying
 * YoutubeHelper, then PlayMdHelper, then VimeoHelper, downloads the bitmap, then stores the result
 * in the selection and redraws. A waiting dialog is shown for each queued URL and dismissed when
 * the queue empties. Tapping a thumbnail offers opening the URL in another app or removing it, and
 * each selected path is submitted as a request parameter.
 */
package md.simpals.md999.model.add_edit_ad.specs.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import md.simpals.library.Utils;
import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.loaders.BaseQuedLoader;
import md.simpals.library.views.WaitingDialog;
import md.simpals.md999.R;
import md.simpals.md999.mediaUtils.BaseVideoData;
import md.simpals.md999.other.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSpecVideos extends AdSpecMediaBase<BaseVideoData> {
    private final static String TAG = AdSpecVideos.class.getSimpleName();

    private WaitingDialog waitingDialog;
    private BaseVideoDataLoader videoDataLoader;

    public AdSpecVideos(JSONObject specObject, String value_url_param, Fragment fragment) {
        super(specObject, value_url_param, fragment, R.drawable.add_video);

        Activity activity = fragment.getActivity();
        // The dialog is built from the fragment's activity at construction time, so the fragment
        // must already be attached.
        waitingDialog = new WaitingDialog(activity);

        videoDataLoader = new BaseVideoDataLoader();

        // Entries that are not objects or lack video_url throw inside the try, leave videoUrl null
        // and are skipped.
        JSONArray user_value = specObject.optJSONArray("user_value");
        if (user_value != null && user_value.length() > 0) {
            for (int i = 0; i < user_value.length(); ++i) {
                String videoUrl = null;
                try {
                    videoUrl = user_value.getJSONObject(i).getString("video_url");
                } catch (Throwable e) {
                }

                if (videoUrl != null) {
                    BaseVideoData videoData = new BaseVideoData();
                    videoData.path = videoUrl;
                    // The bare entry is added first so the grid shows it at once with the
                    // placeholder image; the loaded entry later replaces it.
                    addVideoDataToSelectionsOrUpdate(videoData);

                    videoDataLoader.scheduleLoading_Start(videoUrl);
                }
            }
        }
    }

    private void showAddVideoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View addVideoDialogView = View.inflate(getContext(), R.layout.view_layout_add_video, null);
        EditText edt_url = addVideoDialogView.findViewById(R.id.edt_videoUrl);

        builder.setView(addVideoDialogView);

        // One listener serves both buttons, and only the positive button acts, so Cancel just
        // closes the dialog.
        DialogCKListener dialogCKListener = new DialogCKListener(edt_url);
        builder.setPositiveButton(R.string.Done, dialogCKListener);
        builder.setNegativeButton(R.string.Cancel, dialogCKListener);
        AlertDialog addVideoDialog = builder.create();
        addVideoDialog.show();
    }

    private void addVideoDataToSelectionsOrUpdate(BaseVideoData baseVideoData) {
        ArrayList<BaseVideoData> currentSelections = getSelectedValue();
        if (currentSelections == null)
            currentSelections = new ArrayList<>();

        // If the list holds an entry equal to the argument (by BaseVideoData.equals), it is
        // removed first, so the new one takes its place at the end instead of being added twice.
        currentSelections.remove(baseVideoData);
        currentSelections.add(baseVideoData);

        // Stores the list back, which matters when it was created just above.
        setSelectedValue(currentSelections);
    }

    private void removeVideoDataFromSelections(BaseVideoData baseVideoData) {
        ArrayList<BaseVideoData> currentSelections = getSelectedValue();
        if (currentSelections == null)
            return;

        currentSelections.remove(baseVideoData);

        setSelectedValue(currentSelections);
    }

    @Override
    protected void setMediaThumbnail(ImageView thumbnailView, BaseVideoData baseVideoData) {
        // The thumbnail is null until loading succeeds, and stays null if the download failed.
        if (baseVideoData.thumbnail != null) {
            thumbnailView.setImageBitmap(baseVideoData.thumbnail);
        } else {
            thumbnailView.setImageResource(R.drawable.no_photo);
        }
    }

    @Override
    protected void onMediaThumbnailClick(BaseVideoData baseVideoData, int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // One listener handles all three buttons, and the neutral button is not handled, so it
        // only closes the dialog.
        VideoDialogCKListenr ck_listener = new VideoDialogCKListenr(baseVideoData);

        builder.setPositiveButton(R.string.view, ck_listener);
        builder.setNegativeButton(R.string.Remove, ck_listener);
        builder.setNeutralButton(R.string.Cancel, ck_listener);
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void doMediaAdding() {
        showAddVideoDialog();
    }

    /**
     * This spec starts no activity for a result, so there is nothing to handle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * This spec requests no permissions, so there is nothing to handle.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Thumbnails are not resized to the cell width here; the base cells' CENTER_CROP scale type
     * fits them.
     */
    @Override
    protected void onCellSizeChanged(int cellWidth_px) {

    }

    @Override
    protected void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> param_values) {
        // One Param_Value per video, all under the same getUrl_id() and in list order; nothing is
        // added when no video is selected.
        ArrayList<BaseVideoData> selectedVideos = getSelectedValue();
        if (selectedVideos != null) {
            for (BaseVideoData video : selectedVideos)
                param_values.add(new InternetRequestSender.Param_Value(getUrl_id(), video.path));
        }
    }

    private class VideoDialogCKListenr implements DialogInterface.OnClickListener {
        private BaseVideoData baseVideoData;

        public VideoDialogCKListenr(BaseVideoData baseVideoData) {
            this.baseVideoData = baseVideoData;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    try {
                        String path = baseVideoData.path;
                        if (!path.startsWith("http://") && !path.startsWith("https://"))
                            path = "http://" + path;

                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        activityNotFoundException.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    removeVideoDataFromSelections(baseVideoData);
                    // Rebuilds the grid so the removed thumbnail disappears.
                    updateView();
                    break;
            }
        }
    }

    private class DialogCKListener implements DialogInterface.OnClickListener {
        private EditText edt_url;

        public DialogCKListener(EditText edt_url) {
            this.edt_url = edt_url;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The text is queued as typed; if no helper recognises it, doLoading returns
                    // null and nothing is added.
                    String videoUrl = edt_url.getText().toString();
                    videoDataLoader.scheduleLoading_Start(videoUrl);
                    break;
            }
        }
    }

    private class YoutubeHelper {
        private static final String YOUTUBE_BROWSER = "youtube.com";
        private static final String KEY_VIDEO_ID = "v";
        /**
         * %s receives the video id taken from the URL.
         */
        private static final String YOUTUBE_THUMBNAIL_URL_FORMAT = "http://img.youtube.com/vi/%s/mqdefault.jpg";

        private static final String YOUTUBE_MOBILE_APP = "youtu.be";

        private String getYoutubeThumbnailUrl(String videoPath) {
            String id = null;
            try {
                if (videoPath.contains(YOUTUBE_BROWSER)) {
                    Uri uri = Uri.parse(videoPath);
                    id = uri.getQueryParameter(KEY_VIDEO_ID);
                } else if (videoPath.contains(YOUTUBE_MOBILE_APP)) {
                    Uri uri = Uri.parse(videoPath);
                    id = uri.getLastPathSegment();
                }
            } catch (Exception ignored) {
            }
            if (id == null) return null;

            return String.format(Locale.US, YOUTUBE_THUMBNAIL_URL_FORMAT, id);
        }
    }

    private class PlayMdHelper {
        private static final String PLAYMD = "play.md";
        private static final String PLAYMD_THUMBNAIL_URL_FORMAT = "https://play.md/%s/thumbnail";

        protected String getThumbnailUrl(String host, String thumnailFormat, String videoPath) {
            if (!videoPath.contains(host))
                return null;

            Uri uri = Uri.parse(videoPath);

            String id = uri.getLastPathSegment();
            if (id == null) return null;

            return String.format(Locale.US, thumnailFormat, id);
        }

        public String getThumbnailUrl(String videoPath) {
            return getThumbnailUrl(PLAYMD, PLAYMD_THUMBNAIL_URL_FORMAT, videoPath);
        }
    }

    private class VimeoHelper extends PlayMdHelper {
        private static final String VIMEO = "vimeo.com";
        /**
         * The id is appended after the StringUtil.SIMPALS_MEDIA prefix, not sent to the video host
         * itself.
         */
        private static final String VIMEO_THUMBNAIL_URL_FORMAT = StringUtil.SIMPALS_MEDIA + "vimeo_thumbnail/%s";

        private VimeoHelper() {
            super();
        }

        @Override
        public String getThumbnailUrl(String videoPath) {
            return getThumbnailUrl(VIMEO, VIMEO_THUMBNAIL_URL_FORMAT, videoPath);
        }
    }

    private class BaseVideoDataLoader extends BaseQuedLoader<String, BaseVideoData> {
        @Override
        protected BaseVideoData doLoading(String videoPath) {
            BaseVideoData baseVideoData = new BaseVideoData();
            baseVideoData.path = videoPath;

            String thumnailUrl;

            // it's a youtube video?
            YoutubeHelper youtubeHelper = new YoutubeHelper();
            thumnailUrl = youtubeHelper.getYoutubeThumbnailUrl(videoPath);

            // not youtube -> play.md?
            if (thumnailUrl == null) {
                PlayMdHelper playMdHelper = new PlayMdHelper();
                thumnailUrl = playMdHelper.getThumbnailUrl(videoPath);
            }

            // not playmd also -> vimeo?
            if (thumnailUrl == null) {
                VimeoHelper vimeoHelper = new VimeoHelper();
                thumnailUrl = vimeoHelper.getThumbnailUrl(videoPath);
            }

            // one of the helpers recognized the url
            if (thumnailUrl != null) {
                try {
                    // On IOException the entry is still returned without a thumbnail, so the video
                    // is added with the placeholder image.
                    Bitmap bmPfromURL = Utils.getBMPfromURL(thumnailUrl, 60000);
                    baseVideoData.thumbnail = bmPfromURL;
                } catch (IOException e) {
                    baseVideoData.thumbnail = null;
                }
            } else {
                // A null result tells doResultPost to add nothing for this path.
                baseVideoData = null;
            }

            return baseVideoData;
        }

        @Override
        protected void doResultPost(String videoPath, BaseVideoData baseVideoData) {
            if (baseVideoData != null) {
                addVideoDataToSelectionsOrUpdate(baseVideoData);
            }

            // Without a view, the grid is built from the updated selection when the view is next
            // created and updated.
            if (getView() != null) {
                updateView();
            }
        }

        @Override
        protected void onLoadingQueFinished() {
            // Closes the dialog only after every queued path has been handled, not after each one.
            waitingDialog.dismiss();
        }

        @Override
        public void scheduleLoading_Start(String videoPath) {
            super.scheduleLoading_Start(videoPath);
            // The dialog is shown for every scheduled path, including those queued from the
            // constructor.
            waitingDialog.show();
        }
    }
}
