/*
 * Links FragmentListContact to an injector: a subcomponent that is built per fragment and found
 * through a map keyed by the fragment's class.
 */
package md.simpals.md999.mvvm;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import md.simpals.md999.mvvm.ui.fragment.chat.contact.FragmentListContact;

@dagger.Module(
    subcomponents = MainFragmentBindingModule_ProvideFragmentListContact.FragmentListContactSubcomponent.class
)
public abstract class MainFragmentBindingModule_ProvideFragmentListContact {
  private MainFragmentBindingModule_ProvideFragmentListContact() {}

  @Binds
  @IntoMap
  @ClassKey(FragmentListContact.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FragmentListContactSubcomponent.Builder builder);

  @Subcomponent
  public interface FragmentListContactSubcomponent extends AndroidInjector<FragmentListContact> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FragmentListContact> {}
  }
}
