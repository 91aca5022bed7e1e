package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.account.PasskeyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.View

/**
 * The user's passkeys on the passkey screen, one row each: its name, with rename and delete
 * buttons that the screen handles as child clicks.
 */
class PasskeyListAdapter : BaseQuickAdapter<PasskeyBean, BaseViewHolder>(R.layout.item_passkey) {

    init {
        addChildClickViewIds(R.id.editIv, R.id.deleteIv)
    }

    override fun convert(holder: BaseViewHolder, item: PasskeyBean) {
        holder.setText(R.id.tvName, item.displayName)
    }
}

/** Runs [action] with the adapter, the tapped child view and its row's position. */
fun BaseQuickAdapter<*, *>.itemChildClicks(action: (BaseQuickAdapter<*, *>, View, Int) -> Unit) =
    setOnItemChildClickListener { adapter, view, position -> action(adapter, view, position) }
