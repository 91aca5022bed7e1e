/*
 * Shows Row items in a RecyclerView as three kinds of row chosen by itemType: a header, a section
 * title and live entries. getItemViewType passes itemType to onCreateViewHolder, which inflates
 * the matching layout and holder. onBindViewHolder then casts the holder back by the same rule and
 * fills it from the row. Clicks on header and live rows go to one shared listener, which receives
 * the row's current position. List updates go through ListAdapter, which uses DiffCallback to
 * match rows by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.discover.Row
import com.google.android.material.imageview.ShapeableImageView
import com.bumptech.glide.request.RequestOptions

class LiveListAdapter : ListAdapter<Row, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Optional, so clicks before setOnItemClickListener is called are ignored.
     */
    private var listener: OnItemClickListener? = null

    override fun getItemViewType(position: Int): Int {
        // -1 is used when no item is found, and it falls into the live-row branch of
        // onCreateViewHolder.
        return getItem(position)?.itemType ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Leaves the holder untouched when no item is found.
        val item = getItem(position) ?: return

        // 1 = header, 3 = title, anything else is a live row
        when {
            // This condition must send the same types to the live branch as onCreateViewHolder's
            // else case. Otherwise the cast below would throw a ClassCastException.
            item.itemType != 1 && item.itemType != 3 -> {
                val normalHolder = holder as LiveViewHolder
                // The same placeholder drawable is shown while the cover loads and when loading
                // fails.
                val options = RequestOptions()
                    .placeholder(R.drawable.shape_placeholder)
                    .error(R.drawable.shape_placeholder)
                ImageLoader2.load(
                    normalHolder.coverImage.context,
                    item.coverPicture,
                    normalHolder.coverImage,
                    options
                )
                normalHolder.titleView.text = "${item.ivestreamTitle}"
                normalHolder.infoView.text = "${item.introduction}"
                normalHolder.dateView.text = "${item.planStartTime}"
                // Only status 2 shows the length. The else branch must hide it because recycled
                // holders keep the visibility from their last binding. For example, a status-2 row
                // scrolled away and reused for a status-1 row would otherwise still show the old
                // length.
                if (item.liveStatus == 2) {
                    normalHolder.lengthView.visibility = View.VISIBLE
                    normalHolder.lengthView.text = item.strTimeLength
                } else {
                    normalHolder.lengthView.visibility = View.GONE
                }

                normalHolder.itemView.setOnClickListener {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks. The position passed is the holder's current adapter position.
                    val currentPosition = normalHolder.adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener?.onItemClick(currentPosition)
                    }
                }
            }
            // Header rows use the same click handling as live rows, reporting the holder's current
            // adapter position.
            item.itemType == 1 -> {
                val headerHolder = holder as HeaderViewHolder
                headerHolder.liveNameView?.text = "${item.ivestreamTitle}"
                headerHolder.contentView?.text = "${item.introduction}"
                // The hot-count block is visible only for status 1 and is hidden again on every
                // other bind, for the same recycling reason as the length view.
                if (item.liveStatus == 1) {
                    headerHolder.hotCountLayout.visibility = View.VISIBLE
                } else {
                    headerHolder.hotCountLayout.visibility = View.GONE
                }
                headerHolder.liveDateView?.text = "${item.planStartTime}"
                headerHolder.hotCountView?.text = "${item.virtualCount}"
                val options = RequestOptions()
                    .placeholder(R.drawable.shape_placeholder)
                    .error(R.drawable.shape_placeholder)
                // The cover is loaded into the header image with the same placeholder options as
                // live rows.
                headerHolder.headerImage?.let {
                    ImageLoader2.load(it.context, item.coverPicture, it, options)
                }
                headerHolder.itemView.setOnClickListener {
                    val currentPosition = headerHolder.adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener?.onItemClick(currentPosition)
                    }
                }
            }
            else -> {
                val headerHolder = holder as TitleViewHolder
                // A null titleType shows as an empty string.
                headerHolder.titleView.setText("${item.titleType ?: ""}")
            }
        }
    }

    /**
     * viewType is the value returned by getItemViewType: 1 gives a header, 3 gives a title, and
     * every other value, including -1, gives a live row. The holder classes created here are the
     * ones onBindViewHolder casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_live_list_header, parent, false)
                )
            }
            3 -> {
                TitleViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_live_list_title, parent, false)
                )
            }
            else -> {
                LiveViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_recycler_live, parent, false)
                )
            }
        }
    }

    interface OnItemClickListener {
        //使用接口将点击事件暴露出去
        fun onItemClick(position: Int)
    }

    // 添加设置点击监听器的方法
    fun setOnItemClickListener(listener: OnItemClickListener) {
        // Only one listener is held, and a later call replaces the earlier one. Click handlers
        // read this field when clicked, so rows already bound also use the new listener.
        this.listener = listener
    }

    /**
     * Rows with the same id count as one item, so a changed row is rebound in place rather than
     * removed and inserted.
     */
    class DiffCallback : DiffUtil.ItemCallback<Row>() {
        override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Uses Row's equals, so any difference it detects causes the row to be bound again.
         */
        override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Each view is looked up once when the holder is created, so binding does not repeat
     * findViewById calls.
     */
    class LiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ShapeableImageView = itemView.findViewById(R.id.mImageView)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val infoView: TextView = itemView.findViewById(R.id.tvInfo)
        val dateView: TextView = itemView.findViewById(R.id.tvHistoryDate)
        val lengthView: TextView = itemView.findViewById(R.id.tvVideoLength)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val liveNameView: TextView = itemView.findViewById(R.id.tvLiveName)
        val contentView: TextView = itemView.findViewById(R.id.tvLiveContent)
        val liveDateView: TextView = itemView.findViewById(R.id.tvLiveDate)
        val hotCountView: TextView = itemView.findViewById(R.id.tvHotCount)
        val headerImage: ImageView = itemView.findViewById(R.id.ivHeader)
        val hotCountLayout: ConstraintLayout = itemView.findViewById(R.id.cl_hot_count)
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvUpcoming)
    }
}
