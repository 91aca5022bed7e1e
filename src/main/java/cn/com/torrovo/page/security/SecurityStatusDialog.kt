/*
 * Shows the same security status dialog as its parent, but hides the lock label and icon after the
 * parent has bound and filled the layout.
 */
package cn.com.torrovo.page.security

import android.content.Context
import android.view.View

class SecurityStatusDialog(
    context: Context,
    password: Boolean = false,
    passKey: Boolean = false,
    twoFA: Boolean = false,
    lock: Boolean = false,
) : SecurityStatusDialogMain(context, password, passKey, twoFA, lock) {


    override fun onCreate() {
        super.onCreate()
        binding?.apply {
            tvLock.visibility = View.GONE
            ivLock.visibility = View.GONE
        }
    }
}
