/*
 * Shows autocomplete suggestions in a RecyclerView, one row per UniversalItemAutocomplete, and
 * reports taps by adapter position. getItemViewType takes the item's own type number, and every
 * type inflates the same row layout. onBindViewHolder routes each number from 1 to 6 to a
 * configure method that picks the text to show. Most of those methods find the typed query inside
 * the shown text, ignoring case, and setTextSpan colors that range. The list is held by reference,
 * so changes to it appear only after the caller notifies the adapter.
 */
package md.simpals.md999.adapter.autocomplete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.adaAds.Subcategory;
import md.simpals.md999.model.autocomplete.InSubcategory;
import md.simpals.md999.model.autocomplete.UniversalItemAutocomplete;

public class AdapterAutocomplete extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, which must not be null because
     * getItemCount reads its size.
     */
    private List<UniversalItemAutocomplete> itemsAutocomplete = new ArrayList<>();
    private RecyclerItemClick itemClick;
    private Resources resources;

    /**
     * context is not kept; resources supplies the user prefix and the search-row format string.
     */
    public AdapterAutocomplete(Context context, List<UniversalItemAutocomplete> itemsAutocomplete, Resources resources) {
        this.itemsAutocomplete = itemsAutocomplete;
        this.resources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type number doubles as the view type, so RecyclerView reuses a holder only
        // for items with the same number. This is why configureSubcategoryView can skip resetting
        // the second line's visibility.
        return itemsAutocomplete.get(position).getType();
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // every view type shares the same layout
        View view = inflater.inflate(R.layout.item_autocomplet, parent, false);
        return new ItemAutocomplete(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Numbers outside 1 to 6 fall to default and leave the row as inflated.
        switch (holder.getItemViewType()) {
            case 1:
                configureSubcategoryView((ItemAutocomplete) holder, position);
                break;
            case 2:
                configuresettingView((ItemAutocomplete) holder, position);
                break;
            case 3:
                configureUserView((ItemAutocomplete) holder, position);
                break;
            case 4:
                configureSearchView((ItemAutocomplete) holder, position);
                break;
            case 5:
                configurePhoneView((ItemAutocomplete) holder, position);
                break;
            case 6:
                configureCategoryView((ItemAutocomplete) holder, position);
                break;
            default:
                break;
        }
    }

    private void configurePhoneView(ItemAutocomplete holder, int position) {
        holder.mTvSubcategory.setVisibility(View.GONE);
        String query = itemsAutocomplete.get(position).getQuery();
        String title = itemsAutocomplete.get(position).getPhoneLoginAutocomplete().getTitle();

        // Both sides are lower-cased with Locale.US, so the match ignores case without depending
        // on the device locale. The index found is then applied to the original title.
        int index = title.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));

        if (index != -1) {
            holder.mTvAutocomplete.setText(setTextSpan(query, title, index, 1, Color.BLACK));
        } else {
            holder.mTvAutocomplete.setText(itemsAutocomplete.get(position).getTitle());
        }
    }

    private void configureSearchView(ItemAutocomplete holder, int position) {
        holder.mTvSubcategory.setVisibility(View.GONE);
        // The fallback suggestion's title is placed into the auto_complete_search_feed format
        // string, and no highlighting is applied.
        String getString = resources.getString(R.string.auto_complete_search_feed, itemsAutocomplete.get(position).getFallbackSuggestion().getTitle());
        holder.mTvAutocomplete.setText(getString);
    }

    private void configureUserView(ItemAutocomplete holder, int position) {
        holder.mTvSubcategory.setVisibility(View.GONE);
        String query = itemsAutocomplete.get(position).getQuery();
        // The prefix is part of the searched text, so the query can also match inside it. For
        // example, if the prefix were "User", the title "ana" and the query "an", the text is
        // "User ana", the index is 5 and the span covers 5 to 7.
        String user = resources.getString(R.string.autocomplete_user) + " " + itemsAutocomplete.get(position).getTitle();

        int index = user.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));

        if (index != -1) {
            holder.mTvAutocomplete.setText(setTextSpan(query, user, index, 1, Color.BLUE));
        } else {
            holder.mTvAutocomplete.setText(user);
        }

    }

    private void configuresettingView(ItemAutocomplete holder, int position) {
        holder.mTvSubcategory.setVisibility(View.GONE);
        String query = itemsAutocomplete.get(position).getQuery();
        String title = itemsAutocomplete.get(position).getTitle();

        int index = title.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));

        if (index != -1) {
            holder.mTvAutocomplete.setText(setTextSpan(query, title, index, 1, Color.BLACK));
        } else {
            holder.mTvAutocomplete.setText(itemsAutocomplete.get(position).getTitle());
        }
    }

    @SuppressLint("SetTextI18n")
    private void configureSubcategoryView(ItemAutocomplete holder, int position) {
        // Only this type fills the second line, with category and subcategory titles joined by " /
        // ", and it never hides that line.
        InSubcategory inSubcategory = itemsAutocomplete.get(position).getInSubcategory();
        String query = inSubcategory.getQuery();
        String mostPopular = inSubcategory.getMostPopular();
        int index = mostPopular.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));
        if (index != -1){
            holder.mTvAutocomplete.setText(setTextSpan(query, mostPopular, index, 1, Color.BLACK));
        }else {
            holder.mTvAutocomplete.setText(mostPopular);
        }
        holder.mTvSubcategory.setText(inSubcategory.getCategoryTitle() + " / " + inSubcategory.getTitle());
    }

    private void configureCategoryView(ItemAutocomplete holder, int position) {
        holder.mTvSubcategory.setVisibility(View.GONE);
        Subcategory subcategory = itemsAutocomplete.get(position).getSubcategory();
        String query = subcategory.getQuery();
        // Unlike type 1, the category path goes in the main line, is matched against the query and
        // gets a blue highlight.
        String categoriYSubcategory = subcategory.getCategoryTitle() + " / " + subcategory.getTitle();
        int index = categoriYSubcategory.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));
        if (index != -1) {
            holder.mTvAutocomplete.setText(setTextSpan(query, categoriYSubcategory, index, 1, Color.BLUE));
        } else {
            holder.mTvAutocomplete.setText(categoriYSubcategory);
        }
    }

    /**
     * Wraps title in a SpannableString and styles the query-length range from start. Example:
     * query "bmw" and title "Audi BMW X5" give index 5 and end 8, so "BMW" is styled. An empty
     * query matches at 0 and yields an empty span.
     */
    private Spannable setTextSpan(String query, String title, int start, int style, int color) {
        int end = start + query.length();
        Spannable spannable = new SpannableString(title);

        // A single empty state set matches every view state, so the color holds whether the row is
        // pressed, focused or neither.
        ColorStateList colorSpA = new ColorStateList(new int[][]{new int[]{}}, new int[]{color});
        // A null family and a size of -1 leave the font family and size unchanged, so only style
        // and color apply. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is
        // inserted at its ends.
        spannable.setSpan(new TextAppearanceSpan(null, style, -1, colorSpA, null), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public int getItemCount() {
        return itemsAutocomplete.size();
    }

    /**
     * One holder serves all six types, and the whole row is the click target.
     */
    class ItemAutocomplete extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_title_autocomplete)
        TextView mTvAutocomplete;
        @BindView(R.id.tv_subcat)
        TextView mTvSubcategory;

        ItemAutocomplete(View itemView) {
            super(itemView);
            // Fills both TextView fields through the matching _ViewBinding class, so
            // item_autocomplet must contain both ids.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after the holders exist still takes
            // effect. With none set, taps do nothing.
            if (itemClick != null) {
                // getAdapterPosition gives the row's current index, or RecyclerView.NO_POSITION
                // (-1) if the item was removed before layout caught up, so receivers must handle
                // -1.
                itemClick.itemCLickSearch(getAdapterPosition());
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns clicks off.
     */
    public void SetOnItemClickListener(RecyclerItemClick itemCLick) {
        itemClick = itemCLick;
    }

    public interface RecyclerItemClick {
        /**
         * Receives the adapter position of the tapped suggestion, for lookup in the caller's list.
         */
        void itemCLickSearch(int position);
    }
}
