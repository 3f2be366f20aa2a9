/*
 * Gives FragmentChat a subcomponent of its own and places that subcomponent's builder in the
 * class-keyed map of injector factories.
 */
package md.simpals.md999.mvvm;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import md.simpals.md999.mvvm.ui.fragment.chat.messages.FragmentChat;

@dagger.Module(
    subcomponents = MainFragmentBindingModule_ProvideFragmentChat.FragmentChatSubcomponent.class
)
public abstract class MainFragmentBindingModule_ProvideFragmentChat {
  private MainFragmentBindingModule_ProvideFragmentChat() {}

  /**
   * The key is FragmentChat.class, so a second binding into the same map under that key would be
   * rejected by Dagger as a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(FragmentChat.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FragmentChatSubcomponent.Builder builder);

  @Subcomponent
  public interface FragmentChatSubcomponent extends AndroidInjector<FragmentChat> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FragmentChat> {}
  }
}
