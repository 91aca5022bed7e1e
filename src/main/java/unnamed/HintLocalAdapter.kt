package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import cn.com.torrovo.common.view.popup.bean.HintLocalData

/** Info rows with the item's icon before the text (an iconId of 0 shows none). */
class HintLocalAdapter(context: Context, dataList: List<HintLocalData>) : ItemListAdapter(context, dataList) {

    override fun bindIcon(icon: ImageView, item: HintLocalData) {
        if (item.iconId == 0) {
            icon.visibility = View.GONE
        } else {
            icon.setImageResource(item.iconId)
            icon.visibility = View.VISIBLE
        }
    }
}
