package unnamed

import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.discover.WbpStatusData

/** The newcomer event screen as its presenter sees it. */
interface MainNewComerEventView : NetDialogHost {

    /** The presenter's event lists and status have just been refreshed. */
    fun showNewComerEventView()

    /** The account's application state [objData] came back for the event [data] that was tapped. */
    fun skipOpenAccountActivity(objData: MT4AccountTypeObj?, data: WbpStatusData.Activity?)
}
