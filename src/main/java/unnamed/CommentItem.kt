/*
 * Reuses the deal list adapter's row binding, then writes the product's formatted comment into a
 * name view chosen by tab type.
 */
package unnamed

import android.content.Context
import cn.com.torrovo.data.init.ShareProductData

class CommentItem (content: Context, list: ArrayList<ShareProductData>, tabType: Int = 0) :  DealListAdapter(content,list,tabType){

    override fun bindItemData(holder: DealListAdapter.DealViewHolder, data: ShareProductData) {
        super.bindItemData(holder, data)
        // Runs after super, so the comment replaces the text the base binding gave that view; tab
        // types other than 0 or 1 keep it.
        when(tabType){
            0 -> {ViewUtils2.setText(holder.classicFullName, StringUtils.format(data.comment))}
            1 -> {ViewUtils2.setText(holder.buySellFullName, StringUtils.format(data.comment))}
        }

    }

}
