/*
 * Wires the app's object graph: this component builds shared network and ViewModel providers, then
 * hands Android objects the injectors they need. Control runs from builder() through
 * Builder.build() to the constructor, whose initialize creates every provider in dependency order.
 * inject(MainApplication) then installs dispatching injectors that map Activity_Md999 to a fresh
 * activity subcomponent. That subcomponent maps seven fragment classes to their own subcomponents,
 * most of which set a child-fragment injector and the component-wide ViewModelFactory on the
 * fragment. The inner classes read the outer component's provider fields through
 * DaggerApplicationComponent.this.
 */
package md.simpals.md999.mvvm.di.component;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.lifecycle.ViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import md.simpals.md999.MainApplication;
import md.simpals.md999.activities.Activity_Md999;
import md.simpals.md999.mvvm.MainFragmentBindingModule_ProvideDetailsFragment;
import md.simpals.md999.mvvm.MainFragmentBindingModule_ProvideFragmentChat;
import md.simpals.md999.mvvm.MainFragmentBindingModule_ProvideFragmentComplaint;
import md.simpals.md999.mvvm.MainFragmentBindingModule_ProvideFragmentListContact;
import md.simpals.md999.mvvm.MainFragmentBindingModule_ProvideFragmentNewMyAds;
import md.simpals.md999.mvvm.MainFragmentBindingModule_ProvideListFragment;
import md.simpals.md999.mvvm.MainFragmentBindingModule_ProvideMyAdsFragment;
import md.simpals.md999.mvvm.data.repo.ApiService999;
import md.simpals.md999.mvvm.data.repo.ApiSimpals;
import md.simpals.md999.mvvm.data.repo.RepoRepository;
import md.simpals.md999.mvvm.data.repo.RepoRepository_Factory;
import md.simpals.md999.mvvm.data.repo.RepoService;
import md.simpals.md999.mvvm.di.module.ActivityBindingModule_BindMainActivity;
import md.simpals.md999.mvvm.di.module.ApplicationModule;
import md.simpals.md999.mvvm.di.module.ApplicationModule_ProvideRetrofitServiceFactory;
import md.simpals.md999.mvvm.di.module.ApplicationModule_ProvideRetrofitSimpalsUrlFactory;
import md.simpals.md999.mvvm.di.module.ApplicationModule_ProvideRetrofitURLFactory;
import md.simpals.md999.mvvm.di.module.ApplicationModule_ProvideTestRetrofitFactory;
import md.simpals.md999.mvvm.ui.fragment.ads.FragmentComplaint;
import md.simpals.md999.mvvm.ui.fragment.ads.FragmentComplaint_MembersInjector;
import md.simpals.md999.mvvm.ui.fragment.ads.ViewModelAds;
import md.simpals.md999.mvvm.ui.fragment.ads.ViewModelAds_Factory;
import md.simpals.md999.mvvm.ui.fragment.chat.ViewModelContact;
import md.simpals.md999.mvvm.ui.fragment.chat.ViewModelContact_Factory;
import md.simpals.md999.mvvm.ui.fragment.chat.contact.FragmentListContact;
import md.simpals.md999.mvvm.ui.fragment.chat.contact.FragmentListContact_MembersInjector;
import md.simpals.md999.mvvm.ui.fragment.chat.messages.FragmentChat;
import md.simpals.md999.mvvm.ui.fragment.chat.messages.FragmentChat_MembersInjector;
import md.simpals.md999.mvvm.ui.fragment.myads.FragmentNewMyAds;
import md.simpals.md999.mvvm.ui.fragment.myads.FragmentNewMyAds_MembersInjector;
import md.simpals.md999.mvvm.ui.fragment.myads.MyAdsFragment;
import md.simpals.md999.mvvm.ui.fragment.myads.ViewModelMyAds;
import md.simpals.md999.mvvm.ui.fragment.myads.ViewModelMyAds_Factory;
import md.simpals.md999.mvvm.ui.fragment.test.ListFragment;
import md.simpals.md999.mvvm.ui.fragment.test.ListFragment_MembersInjector;
import md.simpals.md999.mvvm.ui.fragment.test.detail.DetailsFragment;
import md.simpals.md999.mvvm.ui.fragment.test.detail.DetailsFragment_MembersInjector;
import md.simpals.md999.mvvm.ui.fragment.test.detail.DetailsViewModel;
import md.simpals.md999.mvvm.ui.fragment.test.detail.DetailsViewModel_Factory;
import md.simpals.md999.mvvm.ui.list.ListViewModel;
import md.simpals.md999.mvvm.ui.list.ListViewModel_Factory;
import md.simpals.md999.mvvm.util.ViewModelFactory;
import md.simpals.md999.mvvm.util.ViewModelFactory_Factory;

import retrofit2.Retrofit;

/**
 * Each instance owns its own scoped providers, so two components built separately hold separate
 * Retrofit, service and ViewModelFactory objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Wrapped in DoubleCheck, so the Retrofit is built lazily on the first get() and that same
   * object is returned by every later get() on this component.
   */
  private Provider<Retrofit> provideTestRetrofitProvider;

  /**
   * Also memoized, so the single RepoService built from the shared Retrofit feeds every
   * RepoRepository.
   */
  private Provider<RepoService> provideRetrofitServiceProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() builds a new RepoRepository, and each new
   * ListViewModel or DetailsViewModel receives its own repository.
   */
  private Provider<RepoRepository> repoRepositoryProvider;

  /**
   * The ViewModel providers are unscoped: each get() constructs a new ViewModel from the current
   * dependencies.
   */
  private Provider<ListViewModel> listViewModelProvider;

  private Provider<DetailsViewModel> detailsViewModelProvider;

  /**
   * The map holds providers, not ViewModels, so no ViewModel is constructed until some caller
   * invokes get() on one entry.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Memoized, so every fragment injected through this component receives the same ViewModelFactory
   * object.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Returns a new activity subcomponent builder on every get(), so each Activity_Md999 injection
   * starts from an unseeded builder.
   */
  private Provider<ActivityBindingModule_BindMainActivity.Activity_Md999Subcomponent.Builder> activity_Md999SubcomponentBuilderProvider;

  /**
   * Memoized service shared by ViewModelMyAds and ViewModelAds; its factory is created without the
   * module instance.
   */
  private Provider<ApiService999> provideRetrofitURLProvider;

  private Provider<ViewModelMyAds> viewModelMyAdsProvider;

  /**
   * Memoized service that only ViewModelContact depends on.
   */
  private Provider<ApiSimpals> provideRetrofitSimpalsUrlProvider;

  private Provider<ViewModelContact> viewModelContactProvider;

  private Provider<ViewModelAds> viewModelAdsProvider;

  /**
   * Private, so instances come only through builder(); all wiring happens in initialize, before
   * any inject method can run.
   */
  private DaggerApplicationComponent(
      ApplicationModule applicationModuleParam, Application applicationParam) {

    initialize(applicationModuleParam, applicationParam);
  }

  /**
   * Callers must call application(...) with a non-null value before build(), otherwise build()
   * throws.
   */
  public static ApplicationComponent.Builder builder() {
    return new DaggerApplicationComponent.Builder();
  }

  /**
   * Single-entry immutable map keyed by Activity_Md999; the raw Provider cast is needed because
   * Java generics make Provider<Builder> and Provider<AndroidInjector.Factory<?>> incompatible
   * types.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return Collections
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(
            Activity_Md999.class, (Provider) activity_Md999SubcomponentBuilderProvider);
  }

  /**
   * Each call builds a new DispatchingAndroidInjector from the one-entry class map and an empty
   * string-keyed map; the getters below follow the same pattern and differ only in type parameter.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Same one-entry map as the activity injector, typed for broadcast receivers.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Here Fragment is the framework android.app.Fragment imported above; at this level the androidx
   * variant is the one named Fragment2.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Same map, typed for services.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Same map, typed for content providers.
   */
  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * The androidx Fragment injector, installed on the application as its support-fragment injector.
   */
  private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment2(
      ) {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Order matters: each factory's create captures the provider passed in at that moment, so a
   * field must be assigned before any create that reads it; moving repoRepositoryProvider below
   * listViewModelProvider, for example, would hand the ListViewModel factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final ApplicationModule applicationModuleParam, final Application applicationParam) {
    // An anonymous provider constructs the inner, non-static builder, which needs this component
    // as its enclosing instance.
    this.activity_Md999SubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindMainActivity.Activity_Md999Subcomponent.Builder>() {
      @Override
      public ActivityBindingModule_BindMainActivity.Activity_Md999Subcomponent.Builder get() {
        return new Activity_Md999SubcomponentBuilder();
      }
    };
    // Retrofit, RepoService, RepoRepository, then the list and details ViewModels form one chain;
    // the first two links are memoized and the rest are rebuilt on each request.
    this.provideTestRetrofitProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideTestRetrofitFactory.create(applicationModuleParam));
    this.provideRetrofitServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRetrofitServiceFactory.create(
                provideTestRetrofitProvider));
    // The repository factory stores the memoized service provider, so every repository it builds
    // shares one RepoService.
    this.repoRepositoryProvider = RepoRepository_Factory.create(provideRetrofitServiceProvider);
    this.listViewModelProvider = ListViewModel_Factory.create(repoRepositoryProvider);
    this.detailsViewModelProvider = DetailsViewModel_Factory.create(repoRepositoryProvider);
    // A separate memoized service, independent of the Retrofit chain above, used by the ad-related
    // ViewModels.
    this.provideRetrofitURLProvider =
        DoubleCheck.provider(ApplicationModule_ProvideRetrofitURLFactory.create());
    this.viewModelMyAdsProvider = ViewModelMyAds_Factory.create(provideRetrofitURLProvider);
    // Its own memoized service, used below only by ViewModelContact.
    this.provideRetrofitSimpalsUrlProvider =
        DoubleCheck.provider(ApplicationModule_ProvideRetrofitSimpalsUrlFactory.create());
    this.viewModelContactProvider =
        ViewModelContact_Factory.create(provideRetrofitSimpalsUrlProvider);
    // ViewModelAds shares the same ApiService999 instance that ViewModelMyAds receives.
    this.viewModelAdsProvider = ViewModelAds_Factory.create(provideRetrofitURLProvider);
    // Presized for the five puts below; each key is a ViewModel class and each value its unscoped
    // provider, so adding a ViewModel needs a provider field above, a put here and a larger size
    // argument.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(5)
            .put(ListViewModel.class, (Provider) listViewModelProvider)
            .put(DetailsViewModel.class, (Provider) detailsViewModelProvider)
            .put(ViewModelMyAds.class, (Provider) viewModelMyAdsProvider)
            .put(ViewModelContact.class, (Provider) viewModelContactProvider)
            .put(ViewModelAds.class, (Provider) viewModelAdsProvider)
            .build();
    // Assigned last because it needs the finished map provider; DoubleCheck makes the factory a
    // single instance for this component.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Performs exactly the same injection steps as the MainApplication overload.
   */
  @Override
  public void inject(DaggerApplication daggerApplication) {
    injectDaggerApplication(daggerApplication);
  }

  /**
   * Fills in the application's injector fields so that activities created later can find their
   * subcomponent builder.
   */
  @Override
  public void inject(MainApplication mainApplication) {
    injectMainApplication(mainApplication);
  }

  /**
   * Every framework injector is freshly built yet backed by the same one-entry class map;
   * injectSetInjected runs after the five dagger.android injectors and before the support-fragment
   * injector.
   */
  private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    // Fully qualified because the imported dagger.android class has the same simple name as this
    // dagger.android.support one.
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment2());
    // Returns the same instance it received, after all fields are set.
    return instance;
  }

  /**
   * Same sequence as injectDaggerApplication, applied to a MainApplication through the
   * DaggerApplication members injectors.
   */
  private MainApplication injectMainApplication(MainApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment2());
    return instance;
  }

  /**
   * Collects the two inputs; no method here sets applicationModule, so build() falls back to a new
   * ApplicationModule.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private ApplicationModule applicationModule;

    private Application application;

    /**
     * checkNotNull rejects a null application at once; returning this allows chained calls.
     */
    @Override
    public DaggerApplicationComponent.Builder application(Application applicationParam) {
      this.application = Preconditions.checkNotNull(applicationParam);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Supplies a module with default construction when none is present.
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      // Throws IllegalStateException when application() was never called, so a component never
      // exists without its Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerApplicationComponent(applicationModule, application);
    }
  }

  /**
   * Per-activity builder: seedInstance must receive a non-null activity before build() is called.
   */
  private final class Activity_Md999SubcomponentBuilder extends ActivityBindingModule_BindMainActivity.Activity_Md999Subcomponent.Builder {
    private Activity_Md999 seedInstance;

    @Override
    public void seedInstance(Activity_Md999 instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityBindingModule_BindMainActivity.Activity_Md999Subcomponent build() {
      // An unseeded build fails here instead of creating a subcomponent with no activity.
      Preconditions.checkBuilderRequirement(seedInstance, Activity_Md999.class);
      return new Activity_Md999SubcomponentImpl(seedInstance);
    }
  }

  /**
   * One instance per injected Activity_Md999; its seven fragment builder providers live as long as
   * it does, and its inner fragment classes reach both its class map and the outer component's
   * fields.
   */
  private final class Activity_Md999SubcomponentImpl implements ActivityBindingModule_BindMainActivity.Activity_Md999Subcomponent {
    private Provider<MainFragmentBindingModule_ProvideListFragment.ListFragmentSubcomponent.Builder> listFragmentSubcomponentBuilderProvider;

    private Provider<MainFragmentBindingModule_ProvideDetailsFragment.DetailsFragmentSubcomponent.Builder> detailsFragmentSubcomponentBuilderProvider;

    private Provider<MainFragmentBindingModule_ProvideMyAdsFragment.MyAdsFragmentSubcomponent.Builder> myAdsFragmentSubcomponentBuilderProvider;

    private Provider<MainFragmentBindingModule_ProvideFragmentNewMyAds.FragmentNewMyAdsSubcomponent.Builder> fragmentNewMyAdsSubcomponentBuilderProvider;

    private Provider<MainFragmentBindingModule_ProvideFragmentListContact.FragmentListContactSubcomponent.Builder> fragmentListContactSubcomponentBuilderProvider;

    private Provider<MainFragmentBindingModule_ProvideFragmentChat.FragmentChatSubcomponent.Builder> fragmentChatSubcomponentBuilderProvider;

    private Provider<MainFragmentBindingModule_ProvideFragmentComplaint.FragmentComplaintSubcomponent.Builder> fragmentComplaintSubcomponentBuilderProvider;

    /**
     * Runs initialize so the fragment builder providers exist before inject is called.
     */
    private Activity_Md999SubcomponentImpl(Activity_Md999 activityParam) {

      initialize(activityParam);
    }

    /**
     * Eight entries, the outer activity builder provider plus seven fragment builder providers,
     * matching the presize of 8; a new map is built on every call.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(8)
          .put(Activity_Md999.class, (Provider) DaggerApplicationComponent.this.activity_Md999SubcomponentBuilderProvider)
          .put(ListFragment.class, (Provider) listFragmentSubcomponentBuilderProvider)
          .put(DetailsFragment.class, (Provider) detailsFragmentSubcomponentBuilderProvider)
          .put(MyAdsFragment.class, (Provider) myAdsFragmentSubcomponentBuilderProvider)
          .put(
              FragmentNewMyAds.class,
              (Provider) fragmentNewMyAdsSubcomponentBuilderProvider)
          .put(
              FragmentListContact.class,
              (Provider) fragmentListContactSubcomponentBuilderProvider)
          .put(FragmentChat.class, (Provider) fragmentChatSubcomponentBuilderProvider)
          .put(
              FragmentComplaint.class,
              (Provider) fragmentComplaintSubcomponentBuilderProvider)
          .build();
    }

    /**
     * At this level the androidx injector is named Fragment, the reverse of the outer component's
     * naming; it becomes the activity's support-fragment injector and each fragment's child
     * injector.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * Injector for framework android.app.Fragment instances, installed as the activity's
     * framework-fragment injector.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment2(
        ) {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * Each provider returns a new builder per get(), so each fragment instance gets its own
     * subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Activity_Md999 activityParam) {
      this.listFragmentSubcomponentBuilderProvider = new Provider<MainFragmentBindingModule_ProvideListFragment.ListFragmentSubcomponent.Builder>() {
        @Override
        public MainFragmentBindingModule_ProvideListFragment.ListFragmentSubcomponent.Builder get() {
          return new ListFragmentSubcomponentBuilder();
        }
      };
      this.detailsFragmentSubcomponentBuilderProvider = new Provider<MainFragmentBindingModule_ProvideDetailsFragment.DetailsFragmentSubcomponent.Builder>() {
        @Override
        public MainFragmentBindingModule_ProvideDetailsFragment.DetailsFragmentSubcomponent.Builder get() {
          return new DetailsFragmentSubcomponentBuilder();
        }
      };
      this.myAdsFragmentSubcomponentBuilderProvider = new Provider<MainFragmentBindingModule_ProvideMyAdsFragment.MyAdsFragmentSubcomponent.Builder>() {
        @Override
        public MainFragmentBindingModule_ProvideMyAdsFragment.MyAdsFragmentSubcomponent.Builder get() {
          return new MyAdsFragmentSubcomponentBuilder();
        }
      };
      this.fragmentNewMyAdsSubcomponentBuilderProvider = new Provider<MainFragmentBindingModule_ProvideFragmentNewMyAds.FragmentNewMyAdsSubcomponent.Builder>() {
        @Override
        public MainFragmentBindingModule_ProvideFragmentNewMyAds.FragmentNewMyAdsSubcomponent.Builder get() {
          return new FragmentNewMyAdsSubcomponentBuilder();
        }
      };
      this.fragmentListContactSubcomponentBuilderProvider = new Provider<MainFragmentBindingModule_ProvideFragmentListContact.FragmentListContactSubcomponent.Builder>() {
        @Override
        public MainFragmentBindingModule_ProvideFragmentListContact.FragmentListContactSubcomponent.Builder get() {
          return new FragmentListContactSubcomponentBuilder();
        }
      };
      this.fragmentChatSubcomponentBuilderProvider = new Provider<MainFragmentBindingModule_ProvideFragmentChat.FragmentChatSubcomponent.Builder>() {
        @Override
        public MainFragmentBindingModule_ProvideFragmentChat.FragmentChatSubcomponent.Builder get() {
          return new FragmentChatSubcomponentBuilder();
        }
      };
      this.fragmentComplaintSubcomponentBuilderProvider = new Provider<MainFragmentBindingModule_ProvideFragmentComplaint.FragmentComplaintSubcomponent.Builder>() {
        @Override
        public MainFragmentBindingModule_ProvideFragmentComplaint.FragmentComplaintSubcomponent.Builder get() {
          return new FragmentComplaintSubcomponentBuilder();
        }
      };
    }

    @Override
    public void inject(Activity_Md999 activity) {
      // Delegates to the private method, which returns the instance for chaining.
      injectActivity_Md999(activity);
    }

    /**
     * Both fragment injectors come from the same eight-entry map, so fragments of either kind
     * attached to this activity resolve against the same classes.
     */
    private Activity_Md999 injectActivity_Md999(Activity_Md999 instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment2());
      return instance;
    }

    /**
     * Same contract as the activity builder: seed a non-null ListFragment first, or build()
     * throws.
     */
    private final class ListFragmentSubcomponentBuilder extends MainFragmentBindingModule_ProvideListFragment.ListFragmentSubcomponent.Builder {
      private ListFragment seedInstance;

      @Override
      public void seedInstance(ListFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public MainFragmentBindingModule_ProvideListFragment.ListFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ListFragment.class);
        return new ListFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Holds no state of its own; the fragment reaches it again through inject.
     */
    private final class ListFragmentSubcomponentImpl implements MainFragmentBindingModule_ProvideListFragment.ListFragmentSubcomponent {
      private ListFragmentSubcomponentImpl(ListFragment fragmentParam) {

      }

      @Override
      public void inject(ListFragment fragment) {
        injectListFragment(fragment);
      }

      /**
       * The child injector comes from the enclosing activity subcomponent, so nested fragments
       * resolve against its eight classes; the factory comes from the outer memoized provider, so
       * all fragments share one ViewModelFactory.
       */
      private ListFragment injectListFragment(ListFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        ListFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Requires a seeded DetailsFragment before build(), like the other fragment builders.
     */
    private final class DetailsFragmentSubcomponentBuilder extends MainFragmentBindingModule_ProvideDetailsFragment.DetailsFragmentSubcomponent.Builder {
      private DetailsFragment seedInstance;

      @Override
      public void seedInstance(DetailsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public MainFragmentBindingModule_ProvideDetailsFragment.DetailsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DetailsFragment.class);
        return new DetailsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless like the list subcomponent; inject supplies the fragment.
     */
    private final class DetailsFragmentSubcomponentImpl implements MainFragmentBindingModule_ProvideDetailsFragment.DetailsFragmentSubcomponent {
      private DetailsFragmentSubcomponentImpl(DetailsFragment fragmentParam) {

      }

      @Override
      public void inject(DetailsFragment fragment) {
        injectDetailsFragment(fragment);
      }

      /**
       * Child injector is rebuilt per call, while the ViewModelFactory get() returns the shared
       * instance.
       */
      private DetailsFragment injectDetailsFragment(DetailsFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        DetailsFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Requires a seeded MyAdsFragment before build().
     */
    private final class MyAdsFragmentSubcomponentBuilder extends MainFragmentBindingModule_ProvideMyAdsFragment.MyAdsFragmentSubcomponent.Builder {
      private MyAdsFragment seedInstance;

      @Override
      public void seedInstance(MyAdsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public MainFragmentBindingModule_ProvideMyAdsFragment.MyAdsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, MyAdsFragment.class);
        return new MyAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class MyAdsFragmentSubcomponentImpl implements MainFragmentBindingModule_ProvideMyAdsFragment.MyAdsFragmentSubcomponent {
      private MyAdsFragmentSubcomponentImpl(MyAdsFragment fragmentParam) {

      }

      @Override
      public void inject(MyAdsFragment fragment) {
      }
    }

    /**
     * Requires a seeded FragmentNewMyAds before build().
     */
    private final class FragmentNewMyAdsSubcomponentBuilder extends MainFragmentBindingModule_ProvideFragmentNewMyAds.FragmentNewMyAdsSubcomponent.Builder {
      private FragmentNewMyAds seedInstance;

      @Override
      public void seedInstance(FragmentNewMyAds instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public MainFragmentBindingModule_ProvideFragmentNewMyAds.FragmentNewMyAdsSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FragmentNewMyAds.class);
        return new FragmentNewMyAdsSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless; the fragment is supplied through inject.
     */
    private final class FragmentNewMyAdsSubcomponentImpl implements MainFragmentBindingModule_ProvideFragmentNewMyAds.FragmentNewMyAdsSubcomponent {
      private FragmentNewMyAdsSubcomponentImpl(FragmentNewMyAds fragmentParam) {

      }

      @Override
      public void inject(FragmentNewMyAds fragment) {
        injectFragmentNewMyAds(fragment);
      }

      /**
       * Same two steps as for ListFragment: a new child injector, then the component-wide
       * ViewModelFactory.
       */
      private FragmentNewMyAds injectFragmentNewMyAds(FragmentNewMyAds instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        FragmentNewMyAds_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Requires a seeded FragmentListContact before build().
     */
    private final class FragmentListContactSubcomponentBuilder extends MainFragmentBindingModule_ProvideFragmentListContact.FragmentListContactSubcomponent.Builder {
      private FragmentListContact seedInstance;

      @Override
      public void seedInstance(FragmentListContact instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public MainFragmentBindingModule_ProvideFragmentListContact.FragmentListContactSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FragmentListContact.class);
        return new FragmentListContactSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless; the fragment is supplied through inject.
     */
    private final class FragmentListContactSubcomponentImpl implements MainFragmentBindingModule_ProvideFragmentListContact.FragmentListContactSubcomponent {
      private FragmentListContactSubcomponentImpl(FragmentListContact fragmentParam) {

      }

      @Override
      public void inject(FragmentListContact fragment) {
        injectFragmentListContact(fragment);
      }

      /**
       * The factory set here is the same object every other fragment receives, so ViewModelContact
       * is built through the shared map.
       */
      private FragmentListContact injectFragmentListContact(FragmentListContact instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        FragmentListContact_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Requires a seeded FragmentChat before build().
     */
    private final class FragmentChatSubcomponentBuilder extends MainFragmentBindingModule_ProvideFragmentChat.FragmentChatSubcomponent.Builder {
      private FragmentChat seedInstance;

      @Override
      public void seedInstance(FragmentChat instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public MainFragmentBindingModule_ProvideFragmentChat.FragmentChatSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FragmentChat.class);
        return new FragmentChatSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless; the fragment is supplied through inject.
     */
    private final class FragmentChatSubcomponentImpl implements MainFragmentBindingModule_ProvideFragmentChat.FragmentChatSubcomponent {
      private FragmentChatSubcomponentImpl(FragmentChat fragmentParam) {

      }

      @Override
      public void inject(FragmentChat fragment) {
        injectFragmentChat(fragment);
      }

      /**
       * Child injector from the activity map, plus the shared ViewModelFactory.
       */
      private FragmentChat injectFragmentChat(FragmentChat instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        FragmentChat_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Requires a seeded FragmentComplaint before build().
     */
    private final class FragmentComplaintSubcomponentBuilder extends MainFragmentBindingModule_ProvideFragmentComplaint.FragmentComplaintSubcomponent.Builder {
      private FragmentComplaint seedInstance;

      @Override
      public void seedInstance(FragmentComplaint instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public MainFragmentBindingModule_ProvideFragmentComplaint.FragmentComplaintSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FragmentComplaint.class);
        return new FragmentComplaintSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless; the fragment is supplied through inject.
     */
    private final class FragmentComplaintSubcomponentImpl implements MainFragmentBindingModule_ProvideFragmentComplaint.FragmentComplaintSubcomponent {
      private FragmentComplaintSubcomponentImpl(FragmentComplaint fragmentParam) {

      }

      @Override
      public void inject(FragmentComplaint fragment) {
        injectFragmentComplaint(fragment);
      }

      /**
       * Same two steps as the other fragments; the factory gives access to ViewModelAds and the
       * other four ViewModels.
       */
      private FragmentComplaint injectFragmentComplaint(FragmentComplaint instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        FragmentComplaint_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
