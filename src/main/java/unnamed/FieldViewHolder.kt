/*
 * Inflates an ItemFieldBinding row under a parent and binds an item to it, with a click callback
 * and three text views.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

class FieldViewHolder(
    binding: ItemFieldBinding, private val onItemClick: (FieldListItem) -> Unit
) : BindingViewHolder<ItemFieldBinding>(binding) {

    // Only value items are rendered; other item types leave the views untouched.
    fun bind(data: FieldListItem) {
        // This is set before the type check, so every item, whether a value item or not, reports
        // clicks with itself.
        binding.root.setOnClickListener { onItemClick(data) }
        if (data is FieldValueItem) {
            binding.primaryTextView.text = data.primaryText
            binding.secondaryTextView.text = data.secondaryText
            binding.tertiaryTextView.text = data.tertiaryText
        }
    }

    companion object {
        /**
         * Passing false applies the parent's layout params but leaves attaching the view to the
         * caller.
         */
        fun create(
            parent: ViewGroup, onItemClick: (FieldListItem) -> Unit
        ): FieldViewHolder = FieldViewHolder(
            ItemFieldBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onItemClick
        )
    }

}
