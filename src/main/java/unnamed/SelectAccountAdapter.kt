/*
 * Lists accounts in a quick adapter row showing the account id as the title. The row whose id
 * equals currentAccountId gets a tick icon, and optionally a highlight colour on its title. Every
 * other row gets an empty circle. A nickname can also be shown when showUserNickname is set.
 */
package unnamed

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.data.account.AccountBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectAccountAdapter(
    private var currentAccountId: String? = null,
    private val showUserNickname: Boolean = false,
    private val showTitleColor: Boolean = false,
) : BaseQuickAdapter<AccountBean, BaseViewHolder>(R.layout.item_select_account_with_subinfo) {

    override fun convert(holder: BaseViewHolder, item: AccountBean) {
        holder.setText(
            R.id.title,
            item.accountId
        ).apply {
            // When this is false no colour is set at all, so the title keeps whatever colour the
            // view already has.
            if (showTitleColor) {
                setTextColor(
                    R.id.title,
                    if (currentAccountId == item.accountId) {
                        ContextCompat.getColor(context, R.color.ce35728)
                    } else {
                        AttrResourceUtil.getColor(context, R.attr.color_c1e1e1e_cebffffff)
                    }
                )
            }
            if (showUserNickname) {
                setText(R.id.info, item.userNickname)
            }
        }
            .setImageResource(
                R.id.icon,
                if (currentAccountId == item.accountId) {
                    R.drawable.icon2_cb_tick_circle_c15b374
                } else {
                    R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
                }
            )
    }

    /**
     * Only stores the id and does not rebind anything. Rows already on screen keep their old tick
     * and colour until they are rebound, for example after a notify call.
     */
    fun updateSelectedAccount(accountId: String?) {
        currentAccountId = accountId
    }
}
