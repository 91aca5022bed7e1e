package cn.com.torrovo.page.user.openAccountFirst

import android.content.Context
import unnamed.OpenAccountView

/** A step of the live-account flow that checks its own fields: their messages need its context. */
interface OpenAccountCacheView : OpenAccountView {
    fun getViewContext(): Context? = ac

    fun finishActivity() {
        ac?.finish()
    }
}
