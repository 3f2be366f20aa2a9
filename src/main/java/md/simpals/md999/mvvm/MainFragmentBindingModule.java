/*
 * Lists the fragments that get their own dagger-android injector. Each @ContributesAndroidInjector
 * method matches one MainFragmentBindingModule_Provide module in this document. That module
 * declares a subcomponent for the fragment and binds its builder into the class-keyed factory map.
 * Nothing calls these methods directly.
 */
package md.simpals.md999.mvvm;

import dagger.android.ContributesAndroidInjector;

import md.simpals.md999.mvvm.ui.fragment.ads.FragmentComplaint;
import md.simpals.md999.mvvm.ui.fragment.chat.contact.FragmentListContact;
import md.simpals.md999.mvvm.ui.fragment.chat.messages.FragmentChat;
import md.simpals.md999.mvvm.ui.fragment.myads.FragmentNewMyAds;
import md.simpals.md999.mvvm.ui.fragment.myads.MyAdsFragment;
import md.simpals.md999.mvvm.ui.fragment.test.ListFragment;
import md.simpals.md999.mvvm.ui.fragment.test.detail.DetailsFragment;

@dagger.Module
public abstract class MainFragmentBindingModule {
    /**
     * A fragment type that is not listed here has no entry in the map, so injecting it through the
     * dispatching injector fails with IllegalArgumentException.
     */
    @ContributesAndroidInjector
    abstract FragmentNewMyAds provideFragmentNewMyAds();

    @ContributesAndroidInjector
    abstract MyAdsFragment provideMyAdsFragment();

    @ContributesAndroidInjector
    abstract DetailsFragment provideDetailsFragment();

    @ContributesAndroidInjector
    abstract ListFragment provideListFragment();

    @ContributesAndroidInjector
    abstract FragmentComplaint provideFragmentComplaint();

    @ContributesAndroidInjector
    abstract FragmentListContact provideFragmentListContact();

    @ContributesAndroidInjector
    abstract FragmentChat provideFragmentChat();
}
