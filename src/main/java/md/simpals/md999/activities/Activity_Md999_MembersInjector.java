/*
 * Supplies an Activity_Md999 with the two fragment injectors that DaggerAppCompatActivity expects,
 * one for support-library fragments and one for platform fragments. The providers are stored at
 * construction, and injectMembers reads each provider on every call and passes the results to the
 * base class's injector methods, so providers must be ready whenever an activity is injected.
 */
package md.simpals.md999.activities;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class Activity_Md999_MembersInjector implements MembersInjector<Activity_Md999> {
  /**
   * Provider of the injector for androidx support fragments inside the activity.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Provider of the injector for platform android.app fragments inside the activity.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  public Activity_Md999_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
              frameworkFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  /**
   * Static factory that is equivalent to the constructor, so callers work only with the
   * MembersInjector type.
   */
  public static MembersInjector<Activity_Md999> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
              frameworkFragmentInjectorProvider) {
    return new Activity_Md999_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }


  @Override
  public void injectMembers(Activity_Md999 instance) {
    // Support-fragment injector first, then the framework one; each comes from its provider at
    // call time rather than being cached here.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
  }
}
