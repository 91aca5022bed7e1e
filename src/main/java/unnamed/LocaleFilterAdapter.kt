package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.Filter
import android.widget.Filterable
import com.google.android.material.shape.MaterialShapeDrawable
import java.util.Locale
import zendesk.ui.android.R

/**
 * An adapter for filtering and displaying a list of items.
 *
 * @param context The current context.
 * @param layoutResourceId The resource ID for the layout file for each item.
 * @param list The items to display.
 * @param backgroundColor The stroke color of the accessibility focus border, or null for the theme's accent color.
 */
internal class LocaleFilterAdapter(
    context: Context,
    private val layoutResourceId: Int,
    private val list: List<FilterItem>,
    private val backgroundColor: Int?
) : ArrayAdapter<FilterItem>(context, layoutResourceId, list), Filterable {

    /**
     * The no-matches row is recognised by its label alone. A real item with the same label would
     * be treated as no-matches.
     */
    private val noMatchesItem = FilterItem("", context.getString(R.string.zuia_no_matches_found_label))
    /**
     * Starts as the full list and is replaced on each publishResults.
     */
    private var filteredList = list

    var selectedItem: FilterItem? = null
    /**
     * Set only when a search finds nothing; a search with matches leaves it unchanged.
     */
    var filterText: String? = null
        private set

    val backgroundDrawable: MaterialShapeDrawable

    init {
        backgroundDrawable = MaterialShapeDrawable.m(context).apply {
            val borderWidth = context.resources.getDimension(R.dimen.zuia_border_width)
            o0(borderWidth)
            n0(ColorStateList.valueOf(backgroundColor ?: ContextColorUtils.getColor(context, androidx.appcompat.R.attr.colorAccent)))
        }
    }

    /**
     * getItem and getCount read filteredList, not ArrayAdapter's own list, so they reflect the
     * current filter.
     */
    override fun getItem(position: Int): FilterItem {
        return filteredList[position]
    }

    override fun getCount(): Int {
        return filteredList.count()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Runs off the UI thread. The text is lowercased with the default locale, as the
                // labels are, so matching ignores case under that locale.
                val filtered = filterItems(constraint?.toString()?.lowercase(Locale.getDefault()))
                return FilterResults().apply { values = filtered }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                @Suppress("UNCHECKED_CAST")
                filteredList = results.values as List<FilterItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = obtainCheckedTextView(convertView, parent)

        view.text = getItem(position).label
        updateCheckState(view, position)
        
        // A new delegate is set on each bind. The border shows only while the row has
        // accessibility focus. It is removed only if the background is this border, so other
        // backgrounds are left alone.
        view.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (info.isAccessibilityFocused && view.background != backgroundDrawable) {
                    view.background = backgroundDrawable
                } else if (!info.isAccessibilityFocused && view.background == backgroundDrawable) {
                    view.background = null
                }
            }
        })

        return view
    }

    /**
     * Filters the list of items based on the provided search text.
     */
    private fun filterItems(searchText: String?): List<FilterItem> {
        // A null or empty search returns the full list.
        if (searchText.isNullOrEmpty()) return list
        var filtered = list.filter {
            it.label.lowercase(Locale.getDefault()).contains(searchText)
        }

        // An empty result becomes the single no-matches row, so the list is never empty after a
        // search; hasFilteredItems tells the two cases apart.
        if (filtered.isEmpty()) {
            filterText = searchText
            filtered = listOf(noMatchesItem)
        }

        return filtered
    }

    /**
     * Returns whether there are any filtered items to display.
     */
    fun hasFilteredItems(): Boolean {
        return filteredList.isNotEmpty() && filteredList[0].label != noMatchesItem.label
    }

    /**
     * Reapplies the current filter text to the list.
     */
    fun reapplyFilter() {
        // Has an effect only after a no-matches search, since filterText is set only then.
        if (!filterText.isNullOrEmpty()) {
            filter.filter(filterText)
        }
    }

    /**
     * Clears the filter text.
     */
    fun clearFilterText() {
        if (filterText != null) {
            filterText = null
        }
    }

    /**
     * Refreshes the filter based on the size of the filtered list.
     */
    fun refreshFilter() {
        // Only sizes are compared. A filter that matches every item counts as unfiltered. With a
        // one-item list, the no-matches row also has the same size.
        if (filteredList.size != list.size) {
            filter.filter(null)
        }
    }

    /**
     * Makes the no-matches item consume clicks and appear disabled.
     */
    private fun updateCheckState(view: CheckedTextView, position: Int) {
        val isNoMatchesItem = getItem(position).label == noMatchesItem.label
        
        // A clickable but disabled view takes touches without performing a click, so the
        // no-matches row cannot be selected.
        view.isClickable = isNoMatchesItem
        view.isEnabled = !isNoMatchesItem
    }

    /**
     * Obtains or inflates a CheckedTextView for the item.
     */
    private fun obtainCheckedTextView(convertView: View?, parent: ViewGroup): CheckedTextView {
        // Reuses convertView only if it is a CheckedTextView. The layout must inflate to a
        // CheckedTextView, or the cast throws.
        return (convertView as? CheckedTextView) ?: LayoutInflater.from(context)
            .inflate(layoutResourceId, parent, false) as CheckedTextView
    }
}
