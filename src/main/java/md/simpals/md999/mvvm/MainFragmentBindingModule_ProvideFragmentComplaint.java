/*
 * Declares the subcomponent that injects FragmentComplaint and registers its builder under
 * FragmentComplaint.class in the injector factory map.
 */
package md.simpals.md999.mvvm;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import md.simpals.md999.mvvm.ui.fragment.ads.FragmentComplaint;

@dagger.Module(
    subcomponents = MainFragmentBindingModule_ProvideFragmentComplaint.FragmentComplaintSubcomponent.class
)
public abstract class MainFragmentBindingModule_ProvideFragmentComplaint {
  /**
   * The private constructor stops anyone from creating this module, since Dagger reads only its
   * abstract declarations.
   */
  private MainFragmentBindingModule_ProvideFragmentComplaint() {}

  @Binds
  @IntoMap
  @ClassKey(FragmentComplaint.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FragmentComplaintSubcomponent.Builder builder);

  @Subcomponent
  public interface FragmentComplaintSubcomponent extends AndroidInjector<FragmentComplaint> {
    /**
     * Seeding the fragment through this builder makes the fragment instance itself available as a
     * binding inside the subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FragmentComplaint> {}
  }
}
