/*
 * Feeds an expandable list with nationality groups: each group is a letter header and each child
 * is a country row. A group's children come from its nullable list, which counts as empty when
 * null. Group 0 is always labelled with the popular string and hides its top line. Child rows
 * whose id equals selectedId get a highlight background and bold text. Tapping a row reports its
 * group and child positions to the current listener, which setListener can replace, and records
 * the click through the Sensors analytics helper.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectNationalityObj
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CountryListAdapter2(
    private val context: Context,
    private val groups: List<SelectNationalityObj>,
    private val selectedId: String?,
    private var listener: OnChildClickListener
): BaseExpandableListAdapter() {

    fun setListener(listener: OnChildClickListener) {
        this.listener = listener
    }

    override fun getGroup(groupPosition: Int): SelectNationalityObj =groups[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int): SelectNationalityObjDetail {
        // Falls back to a new default detail when the group's list or the element is null; an
        // index out of range in a non-null list still throws.
        return groups[groupPosition].list?.get(childPosition)?: SelectNationalityObjDetail()
    }
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()
    override fun hasStableIds(): Boolean = true
    override fun getChildrenCount(groupPosition: Int): Int =
        groups[groupPosition].list?.size ?:0

    override fun getGroupCount(): Int = groups.size

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A holder is created only when a view is inflated, so recycled views keep the holder in
        // their tag; the cast below relies on convertView coming from this same group layout.
        val view: View =
            convertView ?: LayoutInflater.from(context).inflate(R.layout.item_select_country_number_letter, parent,false).apply {
                tag = GroupViewHolder(this)
            }

        val holder = (view.tag as GroupViewHolder)
        val item = getGroup(groupPosition)
        holder.getLetterView()?.apply {
            // The first group is the popular section, so its letterName is never shown.
            if(groupPosition==0){
                text = this@CountryListAdapter2.context.getString(R.string.popular)
            }else{
                text = item.letterName
            }
        }
        holder.getTopLineView()?.apply {
            visibility = if(groupPosition==0) View.GONE else View.VISIBLE
        }
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLast: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view:View = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_select_country_number,parent,false).apply{
            tag = ChildViewHolder(this)
        }
        val holder = view.tag as ChildViewHolder
        // The item is null only when the group has no list; then the name is cleared, and a null
        // id still matches when selectedId is null.
        val item = groups[groupPosition].list?.get(childPosition)

        holder.getNameView()?.apply{
            text = item?.nationality
        }
        holder.getDividerView()?.apply {
            visibility = if(isLast) View.GONE else View.VISIBLE
        }
        // 当前项被选中则设置 bold 背景色，否则取消
        if (item?.id == selectedId) {
            holder.getNameView()?.setBackgroundColor(ContextColorUtils.getColor(context, R.attr.color_c0a1e1e1e_c0affffff))
            holder.getNameView()?.setBoldText()
        } else {
            holder.getNameView()?.setBackgroundColor(Color.TRANSPARENT)
            holder.getNameView()?.setRegularText()
        }
        // Positions are captured when the row is bound, but the listener field is read at click
        // time, so a later setListener also applies to rows already on screen.
        view.setOnClickListener {
            listener.onChildClick(groupPosition, childPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return view
    }


    /**
     * Returning false means the list's own child-click callback does not fire, so taps go only
     * through the per-view listener set in getChildView.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

    interface OnChildClickListener{
        fun onChildClick(groupPosition: Int, childPosition: Int)
    }

    /**
     * Each id is looked up once per inflated row; either view is null if the layout lacks that id,
     * hence the safe calls at every use.
     */
    class ChildViewHolder(view: View){
        private val nameView: TextView? = view.findViewById(R.id.tvCountryName)
        private val dividerView: View? = view.findViewById(R.id.gapline)

        fun getNameView():TextView?{
            return nameView
        }

        fun getDividerView():View?{
            return dividerView
        }
    }

    class GroupViewHolder(view: View){
        private val letterView: TextView? = view.findViewById(R.id.tvItemLetter)
        private val topLineView: View? = view.findViewById(R.id.viewTopLine)

        fun getLetterView():TextView?{
            return letterView
        }

        fun getTopLineView():View?{
            return topLineView
        }
    }
}
