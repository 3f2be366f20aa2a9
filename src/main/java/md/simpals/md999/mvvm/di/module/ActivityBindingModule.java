/*
 * Lets Activity_Md999 receive Android injection, with the bindings of MainFragmentBindingModule
 * available in its subcomponent.
 */
package md.simpals.md999.mvvm.di.module;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.mvvm.MainFragmentBindingModule;

@Module
public abstract class ActivityBindingModule {

    @ContributesAndroidInjector(modules = {
            MainFragmentBindingModule.class
    })
    abstract Activity_Md999 bindMainActivity();

}
