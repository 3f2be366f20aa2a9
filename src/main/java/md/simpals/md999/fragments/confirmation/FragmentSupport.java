/*
 * Inflates a static support layout and does nothing further; it has no bound views, arguments or
 * loading step.
 */
package md.simpals.md999.fragments.confirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import md.simpals.md999.R;

public class FragmentSupport extends BaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    view = inflater.inflate(R.layout.fragment_support, container, false);
    return view;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  /**
   * Empty because the layout needs no data.
   */
  @Override protected void lazyLoad() {

  }
}
