/*
 * Keeps an ActionBarDrawerIndicator in the action bar's home slot in step with a DrawerLayout. As
 * the drawer's listener, it forwards slide offsets to the indicator's progress and records whether
 * the drawer is open. attachTo must run before showDrawerIndicator or toggleDrawer, because both
 * use the stored activity and layout. The badge text is kept here, so it survives hiding and
 * re-showing the indicator.
 */
package md.simpals.md999.other.actionbar_adons;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

public class CustomActionBarDrawerToogle implements DrawerLayout.DrawerListener{
    private boolean drawerIsOppened;
    private String drawerIndicatorString;
    private ActionBarDrawerIndicator actionBarDrawerIndicator;
    private AppCompatActivity activity;
    private DrawerLayout drawerLayout;

    /**
     * Does nothing while the indicator is hidden, so drawer events are still tracked without an
     * icon.
     */
    private void setDrawerIndicatorProgress(float progress){
        if(actionBarDrawerIndicator != null)
            actionBarDrawerIndicator.setProgress(progress);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setDrawerIndicatorProgress(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerIsOppened = true;
        setDrawerIndicatorProgress(1);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerIsOppened = false;
        setDrawerIndicatorProgress(0);
    }

    @Override
    public void onDrawerStateChanged(int newState) {}

    public void attachTo(AppCompatActivity activity, DrawerLayout drawerLayout){
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        drawerLayout.setDrawerListener(this);
    }

    public void showDrawerIndicator(boolean show) {
        ActionBar actionBar = activity.getSupportActionBar();

        if ( show ){

            // A fresh indicator is built on every show. It gets the stored text and a progress
            // that matches the recorded drawer state, so the icon does not start as a hamburger
            // while the drawer is open.
            actionBarDrawerIndicator = new ActionBarDrawerIndicator(activity);
            actionBarDrawerIndicator.setCornerText(drawerIndicatorString);
            actionBar.setHomeAsUpIndicator(actionBarDrawerIndicator);

            if(drawerIsOppened)
                actionBarDrawerIndicator.setProgress(1f);
            else
                actionBarDrawerIndicator.setProgress(0f);
        }else{
            actionBar.setHomeAsUpIndicator(null);
            actionBarDrawerIndicator = null;
        }
    }

    public void setDrawerIndicatorString(String drawerIndicatorString){
        this.drawerIndicatorString = drawerIndicatorString;

        if(actionBarDrawerIndicator != null)
            actionBarDrawerIndicator.setCornerText(this.drawerIndicatorString);
    }

    /**
     * When closed, every child from index 1 on is opened; child 0 is treated as the content view.
     */
    public void toggleDrawer(){
        if(drawerIsOppened)
            drawerLayout.closeDrawers();
        else
            for(int i = 1; i < drawerLayout.getChildCount(); i++)
                drawerLayout.openDrawer(drawerLayout.getChildAt(i));
    }

    public boolean onOptionsItemSelected(MenuItem item){
		/*
		 * The action bar home/up action should open or close the drawer.
		 */
        if (item != null && item.getItemId() == android.R.id.home && actionBarDrawerIndicator != null ) {
            toggleDrawer();
            return true;
        }

        return false;
    }
}
