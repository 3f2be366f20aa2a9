/*
 * Fills the injected members of FragmentNewMyAds from two providers, first the child fragment
 * injector through DaggerFragment_MembersInjector and then viewModelFactory, which onViewCreated
 * reads to build the view model.
 */
package md.simpals.md999.mvvm.ui.fragment.myads;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import md.simpals.md999.mvvm.util.ViewModelFactory;

public final class FragmentNewMyAds_MembersInjector implements MembersInjector<FragmentNewMyAds> {
  /**
   * Both providers are asked for a value on each injectMembers call, so whether instances are
   * shared depends on their bindings.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public FragmentNewMyAds_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentNewMyAds> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new FragmentNewMyAds_MembersInjector(
        childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentNewMyAds instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, which works because viewModelFactory is package-private and this
   * class is in the same package.
   */
  public static void injectViewModelFactory(
      FragmentNewMyAds instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
