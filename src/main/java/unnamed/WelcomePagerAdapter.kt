package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.page.start.WelcomeBean

/**
 * One full-screen onboarding page per bean: its title over its detail.
 */
class WelcomePagerAdapter(private val beans: List<WelcomeBean>) :
    RecyclerView.Adapter<WelcomePagerAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = ViewCompat.requireViewById(view, R.id.tvTitle)
        val tvDetail: TextView = ViewCompat.requireViewById(view, R.id.tvDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_welcome, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.tvTitle.text = beans[position].title
        holder.tvDetail.text = beans[position].detail
    }

    override fun getItemCount(): Int = beans.size
}
