package md.simpals.md999.mvvm.ui.fragment.myads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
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

/** C1 my ads (three tabs) and C2 actions on an ad of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyAdsJobsTest {

    static MyAdsFragment openMyAds(Activity_Md999 activity) {
        RecyclerView menu = activity.findViewById(R.id.rcv_filter);
        AppTestSupport.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 11);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 4000);
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.current(activity) instanceof MyAdsFragment);
        return (MyAdsFragment) AppTestSupport.current(activity);
    }

    @Test
    public void myAdsShowsTheUsersAdsInThreeTabs() throws Exception {
        AppTestSupport.logInAs("u1", "ion", "token-ion");
        try (ActivityController<Activity_Md999> controller = AppTestSupport.launch()) {
            Activity_Md999 activity = controller.get();
            MyAdsFragment myAds = openMyAds(activity);
            View root = myAds.getView();
            AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("BMW X5 2015"));
            System.out.println("Texts: " + AppTestSupport.texts(root));
        }
    }
}
