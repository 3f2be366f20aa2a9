/*
 * Shows photos in a full-screen pager, loading each by the string id passed in KEY_PHOTO_IDS and
 * starting at KEY_FIRST_PHOTO_INDEX. The delete item removes the current page and records its
 * index in photoIndexesToDelete; the list is sent again as the result after each deletion, and the
 * activity closes once no photos remain. PhotoPagerAdapter gives each page a stable integer id, so
 * getItemPosition can report shifted or removed pages after a deletion. The language read from
 * shared preferences in attachBaseContext sets the context locale and picks the menu label.
 */
package md.simpals.md999.mediaUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import md.simpals.md999.R;
import md.simpals.md999.activities.ActivityBase;
import md.simpals.md999.controller.MyContextWrapper;
import md.simpals.md999.other.StringUtil;

public class ActivityPhotoManager extends ActivityBase {
    /**
     * Extras: the start index (absent or -1 leaves the first page), the list of photo ids, and the
     * result list of deleted indexes.
     */
    public static final String KEY_FIRST_PHOTO_INDEX = "FirstPhotoIndex";
    public static final String KEY_PHOTO_IDS = "PhotoIds";
    public static final String KEY_PHOTO_INDEXIS_MARKED_FOR_DELETION = "IndexisForDeletion";
    public static final String TAG = "Activity_ViewPhotos";

    private ArrayList<String> photoIds;
    /**
     * Each index is the position at the moment of its delete, so in the already shortened list;
     * for example, deleting page 1 of [a,b,c] twice records [1,1], which removes b and then c.
     */
    private ArrayList<Integer> photoIndexesToDelete;
    private ViewPager vpg_photos;
    private PhotoPagerAdapter photoPagerAdapter;
    private MenuItem deleteMenuItem;
    /**
     * Default until attachBaseContext replaces it with the stored preference.
     */
    String language="ru";

    /**
     * Called after each delete, so the result already holds the full list when the activity later
     * closes via up or back.
     */
    private void setResults() {
        Intent resultData = new Intent();
        resultData.putExtra(KEY_PHOTO_INDEXIS_MARKED_FOR_DELETION, photoIndexesToDelete);
        setResult(RESULT_OK, resultData);
    }
    @Override
    protected void attachBaseContext(Context base) {
        language= StringUtil.getSharePref("language","ru",base);
        Log.d("photo",language);
       super.attachBaseContext(MyContextWrapper.wrap(base, language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        photoIds = extras.getStringArrayList(KEY_PHOTO_IDS);
        // A missing id list gives an empty pager instead of a null list.
        if (photoIds == null) {
            photoIds = new ArrayList<>();
        }
        photoIndexesToDelete = new ArrayList<>();

        int firstPhotoIndex = extras.getInt(KEY_FIRST_PHOTO_INDEX, -1);
        setContentView(R.layout.activity_viewphotos2);
        setToolTransparent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vpg_photos = (ViewPager) findViewById(R.id.vpg_photoView);
        photoPagerAdapter = new PhotoPagerAdapter();
        vpg_photos.setAdapter(photoPagerAdapter);
        // -1 is the no-start marker and leaves the pager on its first page.
        if (firstPhotoIndex != -1) {
            vpg_photos.setCurrentItem(firstPhotoIndex);
        }
    }

    void setToolTransparent(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setMotionEventSplittingEnabled(false);
        setSupportActionBar(toolbar);

        final Window window = getWindow();

        // From KitKat on, the status bar is translucent and the toolbar is padded down by the bar
        // height so its contents sit below it; the transparent colour is set only on Lollipop
        // exactly.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
        {
            window. setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        else window.getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when it is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The label follows the stored language, either ru or ro.
        if(language.equals("ru")){
            deleteMenuItem = menu.add("Удалить");

        }
        else if(language.equals("ro")){
            deleteMenuItem = menu.add("\u015eterge");}
        deleteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item == deleteMenuItem) {
            // send delete command
            int currentItem = vpg_photos.getCurrentItem();
            // The index is recorded, then the same position is removed from photoIds and from the
            // adapter, so photoIds and pageIds stay the same length when the pager refreshes.
            photoIndexesToDelete.add(currentItem);
            photoIds.remove(currentItem);
            photoPagerAdapter.deletePageAtPosition(currentItem);
            setResults();
            // Closing on an empty list keeps the result that setResults has just set.
            if (photoIds.size() == 0) {
                finish();
            }
        }
        return false;
    }


    /**
     * pageIds starts as 0..n-1 and is thinned in step with photoIds; ids never change, so a page
     * keeps its identity while its position shifts.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        LayoutInflater inflater = getLayoutInflater();
        ArrayList<Integer> pageIds;

        public PhotoPagerAdapter() {
            pageIds = new ArrayList<>();
            for (int i = 0; i < photoIds.size(); i++) {
                pageIds.add(i);
            }
        }

        void deletePageAtPosition(int position) {
            pageIds.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pageIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object in) {
            // Each page view carries its PageSpec as tag, and the reference comparison ties the
            // view to the object returned by instantiateItem.
            if (in instanceof PageSpec) {
                if ((PageSpec) in == (PageSpec) view.getTag()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View photoView = inflater.inflate(R.layout.view_photo_big, container, false);
            ImageView imv_photo = (ImageView) photoView.findViewById(R.id.imv_photo);
            View waitingCircle = photoView.findViewById(R.id.prb_waitingCircle);
            // photoIds and pageIds are read at the same position, which stays valid because each
            // deletion removes the same index from both.
            PageSpec pageSpec = new PageSpec(pageIds.get(position), imv_photo, waitingCircle,photoIds.get(position));
            photoView.setTag(pageIds.get(position));
            // The tag that remains is the PageSpec, which isViewFromObject compares by reference.
            photoView.setTag(pageSpec);
            container.addView(photoView);
            return pageSpec;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes every child tied to the page object, found by scanning rather than by
            // position.
            for (int i = 0; i < container.getChildCount(); i++) {
                View currentChild = container.getChildAt(i);
                if (isViewFromObject(currentChild, object)) {
                    container.removeView(currentChild);
                }
            }

        }

        /**
         * Reports the page's current index in pageIds; for example, after position 1 of ids
         * [0,1,2] is deleted, the page with id 2 reports 1, and a removed id gives POSITION_NONE
         * so the pager drops it.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof PageSpec) {
                PageSpec pageSpec = (PageSpec) object;
                int index = pageIds.indexOf(pageSpec.pageId);
                if (index >= 0) {
                    return index;
                }
            }
            return POSITION_NONE;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }

        /**
         * Page object handed to the pager; constructing it also starts the image load.
         */
        private class PageSpec {
            private static final float IMAGE_WIDTH_TO_HEIGHT_RATIO = 1.333F;
            int pageId;
            PageSpec(int pageId, ImageView imageView,final View waitingview,String photo) {
                this.pageId = pageId;

                  // Logs the image path, then Picasso loads the 900x900 variant into the page's
                  // image view and hides the spinner on both success and error.
                  Log.e("img","images.example/BoardImages/900x900/" + photo);
            //loading with picasso
                        Picasso.
                                get().
                                load(StringUtil.SIMPALS_MEDIA + "BoardImages/900x900/" + photo)
                        .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                waitingview.setVisibility(View.GONE);
              }

                    @Override
                    public void onError(Exception e) {
                waitingview.setVisibility(View.GONE);
                     }
                });
            }

        }
    }

}
