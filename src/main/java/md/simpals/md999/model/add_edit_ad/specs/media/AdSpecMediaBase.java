/*
 * Turns a list of media items into a grid of thumbnail cells with a trailing "add" cell, and
 * leaves loading, thumbnails and click handling to subclasses. onCreateView inflates the grid and
 * a progress circle, and attaches a layout listener that reports cell width changes through
 * onCellSizeChanged. updateView rebuilds the grid from getSelectedValue: one tagged cell per item,
 * plus the add cell while fewer than MAX_AD_MEDIA_COUNT items exist. onEditStart calls
 * doMediaAdding under the same limit, and the waiting-circle flag is kept so it can be set before
 * the view exists.
 */
package md.simpals.md999.model.add_edit_ad.specs.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import md.simpals.library.views.AdvancedGridLayout;
import md.simpals.md999.R;
import md.simpals.md999.model.add_edit_ad.specs.AdSpecBase;

import org.json.JSONObject;

public abstract class AdSpecMediaBase<MediaObject> extends AdSpecBase<ArrayList<MediaObject>> {
    /**
     * Upper bound on the list: at 10 items neither the add cell nor doMediaAdding is offered.
     */
    protected static final int MAX_AD_MEDIA_COUNT = 10;

    private final int addMediaIconDrawable;

    private AdvancedGridLayout mediaGrid;
    private ProgressBar prb_waitingCircle;
    private boolean waitingCircleVisible;

    protected Fragment fragment;

    public AdSpecMediaBase(JSONObject specObject, String value_url_param, Fragment fragment, int addMediaIconDrawable) {
        super(specObject, value_url_param);
        this.fragment = fragment;
        this.addMediaIconDrawable = addMediaIconDrawable;
    }

    private ImageView createEmptyGridCell() {
        Context context = fragment.getContext();

        ImageView cell = new ImageView(context);

        // -1 is MATCH_PARENT for both width and height, so each cell fills the slot the grid
        // assigns it.
        ViewGroup.MarginLayoutParams cell_layoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(cell_layoutParams);
        cell.setLayoutParams(layoutParams);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return cell;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View mediaGridLayoutView = inflater.inflate(R.layout.view_layout_addad_mediagrid, container, false);
        mediaGrid = (AdvancedGridLayout) mediaGridLayoutView.findViewById(R.id.grl_mediaThumbs);
        // The listener stays attached for the view's lifetime and runs on every layout pass, not
        // just the first.
        mediaGrid.getViewTreeObserver().addOnGlobalLayoutListener(new MediaGridLayoutChangeListener());

        prb_waitingCircle = (ProgressBar) mediaGridLayoutView.findViewById(R.id.prb_waitingCircle);
        return mediaGridLayoutView;
    }

    @Override
    protected void updateView(View specificationView, CharSequence userValue_str) {
        // Reapplies the stored flag, since setWaitingCircleVisible may have been called before
        // this view existed.
        setWaitingCircleVisible(waitingCircleVisible);

        // The whole grid is rebuilt on each update, discarding old cells and their listeners.
        mediaGrid.removeAllViews();
        ArrayList<MediaObject> mediaObjectes = getSelectedValue();
        if (mediaObjectes != null) {
            GridCellCKListener cellCKListener = new GridCellCKListener();
            for (MediaObject mediaObject : mediaObjectes) {
                ImageView emptyCell = createEmptyGridCell();
                setMediaThumbnail(emptyCell, mediaObject);
                // The tag is how GridCellCKListener finds the clicked item and its index.
                emptyCell.setTag(mediaObject);
                emptyCell.setOnClickListener(cellCKListener);
                mediaGrid.addView(emptyCell);
            }
        }

        // With 9 items the add cell appears as the tenth cell; with 10 it is omitted. It has no
        // tag, so clicks on it are not routed to onMediaThumbnailClick.
        if (mediaObjectes == null || mediaObjectes.size() < MAX_AD_MEDIA_COUNT) {
            ImageView addVideo_gridCell = createEmptyGridCell();
            addVideo_gridCell.setImageResource(addMediaIconDrawable);
            mediaGrid.addView(addVideo_gridCell);
        }
    }

    @Override
    protected void onEditStart(View specificationView) {
        if (getSelectedValue() == null || getSelectedValue().size() < MAX_AD_MEDIA_COUNT) {
            doMediaAdding();
        }
    }

    protected Context getContext() {
        return fragment.getContext();
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    protected int getCellSize_px() {
        // Only the width is reported; -1 means the grid has not computed its item size yet, e.g.
        // before the first layout.
        Point cellSize = mediaGrid.getCalculatedGridItemDimensions();
        if (cellSize != null)
            return cellSize.x;
        return -1;
    }

    protected void setWaitingCircleVisible(boolean waitingCircleVisible) {
        this.waitingCircleVisible = waitingCircleVisible;
        // The flag is stored even without a view and is applied by the next updateView.
        if (getView() == null) return;

        if (waitingCircleVisible) {
            prb_waitingCircle.setVisibility(View.VISIBLE);
        } else {
            prb_waitingCircle.setVisibility(View.GONE);
        }
    }

    protected boolean isWaitingCircleVisible() {
        return waitingCircleVisible;
    }

    protected abstract void setMediaThumbnail(ImageView thumbnailView, MediaObject mediaObject);

    protected abstract void onMediaThumbnailClick(MediaObject mediaObject, int index);

    protected abstract void doMediaAdding();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    protected abstract void onCellSizeChanged(int cellWidth_px);

    private class MediaGridLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Starts at -1 so the first valid size always differs and is reported.
         */
        private int curentCellSize = -1;

        @Override
        public void onGlobalLayout() {
            int cellSize = getCellSize_px();
            // Skips passes made before the grid knows its item size.
            if (cellSize == -1) return;
            if (cellSize != curentCellSize) {
                curentCellSize = cellSize;
                onCellSizeChanged(curentCellSize);
            }
        }
    }

    private class GridCellCKListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag == null) return;

            // indexOf matches by equals and gives -1 if the tagged item is no longer in the list.
            int index = getSelectedValue().indexOf(tag);
            AdSpecMediaBase.this.onMediaThumbnailClick((MediaObject) tag, index);
        }
    }
}
