package md.simpals.md999.fragments.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import md.simpals.md999.AppTestSupport;
import md.simpals.md999.R;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.fragments.ads.FragmentAdsList;

/**
 * B1 subcategories and B2 the ad list of a subcategory, reached from the home screen's category rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseJobsTest {

    /** Home → "Transport" → its subcategories → "Cars": the list of the subcategory's ads. */
    static FragmentAdsList openCars(ActivityController<Activity_Md999> controller) {
        Activity_Md999 activity = controller.get();
        View root = activity.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("Transport"));
        clickRow(AppTestSupport.current(activity).getView().findViewById(R.id.adsList), "Transport");
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentSubcategory
                && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("Cars"));
        View sub = AppTestSupport.current(activity).getView();
        assertTrue(AppTestSupport.texts(sub).contains("Bikes"));
        clickRow(sub.findViewById(R.id.rcv_filter), "Cars");
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof FragmentAdsList
                && AppTestSupport.texts(AppTestSupport.current(activity).getView()).contains("BMW X5 2015"));
        return (FragmentAdsList) AppTestSupport.current(activity);
    }

    /** Clicks the row of the list that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppTestSupport.texts(list));
    }

    @Test
    public void categoryRowOpensSubcategoriesAndTheirAdList() throws Exception {
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            FragmentAdsList list = openCars(controller);
            java.util.List<String> texts = AppTestSupport.texts(list.getView());
            System.out.println(texts);
            assertTrue(texts.contains("Toyota Corolla"));
            assertTrue(!texts.contains("Mountain bike"));
        }
    }
}
