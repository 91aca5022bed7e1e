/*
 * Binds the shared nickname screen to EditNicknameBinding and replaces the drawable for the greyed
 * submit button.
 */
package cn.com.torrovo.signals.stsignal.activity

import cn.com.torrovo.R
import unnamed.EditNicknameBinding

class EditNicknameActivity : EditNicknameActivityMain<EditNicknameBinding>() {
    override val draw_shape_c0a1e1e1e_c0affffff_r100: Int by lazy { R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100 }
}
