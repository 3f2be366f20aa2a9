/*
 * Shows the blacklist as rows of login and avatar, all of view type 0. Taps on a whole row and
 * taps on its menu go to a listener set through SetOnItemClickListener, which receives the adapter
 * position. The list is held by reference, so the caller must notify the adapter after changing
 * it.
 */
package md.simpals.md999.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.black_list.UserList;
import md.simpals.md999.other.StringUtil;
import md.simpals.md999.views.CircleImageView;

public class AdapterBlackList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until SetOnItemClickListener is called, and clicks made before then are ignored.
     */
    private RecyclerItemClick itemClick;
    private List<UserList> userList;

    public interface RecyclerItemClick {
        void itemCLick(int position);

        void itemClicmMenu(int position,View v);

    }


    public AdapterBlackList(Context context, List<UserList> userList) {
        this.userList = userList;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType always returns 0, so this case is the one taken for every row.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_black_list_chat, parent, false);
                viewHolder = new ItemSubscribe(view);
                return viewHolder;
            default:
                viewHolder = null;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ItemSubscribe settingOne = (ItemSubscribe) holder;
                configuresettingView(settingOne, position);
                break;
        }
    }


    private void configuresettingView(ItemSubscribe settingOne, int position) {
        settingOne.mTvUsername.setText(userList.get(position).getLogin());
        // The avatar URL is SIMPALS_MEDIA, then "forum/avatars/200x200/", then the user's avatar
        // value. For example, avatar "a.jpg" gives SIMPALS_MEDIA + "forum/avatars/200x200/a.jpg".
        // Picasso loads it in the background into the photo view.
        Picasso.get().load(StringUtil.SIMPALS_MEDIA + "forum/avatars/200x200/"+userList.get(position).getAvatar()).into(settingOne.mIvPhoto);

    }

    /**
     * ButterKnife.bind fills the annotated fields from the row layout. A tap on the whole row goes
     * through onClick, and a tap on the menu view goes through clickMenu.
     */
    class ItemSubscribe extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_body)
        TextView mTvUsername;
        @BindView(R.id.iv_user)
        CircleImageView mIvPhoto;

        ItemSubscribe(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClick != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed
                // before the click is handled, and the listener receives that value as is.
                itemClick.itemCLick(getAdapterPosition());
            }
        }

        @OnClick(R.id.lv_menu_black_list)
        public void clickMenu(View v) {
            if (itemClick != null) {
                itemClick.itemClicmMenu(getAdapterPosition(),v);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return userList.size();
    }


    public void SetOnItemClickListener(final RecyclerItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
