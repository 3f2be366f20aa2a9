/*
 * Shows a profile's list of CustomInfo entries in a RecyclerView, with each entry's type field
 * choosing its row kind. Type 0 rows show a key and value pair. Types 1 and 2 share a contact row
 * that hides the value, shows an icon and sends a local broadcast when tapped. All three kinds
 * inflate the same layout and differ only in how they bind and react. setList replaces the list
 * and redraws every row.
 */
package md.simpals.md999.adapter.profile

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import md.simpals.md999.R
import md.simpals.md999.model.profile.CustomInfo

class ProfileInfoAdapter(context: Context, infoUser1: List<CustomInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var infoUser: List<CustomInfo> = infoUser1
    private var ctx: Context = context

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType is whatever getItemViewType returned for this position, so each cast here
        // matches the holder created for that same type.
        when (holder.itemViewType) {
            0 -> (holder as ViewHolder).bindItems(infoUser[position])
            1 -> (holder as ViewHolderContact).bindItems(infoUser[position])
            2 -> (holder as ViewHolderContact).bindItems(infoUser[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            0 -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_info_profile, parent, false)
                holder = ViewHolder(v)
            }
            1 -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_info_profile, parent, false)
                holder = ViewHolderContact(v)
            }
            2 -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_info_profile, parent, false)
                holder = ViewHolderContact(v)
            }
        }
        // Any view type other than 0, 1 or 2 leaves holder null, and this non-null assertion then
        // throws.
        return holder!!
    }

    override fun getItemViewType(position: Int): Int {
        // The entry's type doubles as the RecyclerView view type, so entries must carry 0, 1 or 2.
        return infoUser[position].type
    }

    inner class ViewHolder(itV: View) : RecyclerView.ViewHolder(itV) {
        val mTvTitle: TextView by lazy {
            itV.findViewById<TextView>(R.id.title_filter)
        }
        val mTvValue: TextView by lazy {
            itV.findViewById<TextView>(R.id.value_filter_profile)
        }

        fun bindItems(userInfo: CustomInfo) {
            mTvTitle.text = userInfo.key
            mTvValue.text = userInfo.value
        }
    }

    inner class ViewHolderContact(itV: View) : RecyclerView.ViewHolder(itV), View.OnClickListener {
        override fun onClick(v: View?) {
            // The entry is looked up at click time by the holder's current position, so after
            // setList a tap acts on the new list.
            val info = infoUser[adapterPosition]
            if (info.type == 2) {
                val intent = Intent("broadcast_write_message")
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
            } else if (info.type == 1) {
                val int = Intent("call_number_profile")
                // For type 1 the key is sent as the number, under the extra name exactly as
                // spelled here.
                int.putExtra("calback_number", info.key)
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(int)
            }
        }

        val mTvTitle: TextView by lazy {
            itV.findViewById<TextView>(R.id.title_filter)
        }

        private val mTvValue: TextView by lazy {
            itV.findViewById<TextView>(R.id.value_filter_profile)
        }

        private val mLvImage: LinearLayout by lazy {
            itV.findViewById<LinearLayout>(R.id.lv_image)
        }

        private val mIvContact: ImageView by lazy {
            itV.findViewById<ImageView>(R.id.iv_contact)
        }

        init {
            itemView.setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        fun bindItems(userInfo: CustomInfo) {
            // Contact rows need a non-null image resource, or the assertion on the next line
            // throws.
            mTvValue.visibility = View.GONE
            mIvContact.setImageResource(userInfo.image!!)
            mLvImage.visibility = View.VISIBLE

            // Type 1 keys must have at least three characters for the substring calls; for example
            // "12345678" becomes "+(123) 45678".
            if (userInfo.type == 1) {
                mTvTitle.setTextColor(Color.rgb(15, 115, 198))
                // Shows the number as "+(XXX) rest"
                mTvTitle.text = "+(" + userInfo.key!!.substring(0, 3) + ") " + userInfo.key!!.substring(3)
            } else {
                mTvTitle.setTextColor(Color.rgb(57, 57, 57))
                mTvTitle.text = userInfo.key
            }
        }
    }

    fun setList(list: List<CustomInfo>) {
        this.infoUser = list
        // notifyDataSetChanged rebinds all rows, since no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.infoUser.size
    }
}
