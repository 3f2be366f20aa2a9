package md.simpals.md999.activities.galery;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import md.simpals.md999.R;

/**
 * Full-screen gallery: a pager over the image URLs of "items_to_parse", opened at "position".
 * With "delete_or_download" the menu offers Remove; each removal is reported in the result under
 * "IndexisForDeletion" with the index the image had in the list as it stood when removed, so the
 * caller removes them in order.
 */
public class FullScreenViewActivity extends AppCompatActivity {

    private ArrayList<String> items;
    private ArrayList<Integer> indexesForDeletion = new ArrayList<>();
    private boolean deleteEnabled;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private ImagePagerAdapter adapter;
    private MenuItem deleteMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        items = intent.getStringArrayListExtra("items_to_parse");
        if (items == null) items = new ArrayList<>();
        deleteEnabled = intent.getBooleanExtra("delete_or_download", false);
        int position = intent.getIntExtra("position", 0);

        viewPager = findViewById(R.id.viewPager);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter();
            }
        });
        if (position > 0 && position < items.size()) viewPager.setCurrentItem(position, false);
        showCounter();
    }

    /**
     * The title shows the page as "3 / 5".
     */
    private void showCounter() {
        if (items.isEmpty()) getSupportActionBar().setTitle("");
        else getSupportActionBar().setTitle((viewPager.getCurrentItem() + 1) + " / " + items.size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (deleteEnabled) {
            deleteMenuItem = menu.add(R.string.Remove);
            deleteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item == deleteMenuItem && !items.isEmpty()) {
            int current = viewPager.getCurrentItem();
            indexesForDeletion.add(current);
            items.remove(current);
            adapter.notifyDataSetChanged();
            // The result is set after every removal, so leaving by back or home reports them all.
            Intent result = new Intent();
            result.putIntegerArrayListExtra("IndexisForDeletion", indexesForDeletion);
            setResult(RESULT_OK, result);
            if (items.isEmpty()) finish();
            else showCounter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.get().load(items.get(position)).placeholder(R.drawable.no_ads_photo)
                    .error(R.drawable.no_ads_photo).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt after a removal, so each shows the URL now at its position.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
