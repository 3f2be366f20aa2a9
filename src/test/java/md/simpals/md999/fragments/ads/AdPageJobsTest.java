package md.simpals.md999.fragments.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.category.FragmentSubcategory;

/** V1–V9: the ad page, reached from the home screen through a category, a subcategory and an ad row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdPageJobsTest {

    /** Home → "Transport" → "Cars" → the row titled {@code title}; returns the ad page once loaded. */
    static FragmentShowAd openAd(Activity_Md999 activity, String title) {
        View root = activity.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("Transport"));
        clickText(activity.findViewById(R.id.adsList), "Transport");
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubcategory
                && AppTestSupport.texts(root).contains("Cars"));
        clickText(activity.findViewById(R.id.rcv_filter), "Cars");
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAdsList
                && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains(title));
        clickText(AppTestSupport.current(activity).getView().findViewById(R.id.adsList), title);
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentShowAd
                && AppTestSupport.current(activity).getView().findViewById(R.id.loader).getVisibility() == View.GONE);
        return (FragmentShowAd) AppTestSupport.current(activity);
    }

    /** Clicks the row of the list that shows the text. */
    static void clickText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + AppTestSupport.texts(list));
    }

    @Test
    public void opensAnAdWithItsDetailsAndSlider() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            FragmentShowAd page = openAd(controller.get(), "BMW X5 2015");
            View view = page.getView();
            List<String> texts = AppTestSupport.texts(view);
            System.out.println("Ad page: " + texts);
            assertTrue(texts.toString(), texts.contains("BMW X5 2015"));
            ViewPager slider = view.findViewById(R.id.viewPager);
            assertEquals(2, slider.getAdapter().getCount());
        }
    }
}
