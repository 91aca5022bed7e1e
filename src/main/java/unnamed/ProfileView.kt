package unnamed

/** The profile tab in its MVP form (ProfilePresenter) as the presenter drives it. */
interface ProfileView : BaseView {
    /** The account's and the identity document's audit states ("-1" when they could not be read). */
    fun updateAuditStatus(accountAuditStatus: String?, poiAuditStatus: String?)

    /** The presenter's homeBaseData changed. */
    fun refreshHomeBase()

    /** The presenter's homeOtherData, currency and banners changed. */
    fun refreshHomeOther()

    /** The presenter's securityStatusData changed (null when the server refused). */
    fun showSecurityStatus()

    fun setProclient(proclient: Boolean)
}
