package unnamed

import cn.com.torrovo.R

/** The community filter's rows: a chosen option framed, the others on the plain tinted shape. */
class FilterAdapter : CommunityFilterAdapter() {
    override fun getSelectedDetailBackgroundRes(): Int =
        R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c0affffff_r4

    override fun getUnselectedDetailBackgroundRes(): Int = R.drawable.draw_shape_c0a1e1e1e_c0affffff_r4
}
