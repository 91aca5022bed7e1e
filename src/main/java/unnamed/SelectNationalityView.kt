package unnamed

import cn.com.torrovo.data.account.SelectNationalityObj

/** What the older nationality picker's presenter asks of its screen: the nationalities grouped by letter. */
interface SelectNationalityView : BaseView {
    fun showNationalities(groups: List<SelectNationalityObj>)
}
