/*
 * Connects ListFragment to dagger-android by declaring its subcomponent and binding that
 * subcomponent's builder into the class-keyed factory map.
 */
package md.simpals.md999.mvvm;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import md.simpals.md999.mvvm.ui.fragment.test.ListFragment;

@dagger.Module(
    subcomponents = MainFragmentBindingModule_ProvideListFragment.ListFragmentSubcomponent.class
)
public abstract class MainFragmentBindingModule_ProvideListFragment {
  private MainFragmentBindingModule_ProvideListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ListFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ListFragmentSubcomponent extends AndroidInjector<ListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ListFragment> {}
  }
}
