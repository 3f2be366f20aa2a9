/*
 * Provides FragmentNewMyAds with a subcomponent injector, and adds that subcomponent's builder to
 * the map of factories keyed by class.
 */
package md.simpals.md999.mvvm;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import md.simpals.md999.mvvm.ui.fragment.myads.FragmentNewMyAds;

@dagger.Module(
    subcomponents = MainFragmentBindingModule_ProvideFragmentNewMyAds.FragmentNewMyAdsSubcomponent.class
)
public abstract class MainFragmentBindingModule_ProvideFragmentNewMyAds {
  private MainFragmentBindingModule_ProvideFragmentNewMyAds() {}

  /**
   * The map holds providers, so each injection gets a fresh builder and a new subcomponent, and
   * subcomponent state is not shared between fragment instances.
   */
  @Binds
  @IntoMap
  @ClassKey(FragmentNewMyAds.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FragmentNewMyAdsSubcomponent.Builder builder);

  @Subcomponent
  public interface FragmentNewMyAdsSubcomponent extends AndroidInjector<FragmentNewMyAds> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FragmentNewMyAds> {}
  }
}
