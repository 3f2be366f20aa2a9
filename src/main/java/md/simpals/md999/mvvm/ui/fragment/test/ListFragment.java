/*
 * Shows ListViewModel's repositories in a RecyclerView and opens DetailsFragment for the tapped
 * row. ProgressLoad sets up the list and gets the ViewModel through the injected factory. lazyLoad
 * then observes the repos, error and loading values, so it needs ProgressLoad to have run first.
 * Each new list is copied into the repos field, which the inner adapter reads for its count and
 * rows, and a row click comes back through onRepoSelected.
 */
package md.simpals.md999.mvvm.ui.fragment.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import md.simpals.md999.R;
import md.simpals.md999.mvvm.base.BaseFragment;
import md.simpals.md999.mvvm.data.model.Repo;
import md.simpals.md999.mvvm.ui.fragment.test.detail.DetailsFragment;
import md.simpals.md999.mvvm.ui.list.ListViewModel;
import md.simpals.md999.mvvm.ui.list.RepoSelectedListener;
import md.simpals.md999.mvvm.util.ViewModelFactory;

/**
 * Lists RepoService's repositories; a tap opens DetailsFragment.
 */
public class ListFragment extends BaseFragment implements RepoSelectedListener {

    @BindView(R.id.recyclerView)
    RecyclerView listView;
    @BindView(R.id.tv_error)
    TextView errorTextView;
    @BindView(R.id.loading_view)
    View loadingView;

    @Inject
    ViewModelFactory viewModelFactory;

    private ListViewModel viewModel;
    /**
     * Shared with RepoAdapter and refilled only in the repos observer, so the adapter's count and
     * rows match after notifyDataSetChanged.
     */
    private final List<Repo> repos = new ArrayList<>();

    @Override
    protected int layoutRes() {
        return R.layout.screen_list;
    }

    @Override
    protected void ProgressLoad() {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(new RepoAdapter());
        // Scoped to this fragment, so calling this again returns the stored ListViewModel instead
        // of starting a new fetch.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ListViewModel.class);
    }

    @Override
    protected void lazyLoad() {
        // A null list is treated as empty: the list is cleared, refreshed in full and the
        // RecyclerView hidden.
        viewModel.getRepos().observe(getViewLifecycleOwner(), value -> {
            repos.clear();
            if (value != null) repos.addAll(value);
            listView.getAdapter().notifyDataSetChanged();
            listView.setVisibility(repos.isEmpty() ? View.GONE : View.VISIBLE);
        });
        // Boolean.TRUE.equals maps both false and null to GONE, so these views stay hidden until
        // the ViewModel sets true.
        viewModel.getError().observe(getViewLifecycleOwner(), isError ->
                errorTextView.setVisibility(Boolean.TRUE.equals(isError) ? View.VISIBLE : View.GONE));
        viewModel.getLoading().observe(getViewLifecycleOwner(), isLoading ->
                loadingView.setVisibility(Boolean.TRUE.equals(isLoading) ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onRepoSelected(Repo repo) {
        // The details screen gets only the owner login and the repository name, and loads the
        // repository itself.
        changeNestedFragment(DetailsFragment.newInstance(repo.owner.login, repo.name));
    }

    private class RepoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Repo repo = repos.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(repo.name);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(repo.description);
            // The listener captures this row's repo at bind time, so a recycled row gets a new
            // listener for its new repo.
            holder.itemView.setOnClickListener(v -> onRepoSelected(repo));
        }

        @Override
        public int getItemCount() {
            return repos.size();
        }
    }
}
