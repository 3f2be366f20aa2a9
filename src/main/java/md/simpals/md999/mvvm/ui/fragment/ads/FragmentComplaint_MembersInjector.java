/*
 * Fills in the injected fields of a FragmentComplaint from two providers. The constructor or
 * create holds the providers, and injectMembers pulls a fresh value from each for every instance.
 * It sets the child fragment injector first, through the DaggerFragment helper, and then the view
 * model factory.
 */
package md.simpals.md999.mvvm.ui.fragment.ads;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import md.simpals.md999.mvvm.util.ViewModelFactory;

public final class FragmentComplaint_MembersInjector implements MembersInjector<FragmentComplaint> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public FragmentComplaint_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentComplaint> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new FragmentComplaint_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentComplaint instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so FragmentComplaint.viewModelFactory must stay non-private.
   */
  public static void injectViewModelFactory(FragmentComplaint instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
