package unnamed

import android.content.Context
import cn.com.torrovo.data.msg.PushBean

/** The app's one router: opens the page a push, banner or in-app message names. */
object AppJumper : PushRouter() {

    /** Opens the page [pushBean] names, as a push would. */
    fun jump(context: Context?, pushBean: PushBean?) = dispatchPush(context, pushBean)
}
