package unnamed

import android.graphics.RectF
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide

/**
 * The wallet's first-visit guide: one step at a time, the area of [rects] for that step is left
 * bright in a dimmed screen, with a tip under it ("step/total", Skip, Next; Got it on the last).
 * Next reports the step through the step-change callback (the host then shows the next one);
 * Skip ends the guide through the finish callback.
 */
object GuideManager {

    fun showStep(
        step: Int,
        rects: SparseArray<RectF>,
        fragment: Fragment,
        onFinish: (Controller?) -> Unit,
        onStepChanged: (Controller?, Int) -> Unit,
        prevController: Controller? = null
    ) {
        prevController?.remove()
        val rect = rects.get(step)
        if (rect == null || fragment.activity == null) {
            onFinish(null)
            return
        }
        val total = rects.size()
        val tip = object : RelativeGuide(R.layout.layout_wallet_guide_tip, Gravity.BOTTOM, DimensionUtils.dp2px(8)) {
            override fun onLayoutInflated(view: View, controller: Controller) {
                view.findViewById<TextView>(R.id.tvGuideStep).text = "$step/$total"
                view.findViewById<TextView>(R.id.tvGuideSkip).setOnClickListener { onFinish(controller) }
                view.findViewById<TextView>(R.id.tvGuideNext).apply {
                    if (step >= total) setText(R.string.got_it)
                    setOnClickListener { onStepChanged(controller, step) }
                }
            }
        }
        NewbieGuideBuilder(fragment)
            .setLabel("wallet_main_guide_$step")
            .setAlwaysShow(true)
            .addPage(
                GuideBuilder.create()
                    .addRectArea(rect, HighLight.Shape.ROUND_RECTANGLE, DimensionUtils.dp2px(8), tip)
                    .setTouchable(false)
            )
            .show()
    }
}
