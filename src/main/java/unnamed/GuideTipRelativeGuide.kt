package unnamed

import android.view.Gravity
import android.view.View
import cn.com.torrovo.R
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.RelativeGuide

/**
 * A new-user guide tip shown under its highlight ([margin] px below it); its Next button hands the
 * guide's controller to [onNextClick], which decides what follows.
 */
abstract class GuideTipRelativeGuide(layoutId: Int, margin: Int) :
    RelativeGuide(layoutId, Gravity.BOTTOM, margin) {

    abstract fun onNextClick(controller: Controller)

    override fun onLayoutInflated(view: View?, controller: Controller?) {
        view?.findViewById<View>(R.id.tvNext)?.setOnClickListener {
            if (controller != null) onNextClick(controller)
        }
    }
}
