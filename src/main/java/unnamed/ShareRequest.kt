package unnamed

import android.app.Activity

/** A share the screen starts: the screen, the kind of share (4102 the invitation card) and whether it shares the page on screen. */
class ShareRequest(val activity: Activity, val shareType: Int, val isScreenShot: Boolean)
