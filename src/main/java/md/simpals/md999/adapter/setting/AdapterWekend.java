/*
 * Lists otherInfo entries as rows, each showing its long day name and a checked or unchecked image
 * taken from its selected flag. Rows are reused through a ViewHodler stored in each view's tag.
 * Binding also writes the row position into the item and onto the image's tag, so code that holds
 * either one can find which row it belongs to.
 */
package md.simpals.md999.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import md.simpals.md999.R;
import md.simpals.md999.model.ads.autoupdate.otherInfo;

public class AdapterWekend extends BaseAdapter {
    private List<otherInfo> arrayList;
    private Context context;


    public AdapterWekend(Context context, List<otherInfo> arrayList, ListView listView) {
        this.context = context;
        this.arrayList = arrayList;
    }


    @Override
    public int getCount() {
        // A null list shows as empty rather than throwing.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public otherInfo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change whenever entries move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        otherInfo select = getItem(position);
        ViewHodler holder;
        // A reused view already carries its holder in its tag, so only new views are inflated and
        // bound.
        if (convertView != null) {
            holder = (ViewHodler) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_filter_feature, parent, false);
            holder = new ViewHodler(convertView);
            convertView.setTag(holder);
        }
        // Both branches set the image, so a reused row never keeps the previous item's check mark.
        if (select.isSelected()){
            holder.mIvSelectedWkend.setImageResource(R.drawable.checked);
        } else {
            holder.mIvSelectedWkend.setImageResource(R.drawable.unchecked);
        }
        // The model is changed each time its row is drawn, which keeps the stored position matched
        // to the row now showing it.
        select.setPosition(position);
        holder.mIvSelectedWkend.setTag(position);
        holder.nameTextView.setText(select.getDayLong());
        return convertView;
    }



    class ViewHodler {
        @BindView(R.id.tvName)
        TextView nameTextView;
        @BindView(R.id.imgSelected)
        ImageView mIvSelectedWkend;

        ViewHodler(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
