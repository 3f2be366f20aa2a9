/*
 * Shows one repository's name, description, fork count and star count. newInstance stores the
 * owner and name in the arguments. ProgressLoad reads them back and asks DetailsViewModel to load
 * that repository. lazyLoad then fills the text views from its LiveData, so it needs ProgressLoad
 * to have run first.
 */
package md.simpals.md999.mvvm.ui.fragment.test.detail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import javax.inject.Inject;

import butterknife.BindView;
import md.simpals.md999.R;
import md.simpals.md999.mvvm.base.BaseFragment;
import md.simpals.md999.mvvm.util.ViewModelFactory;

/**
 * One repository of RepoService: name, description, forks and stars.
 */
public class DetailsFragment extends BaseFragment {

    private static final String ARG_OWNER = "owner";
    private static final String ARG_NAME = "name";

    @BindView(R.id.tv_repo_name)
    TextView repoNameTextView;
    @BindView(R.id.tv_repo_description)
    TextView repoDescriptionTextView;
    @BindView(R.id.tv_forks)
    TextView forksTextView;
    @BindView(R.id.tv_stars)
    TextView starsTextView;

    @Inject
    ViewModelFactory viewModelFactory;

    private DetailsViewModel viewModel;

    /**
     * Use this rather than the constructor, because ProgressLoad reads the owner and name from the
     * arguments this sets.
     */
    public static DetailsFragment newInstance(String owner, String name) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_OWNER, owner);
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutRes() {
        return R.layout.screen_details;
    }

    @Override
    protected void ProgressLoad() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DetailsViewModel.class);
        // Each call starts another load, and the observer shows whichever result is delivered.
        viewModel.setSelectedRepo(getArguments().getString(ARG_OWNER), getArguments().getString(ARG_NAME));
    }

    @Override
    protected void lazyLoad() {
        viewModel.getSelectedRepo().observe(getViewLifecycleOwner(), repo -> {
            // Until a repository is set the views keep what the layout gives them.
            if (repo == null) return;
            repoNameTextView.setText(repo.name);
            repoDescriptionTextView.setText(repo.description);
            forksTextView.setText(String.valueOf(repo.forks));
            starsTextView.setText(String.valueOf(repo.stars));
        });
    }
}
