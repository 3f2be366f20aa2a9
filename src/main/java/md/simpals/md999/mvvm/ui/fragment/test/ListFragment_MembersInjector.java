/*
 * Fills the dependency fields of a ListFragment. injectMembers takes one value from each of its
 * two providers and writes them into the fragment: first the child-fragment injector, through the
 * DaggerFragment helper, then the view-model factory, through injectViewModelFactory. The
 * providers are fixed at construction, and each call to injectMembers asks them again for values.
 */
package md.simpals.md999.mvvm.ui.fragment.test;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import md.simpals.md999.mvvm.util.ViewModelFactory;

public final class ListFragment_MembersInjector implements MembersInjector<ListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ListFragment_MembersInjector(
        childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ListFragment instance) {
    // The base-class field is set first, then the fragment's own field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      ListFragment instance, ViewModelFactory viewModelFactory) {
    // The field is assigned directly, so viewModelFactory must not be private in ListFragment. The
    // static form also lets a factory be set without any provider.
    instance.viewModelFactory = viewModelFactory;
  }
}
