/*
 * Sets up injection for MyAdsFragment: a subcomponent, plus a map entry that ties
 * MyAdsFragment.class to that subcomponent's builder.
 */
package md.simpals.md999.mvvm;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import md.simpals.md999.mvvm.ui.fragment.myads.MyAdsFragment;

@dagger.Module(
    subcomponents = MainFragmentBindingModule_ProvideMyAdsFragment.MyAdsFragmentSubcomponent.class
)
public abstract class MainFragmentBindingModule_ProvideMyAdsFragment {
  private MainFragmentBindingModule_ProvideMyAdsFragment() {}

  /**
   * The dispatching injector looks up the runtime class of the instance, so a subclass of
   * MyAdsFragment would not match this key and would need its own entry.
   */
  @Binds
  @IntoMap
  @ClassKey(MyAdsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MyAdsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface MyAdsFragmentSubcomponent extends AndroidInjector<MyAdsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyAdsFragment> {}
  }
}
