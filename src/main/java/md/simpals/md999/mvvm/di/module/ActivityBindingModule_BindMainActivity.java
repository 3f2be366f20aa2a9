/*
 * Wires Activity_Md999 injection: a subcomponent using MainFragmentBindingModule is declared, and
 * its Builder is put into a map of injector factories keyed by the activity class, where Android
 * injection looks it up.
 */
package md.simpals.md999.mvvm.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.mvvm.MainFragmentBindingModule;

@Module(
  subcomponents = ActivityBindingModule_BindMainActivity.Activity_Md999Subcomponent.class
)
public abstract class ActivityBindingModule_BindMainActivity {
  /**
   * Private so the module cannot be created from outside this class.
   */
  private ActivityBindingModule_BindMainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(Activity_Md999.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActivityBindingModule_BindMainActivity.Activity_Md999Subcomponent.Builder builder);

  @Subcomponent(modules =  MainFragmentBindingModule.class)
  public interface Activity_Md999Subcomponent extends AndroidInjector<Activity_Md999> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<Activity_Md999> {}
  }
}
