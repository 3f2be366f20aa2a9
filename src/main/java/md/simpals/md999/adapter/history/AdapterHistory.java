/*
 * Shows the event history of an ad. Each row has an event title, a status line and icon chosen
 * from the event's type code, and a formatted date. The first time an event is bound, setData maps
 * its type code to an ItemType through getType and stores it on the event, so later binds of the
 * same event reuse it. The context passed in supplies the strings for the status lines.
 */
package md.simpals.md999.adapter.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.history.EventHistory;
import md.simpals.md999.model.history.ItemType;
import md.simpals.md999.other.StringUtil;

public class AdapterHistory extends RecyclerView.Adapter<AdapterHistory.ViewHolder> {
    private List<EventHistory> mItem;
    /**
     * Used only for string resources in getType, so it must stay valid for as long as rows are
     * being bound.
     */
    private Context context;

    public AdapterHistory(List<EventHistory> mItem, Context context) {
        this.mItem = mItem;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is handed to the holder, and getType runs from its setData.
        holder.setData(mItem.get(position));
    }

    @Override
    public int getItemCount() {
        return mItem.size();
    }

    /**
     * Maps a type code to an icon and a localized status text; for example, "ad_hide" gives
     * hide_grey and AdHidden. A code not listed here returns an ItemType with neither field set.
     */
    private ItemType getType(String type) {
        ItemType itemType = new ItemType();
        // Several codes share an icon: all three autorepublish codes use ic_autorep_grey, and
        // ad_hide and ad_expire both use hide_grey, each with its own text.
        switch (type) {
            case "ad_autorepublisher_on":
                itemType.setImageRes(R.drawable.ic_autorep_grey);
                itemType.setItemTititle(context.getResources().getString(R.string.AdAutorepublishActivated));
                break;
            case "ad_autorepublisher_off":
                itemType.setImageRes(R.drawable.ic_autorep_grey);
                itemType.setItemTititle(context.getResources().getString(R.string.AdAutorepublishDeactivated));
                break;
            case "ad_autorepublish":
                itemType.setImageRes(R.drawable.ic_autorep_grey);
                itemType.setItemTititle(context.getString(R.string.AdAutorepublished));
                break;
            case "ad_colorize":
                itemType.setImageRes(R.drawable.highlight_grey);
                itemType.setItemTititle(context.getResources().getString(R.string.AdColorized));
                break;
            case "ad_pay":
                itemType.setImageRes(R.drawable.payed_grey);
                itemType.setItemTititle(context.getResources().getString(R.string.AdPaid));
                break;
            case "contact_add":
                itemType.setItemTititle(context.getResources().getString(R.string.AdAddedContact));
                itemType.setImageRes(R.drawable.user_profile);
                break;
            // Both contact-removal codes fall through to the same icon and text.
            case "contact_delete_admin":
            case "contact_delete_user":
                itemType.setImageRes(R.drawable.delete);
                itemType.setItemTititle(context.getResources().getString(R.string.AdRemovedContact));
                break;
            case "ad_edit":
                itemType.setImageRes(R.drawable.edit_grey);
                itemType.setItemTititle(context.getResources().getString(R.string.AdEdited));
                break;
            case "ad_hide":
                itemType.setImageRes(R.drawable.hide_grey);
                itemType.setItemTititle(context.getResources().getString(R.string.AdHidden));
                break;
            case "ad_remove":
                // ad_remove uses the same delete icon as contact removal but has its own text.
                itemType.setImageRes(R.drawable.delete);
                itemType.setItemTititle(context.getResources().getString(R.string.AdRemoved));
                break;
            case "ad_add":
                itemType.setImageRes(R.drawable.ic_topbar_addad);
                itemType.setItemTititle(context.getResources().getString(R.string.AdPosted));
                break;
            case "ad_show":
                itemType.setImageRes(R.drawable.shown_grey);
                itemType.setItemTititle(context.getResources().getString(R.string.AdShown));
                break;
            case "ad_block":
                itemType.setImageRes(R.drawable.blocked);
                itemType.setItemTititle(context.getResources().getString(R.string.AdBlocked));
                break;
            case "ad_expire":
                itemType.setImageRes(R.drawable.hide_grey);
                itemType.setItemTititle(context.getResources().getString(R.string.AdExpired));
                break;
            case "ad_block_transfer":
                itemType.setImageRes(R.drawable.move_message);
                itemType.setItemTititle(context.getResources().getString(R.string.AdTransfer));
                break;
            case "ad_republish":
                itemType.setImageRes(R.drawable.refresh_grey);
                itemType.setItemTititle(context.getResources().getString(R.string.AdRepublished));
                break;
        }
        return itemType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView)
        TextView textView;

        @BindView(R.id.tv_status_title)
        TextView mTvStatus;

        @BindView(R.id.tv_data)
        TextView mTvDate;

        @BindView(R.id.imageView)
        ImageView imageView;

        /**
         * The last event bound to this holder, replaced on every setData.
         */
        public EventHistory item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(EventHistory item) {
            this.item = item;
            // Caches the mapping on the event itself, so the switch runs once per event instead of
            // each time the row scrolls back into view.
            if (item.getItemType() == null) {
                item.setItemType(getType(item.getType()));
            }
            textView.setText(item.getTitle());
            mTvStatus.setText(item.getItemType().getItemTititle());
            // The pattern asks for day, month and two-digit year, followed by hour and minute on a
            // 24-hour clock.
            mTvDate.setText(StringUtil.getDate(item.getDate ( ),"dd.MM.yy, HH:mm"));
            // The icon and status both come from the same cached ItemType, so they always match
            // the event's type.
            imageView.setImageResource(item.getItemType().getImageRes());
        }
    }
}
