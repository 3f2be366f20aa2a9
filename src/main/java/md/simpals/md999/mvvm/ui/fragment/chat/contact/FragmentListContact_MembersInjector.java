/*
 * Fills the injectable fields of a FragmentListContact. injectMembers first hands the
 * child-fragment DispatchingAndroidInjector to the DaggerFragment base injection, then sets the
 * fragment's own viewModelFactory field. Both values are taken from their providers on every call,
 * and create only stores the providers. The static injectViewModelFactory helper lets that field
 * be set without a provider.
 */
package md.simpals.md999.mvvm.ui.fragment.chat.contact;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import md.simpals.md999.mvvm.util.ViewModelFactory;

public final class FragmentListContact_MembersInjector implements MembersInjector<FragmentListContact> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public FragmentListContact_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentListContact> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new FragmentListContact_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentListContact instance) {
    // The inherited child-fragment injector is set before the subclass's own field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FragmentListContact instance,
      ViewModelFactory viewModelFactory) {
    // This is a direct field write, so viewModelFactory must be visible from this package and
    // cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
