package unnamed

import cn.com.torrovo.data.ib.InvitationsObj

/** The invitation screen as its presenter sees it: the account chosen, the invitation's QR code and picture, and the share. */
interface InvitationsView : BaseView {
    /** The account list has loaded: shows the account choice and the account now chosen. */
    fun showAccountView()

    fun showInvitationsData(data: InvitationsObj?)

    /** Shares the invitation card once the permissions it needs are held. */
    fun shareInvitation()
}
