package unnamed

import cn.com.torrovo.data.account.SelectCountryNumberObj

/** What the older area-code picker's presenter asks of its screen: the grouped dialling codes to show. */
interface SelectAreaCodeView : BaseView {
    fun showAreaCodes(list: List<SelectCountryNumberObj>)
}
