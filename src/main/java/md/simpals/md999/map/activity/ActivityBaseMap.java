/*
 * Hosts a map fragment chosen by a subclass inside an otherwise empty layout, and gives the screen
 * a title, an Up arrow and an always-visible Done action. onCreate logs the screen view and asks
 * the subclass for the fragment and the title. onCreateOptionsMenu adds Done. Up finishes the
 * activity, and Done is passed to the subclass through onApplyItemSelected.
 */
package md.simpals.md999.map.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import md.simpals.library.map.Fragment_BaseMap;
import md.simpals.md999.MainApplication;
import md.simpals.md999.R;

public abstract class ActivityBaseMap extends AppCompatActivity {

    private MenuItem applyMenuItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainApplication.getTracker().sendScreenAccessed("Window_Map view");

        setContentView(R.layout.layout_empty);
        getSupportActionBar().setTitle(getActionBarTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Fragment_BaseMap mapFragment = getMapFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Using replace rather than add leaves at most one fragment in the container.
        transaction.replace(R.id.frl_container, mapFragment, mapFragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            this.finish();
            // Every branch, including the fall-through, reports the item as unhandled by returning
            // false.
            return false;
        } else if (item == applyMenuItem) {
            onApplyItemSelected();
        }

        return false;
    }

    protected abstract void onApplyItemSelected();


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu.add with only a title gives the item no explicit id, so the item itself is kept and
        // matched by identity in onOptionsItemSelected.
        applyMenuItem = menu.add(R.string.Done);
        applyMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }


    protected abstract Fragment_BaseMap getMapFragment();
    protected abstract String getActionBarTitle();


}
