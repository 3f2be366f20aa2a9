/*
 * Binds a list of Ad objects to RecyclerView rows that show a photo, title, price and body, and
 * forwards row taps to a listener. Every row uses view type 0 and the item_list_ads layout.
 * getPrice turns the sentinel amounts 0 and -1, or an amount plus a currency code, into display
 * text.
 */
package md.simpals.md999.adapter.profile

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import md.simpals.md999.R
import md.simpals.md999.model.Ad
import md.simpals.md999.other.StringUtil

class ProfileAdsAdapter(context: Context, infoUser1: List<Ad>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This stays uninitialized until setOnItemClickListener is called, and a tap before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: OnItemClickListener
    private var adsList = infoUser1
    private var lastPosition = -1
    private var ctx = context

    init {
        // The bound positions run from 0 to size-1, so none exceeds this start value and
        // setAnimation does not animate these rows; with 10 ads lastPosition is 10 and positions
        // run 0 to 9.
        lastPosition=adsList.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        when (viewType) {
            0 -> {
                val v1: View = LayoutInflater.from(parent.context).inflate(R.layout.item_list_ads, parent, false)
                viewHolder = ViewHolder(v1)
            }
        }
        // Only type 0 is inflated, and getItemViewType always returns 0, so the !! holds.
        return viewHolder!!
    }


    override fun getItemCount(): Int {
        return adsList.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                val viewHolder = holder as ViewHolder
                viewHolder.bindItems(adsList[position])
            }
            else -> {
            }
        }
        setAnimation(holder.itemView, position)
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        // A row animates only when its position is past the highest one animated so far, so
        // scrolling back up replays nothing.
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(ctx, R.anim.anime_content)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Clearing the animation on detach stops it from carrying over to a recycled holder.
        holder.itemView.clearAnimation()
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
    inner class ViewHolder(itV: View) : RecyclerView.ViewHolder(itV),
            View.OnClickListener {
        private val mIvAds by lazy { itV.findViewById<ImageView>(R.id.img_photo) }
        private val mTvTitle by lazy { itV.findViewById<TextView>(R.id.text_title) }
        private val mTvPrice by lazy { itV.findViewById<TextView>(R.id.tv_price) }
        private val mTvBody by lazy { itV.findViewById<TextView>(R.id.tv_body) }
        init {
            itemView.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            itemClickListener.onItemClick(itemView,adapterPosition)
        }

        @SuppressLint("SetTextI18n")
        fun bindItems(adInfo: Ad) {
            mTvTitle.text = adInfo.title
            mTvPrice.text = adInfo.price?.let { getPrice(it.value, it.unit.toString()) }
            mTvBody.text = adInfo.body?.value ?: ""
            val photosK = adInfo.image
            // The image loads from StringUtil.SIMPALS_MEDIA + "photos/320x240/" + the ad's image
            // name, and no_photo shows while it loads and if it fails.
            Picasso.get().load(StringUtil.SIMPALS_MEDIA + "photos/320x240/$photosK").placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo).into(mIvAds)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
    /**
     * An amount of 0 shows nothing, -1 shows the custom_price text, and any other amount is
     * followed by a symbol, e.g. 150 with "eur" gives "150 €".
     */
    fun getPrice(prince: Int?, priceValue: String?): String {
        return when (prince) {
            0 -> {
                ""
            }
            -1 -> {
                ctx.getString(R.string.custom_price)
            }
            else -> {
                "$prince ${getCurency(priceValue)}"
            }
        }
    }

    private fun getCurency(valut: String?): String {
        // Any code other than "eur" or "usd", including null, falls back to "L".
        when (valut) {
            "eur" -> {
                return  "€"
            }
            "usd" -> {
                return  "$"
            }
            else ->{
                return  "L"
            }
        }

    }
}
