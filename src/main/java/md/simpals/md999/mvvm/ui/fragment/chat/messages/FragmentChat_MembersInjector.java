/*
 * Injects a FragmentChat in two steps: the child-fragment DispatchingAndroidInjector goes to the
 * DaggerFragment base field, then the ViewModelFactory goes into the fragment's own
 * viewModelFactory field. Each injectMembers call asks both providers for fresh values, while
 * create only stores the providers.
 */
package md.simpals.md999.mvvm.ui.fragment.chat.messages;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import md.simpals.md999.mvvm.util.ViewModelFactory;

public final class FragmentChat_MembersInjector implements MembersInjector<FragmentChat> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public FragmentChat_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentChat> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new FragmentChat_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentChat instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // get is called here rather than in the constructor, so the provider's scope decides whether
    // several fragments share one factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FragmentChat instance,
      ViewModelFactory viewModelFactory) {
    // This is a direct assignment, so viewModelFactory must be non-private and reachable from this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}
