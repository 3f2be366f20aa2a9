/*
 * Registers each screen's ViewModel in a map keyed by its class through @ViewModelKey, and binds
 * ViewModelFactory as the ViewModelProvider.Factory that can draw on that map.
 */
package md.simpals.md999.mvvm.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import md.simpals.md999.mvvm.di.util.ViewModelKey;
import md.simpals.md999.mvvm.ui.fragment.ads.ViewModelAds;
import md.simpals.md999.mvvm.ui.fragment.chat.ViewModelContact;
import md.simpals.md999.mvvm.ui.fragment.myads.ViewModelMyAds;
import md.simpals.md999.mvvm.ui.fragment.test.detail.DetailsViewModel;
import md.simpals.md999.mvvm.ui.list.ListViewModel;
import md.simpals.md999.mvvm.util.ViewModelFactory;

@Module
public abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(ListViewModel.class)
    abstract ViewModel bindListViewModel(ListViewModel listViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ViewModelAds.class)
    abstract ViewModel bindAdsViewModel(ViewModelAds adsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ViewModelMyAds.class)
    abstract ViewModel bindMyAdsViewModel(ViewModelMyAds myAdsViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ViewModelContact.class)
    abstract ViewModel bindContactViewModel(ViewModelContact contactViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DetailsViewModel.class)
    abstract ViewModel bindDetailsViewModel(DetailsViewModel detailsViewModel);


    /**
     * Callers asking for ViewModelProvider.Factory receive ViewModelFactory through this binding.
     */
    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory viewModelFactory);

}
