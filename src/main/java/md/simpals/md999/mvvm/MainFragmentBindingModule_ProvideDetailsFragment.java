/*
 * Registers an injector for DetailsFragment: a subcomponent whose builder is bound into
 * dagger-android's class-keyed map of factories.
 */
package md.simpals.md999.mvvm;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import md.simpals.md999.mvvm.ui.fragment.test.detail.DetailsFragment;

@dagger.Module(
    subcomponents = MainFragmentBindingModule_ProvideDetailsFragment.DetailsFragmentSubcomponent.class
)
public abstract class MainFragmentBindingModule_ProvideDetailsFragment {
  private MainFragmentBindingModule_ProvideDetailsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DetailsFragmentSubcomponent extends AndroidInjector<DetailsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DetailsFragment> {}
  }
}
