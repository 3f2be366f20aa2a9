/*
 * Manages the ad's photo gallery; the selected value is a list of server photo ids with their
 * thumbnails. Adding checks storage permissions and then opens PhotoSelector. The photos it
 * returns are queued for upload in PhotoUploaderAndSelector, and each success appends its server
 * id. Restored ids get thumbnails from PhotoThumbnailDownloader once a cell size is known. The
 * full-screen viewer (request code 4) can return indexes to delete. A waiting circle shows while
 * either queue runs, and clicks and adding are ignored meanwhile. destroyView empties both queues
 * and stops their results.
 */
package md.simpals.md999.model.add_edit_ad.specs.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import md.simpals.library.Functions;
import md.simpals.library.Utils;
import md.simpals.library.internet.InternetRequestSender;
import md.simpals.library.loaders.BaseQuedLoader;
import md.simpals.md999.R;
import md.simpals.md999.activities.galery.FullScreenViewActivity;
import md.simpals.md999.mediaUtils.BasePhotoData;
import md.simpals.md999.mediaUtils.PhotoSelector;
import md.simpals.md999.mediaUtils.PhotoUtils;
import md.simpals.md999.other.LinkHelper;
import md.simpals.md999.other.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSpecImages extends AdSpecMediaBase<AdSpecImages.ServerPhotoData>
{


    private static final String TAG = "AdSpecImages";
    private static final String UPLOADED_FILE_ID_EXTENSION = ".jpg";

    private PhotoUploaderAndSelector photoUploaderAndSelector;
    private PhotoThumbnailDownloader photosDownloader;


    /**
     * Equality uses only serverPhotoId; the thumbnail and the download flag are ignored.
     */
    public static class ServerPhotoData
    {
        String serverPhotoId;
        Bitmap thumbnail;
        /**
         * Set once a thumbnail download fails, so onCellSizeChanged no longer queues that id.
         */
        private boolean photoUndownloadable;

        ServerPhotoData(String serverPhotoId)
        {
            this.serverPhotoId = serverPhotoId;
            this.photoUndownloadable = false;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (!(o instanceof ServerPhotoData)) return false;
            ServerPhotoData that = (ServerPhotoData) o;
            return serverPhotoId.equals(that.serverPhotoId);
        }

        @Override
        public int hashCode()
        {
            // The hash adds the first and last chars: "ab.jpg" gives 'a' + 'g'. A one-char id adds
            // 0. An empty id throws here, so ids must be non-empty.
            char a = serverPhotoId.charAt(0);
            char z = serverPhotoId.length() > 1 ? serverPhotoId.charAt(serverPhotoId.length() - 1) : 0;
            return a + z;
        }
    }

    public AdSpecImages(JSONObject jsonObject, String urlId, Fragment fragment)
    {
        super(jsonObject, urlId, fragment, R.drawable.add_photo);

        // Each new instance empties the camera photo directory, dropping files from earlier camera
        // captures.
        Utils.deleteAllFilesFromDir(PhotoUtils.Camera.getCameraPhotoDir(getContext()));

        photoUploaderAndSelector = new PhotoUploaderAndSelector();
        photosDownloader = new PhotoThumbnailDownloader();

        JSONArray jsonArr = jsonObject.optJSONArray("user_value");
        if (jsonArr != null)
        {
            // An empty array leaves the selection null rather than an empty list.
            if (jsonArr.length() > 0)
            {
                ArrayList<ServerPhotoData> selectedValues = new ArrayList<>();
                for (int i = 0; i < jsonArr.length(); i++)
                {
                    String id = jsonArr.optString(i, null);
                    if (id != null)
                        selectedValues.add(new ServerPhotoData(id));
                }
                setSelectedValue(selectedValues);
            }
        }
    }

    /**
     * The indexes are removed in order from the shrinking list, so each one counts positions after
     * the earlier removals. Descending order keeps them equal to the original positions. A null
     * list or a bad index throws to the caller.
     */
    private void unselectPhotos(ArrayList<Integer> imageIndexesToRemove)
    {
        ArrayList<ServerPhotoData> selectedPhotos = getSelectedValue();
        for (int i : imageIndexesToRemove)
            selectedPhotos.remove(i);
        setSelectedValue(selectedPhotos);
    }

    private void setCorespondingWaitingMode()
    {
        // The circle stays visible while either queue runs, so it is re-evaluated whenever either
        // one starts or finishes.
        setWaitingCircleVisible(photosDownloader.isRunning() || photoUploaderAndSelector.isRunning());
    }


    @Override
    protected void setMediaThumbnail(ImageView thumbnailView, ServerPhotoData mediaObject)
    {
        // no_photo also shows while a thumbnail is still downloading.
        if (mediaObject.thumbnail != null)
            thumbnailView.setImageBitmap(mediaObject.thumbnail);
        else
            thumbnailView.setImageResource(R.drawable.no_photo); // for the cases when thumbnail can't be downloaded
    }


    @Override
    protected void onMediaThumbnailClick(ServerPhotoData mediaObject, int index)
    {
        if (isWaitingCircleVisible())
            return;
        // The viewer gets full-size URLs for all selected photos and the index of the tapped one:
        // with ids a, b, c, tapping b gives position 1. With duplicate ids the last match wins.
        final String URL_IMAGE_PREFIX = StringUtil.SIMPALS_MEDIA + "BoardImages/900x900/";
        int cnt = 0;
        ArrayList<String> url_for_fullViewPhoto = new ArrayList<>();
        for (ServerPhotoData imgName : getSelectedValue())
            url_for_fullViewPhoto.add(URL_IMAGE_PREFIX + imgName.serverPhotoId);
        for (int i = 0; i < url_for_fullViewPhoto.size(); i++)
            if ((URL_IMAGE_PREFIX + mediaObject.serverPhotoId).equals(url_for_fullViewPhoto.get(i)))
                cnt = i;
        Intent i = new Intent(getContext(), FullScreenViewActivity.class);
        i.putExtra("position", cnt); //first element id, if position equal zero
        i.putExtra("delete_or_download", true);
        i.putStringArrayListExtra("items_to_parse", url_for_fullViewPhoto); //array
        // Request code 4 is matched in onActivityResult to apply deletions made in the viewer.
        startActivityForResult(i, 4);
    }


    @Override
    protected void doMediaAdding()
    {
        if (isWaitingCircleVisible())
            return;

        // Remaining slots = 10 - selected; with 3 selected, the selector allows 7.
        final int MAX_PHOTO_COUNT = 10;
        int remainingCount = MAX_PHOTO_COUNT;
        if (getSelectedValue() != null)
            remainingCount = MAX_PHOTO_COUNT - getSelectedValue().size();
        try
        {
            // Request code 1222 is matched in onRequestPermissionsResult, which opens the selector
            // once both permissions are granted.
            if (fragment.getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                fragment.getActivity().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1222);
            else
                PhotoSelector.getInstance(getClass().getName()).showDialog(fragment, remainingCount);
        }
        catch (NoSuchMethodError e)
        {
            if (ActivityCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1222);
            else
                PhotoSelector.getInstance(getClass().getName()).showDialog(fragment, remainingCount);
        }
        catch (Exception ignored)
        {
        }
    }

    @Override
    protected void onCellSizeChanged(int cellSize_px)
    {
        // A new cell size needs thumbnails of that size, so every id not marked undownloadable is
        // queued again. The downloader refuses duplicate queued requests.
        if (getSelectedValue() != null)
            for (ServerPhotoData photoData : getSelectedValue())
                if (!photoData.photoUndownloadable)
                    photosDownloader.scheduleLoading_Start(photoData.serverPhotoId);
    }

    @Override
    protected void setSelection_UrlParamValues(ArrayList<InternetRequestSender.Param_Value> urlParamValueList)
    {
        // Each photo becomes its own parameter under the same url id, in selection order.
        ArrayList<ServerPhotoData> selectedPhotoDatas = getSelectedValue();
        if (selectedPhotoDatas != null)
            for (ServerPhotoData photoData : selectedPhotoDatas)
                urlParamValueList.add(new InternetRequestSender.Param_Value(getUrl_id(), photoData.serverPhotoId));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Both grants are required; the remaining count is computed again as in doMediaAdding.
        if (requestCode == 1222 && grantResults.length >= 2)
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                PhotoSelector.getInstance(getClass().getName()).showDialog(fragment, 10 - (getSelectedValue() == null ? 0 : getSelectedValue().size()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        int cell_side_px = getCellSize_px();
        // The selector returns null for results that are not its own, so the viewer's deletion
        // result is handled below. Selected photos get thumbnails at the cell size.
        ArrayList<BasePhotoData> loadedImages = PhotoSelector.getInstance(getClass().getName()).getSelectionsFromActivityResult(getContext(), cell_side_px, cell_side_px, requestCode, data);
        if (loadedImages != null)
        {
            for (BasePhotoData photoData : loadedImages)
                photoUploaderAndSelector.scheduleUpload_Start(photoData);
        }
        else if (requestCode == 4 && data!= null)
        {
            ArrayList<Integer> imageIndexesToRemove = data.getIntegerArrayListExtra("IndexisForDeletion");
            try
            {
                // If the removal fails, it is only logged, and the view is still refreshed.
                unselectPhotos(imageIndexesToRemove);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            updateView();
        }
    }

    @Override
    public void destroyView()
    {
        super.destroyView();
        // Turning result posting off keeps loads that are still running from updating a view that
        // is gone.
        photosDownloader.clearQuedLoadings();
        photosDownloader.setDoPostResponse(false);
        photoUploaderAndSelector.clearQuedLoadings();
        photoUploaderAndSelector.setDoPostResponse(false);
    }


    private class PhotoUploaderAndSelector extends BaseQuedLoader<BasePhotoData, ServerPhotoData>
    {

        @Override
        protected ServerPhotoData doLoading(BasePhotoData photoData)
        {
            String uploadFileId;
            String response;
            // The response is expected to carry the new server id in
            // output_metadata.filename_with_metadata.
            response = Functions.uploadFile(photoData.path,
                    StringUtil.SIMPALS_MEDIA + "upload/?template=YOUR_UPLOAD_TEMPLATE",
                    "----WebKitFormBoundaryaIN758e3afy7nc4a");
            uploadFileId = null;

            try
            {
                uploadFileId = new JSONObject(response).getJSONObject("output_metadata").getString("filename_with_metadata");
                ServerPhotoData s = new ServerPhotoData(uploadFileId);
                // The local thumbnail is reused, so an uploaded photo needs no download.
                s.thumbnail = photoData.thumbnail;
                return s;
            }
            catch (Throwable e)
            {
                try
                {
                    // On failure, the first error's text in the saved language ("ru" if none is
                    // stored) is shown as a toast; null is returned either way.
                    String lang = StringUtil.getSharePref("language", "ru", getContext());
                    String errorCode = new JSONObject(response).getJSONArray("errors").getJSONObject(0).getString(lang);
                    errorMsg(getContext(), errorCode);
                }
                catch (Exception ignored)
                {

                }
            }
            return null;
        }

        @Override
        protected void doResultPost(BasePhotoData photoToUpload, ServerPhotoData loadResult)
        {
            // A failed upload adds nothing. Successes are appended in the order they finish, not
            // the order they were picked.
            boolean loadingOK = loadResult != null;
            if (loadingOK)
            {
                //updating selected vallue
                ArrayList<ServerPhotoData> allSelected = getSelectedValue();
                if (allSelected == null)
                    allSelected = new ArrayList<>();
                allSelected.add(loadResult);
                setSelectedValue(allSelected);
                updateView();
            }
        }

        @Override
        protected void onLoadingQueFinished()
        {
            setCorespondingWaitingMode();
        }


        void scheduleUpload_Start(BasePhotoData photoData)
        {
            // Posting is switched back on, because destroyView turns it off.
            setDoPostResponse(true);
            scheduleLoading_Start(photoData);
            setCorespondingWaitingMode();
        }

    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
        }
    };


    private void errorMsg(Context mContext, String s)
    {
        // The toast is posted to the main looper, so errorMsg can be called from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() ->
        {
            Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
        });
    }

    private class PhotoThumbnailDownloader extends BaseQuedLoader<String, Bitmap>
    {

        PhotoThumbnailDownloader()
        {
            // Repeated cell-size changes therefore don't queue the same id twice.
            allowDuplicationInRequestQue = false;
        }

        @Override
        protected Bitmap doLoading(String photoId)
        {
            int side_px = getCellSize_px();
            // A negative cell size means the grid is not measured yet; onCellSizeChanged queues
            // loads only after a size exists.
            if (side_px < 0)
                throw new Error("The size of thumbnail to download is unknown");
            String full_link = LinkHelper.Image.getAdImageURL(side_px, side_px, photoId);
            try
            {
                return Utils.getBMPfromURL(full_link, 60000);
            }
            catch (Throwable e)
            {
                return null;
            }
        }


        @Override
        protected void doResultPost(String photoId, Bitmap photoThumbnail)
        {
            if (getSelectedValue() != null)
            {
                for (ServerPhotoData itemToFill : getSelectedValue())
                {
                    // Only the first photo with this id is updated.
                    if (Utils.compareConsideringNull(itemToFill.serverPhotoId, photoId))
                    {
                        if (photoThumbnail != null)
                            itemToFill.thumbnail = photoThumbnail;
                        else
                            itemToFill.photoUndownloadable = true;

                        break;
                    }
                }
            }
            // Results can arrive after the view is gone, so the redraw happens only while a view
            // exists.
            if (getView() != null)
                updateView();
        }


        @Override
        protected void onLoadingQueFinished()
        {
            setCorespondingWaitingMode();
        }

        @Override
        public void scheduleLoading_Start(String photoId)
        {
            // Posting is re-enabled here as well, so loads started after destroyView deliver
            // results again.
            setDoPostResponse(true);
            super.scheduleLoading_Start(photoId);
            setCorespondingWaitingMode();
        }
    }
}
