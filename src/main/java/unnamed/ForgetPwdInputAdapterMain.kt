package unnamed

import cn.com.torrovo.R

/** The phone and email pages of the forgotten-password step, with the disabled send button's background. */
class ForgetPwdInputAdapterMain : ForgetPwdInputAdapter() {
    override fun getDisabledBackgroundRes(): Int = R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
}
