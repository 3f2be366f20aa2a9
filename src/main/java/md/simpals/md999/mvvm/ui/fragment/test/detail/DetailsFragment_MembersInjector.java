/*
 * Fills the dependency fields of a DetailsFragment. injectMembers pulls the child-fragment
 * injector and the view-model factory from the two providers given at construction and writes them
 * in that order. The injector goes through the DaggerFragment helper and the factory through
 * injectViewModelFactory. Every call to injectMembers asks both providers again.
 */
package md.simpals.md999.mvvm.ui.fragment.test.detail;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import md.simpals.md999.mvvm.util.ViewModelFactory;

public final class DetailsFragment_MembersInjector implements MembersInjector<DetailsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public DetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DetailsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new DetailsFragment_MembersInjector(
        childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DetailsFragment instance) {
    // The base-class injector field is written before the fragment's own factory field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      DetailsFragment instance, ViewModelFactory viewModelFactory) {
    // A direct field write, so viewModelFactory needs non-private access in DetailsFragment. The
    // static method lets a caller set the factory without a provider.
    instance.viewModelFactory = viewModelFactory;
  }
}
