package cn.com.torrovo.page.user.asicOpenAccount.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.page.user.asicOpenAccount.viewmodel.OpenAccoAsicViewModel

/**
 * An ASIC step page on the activity's OpenAccoAsicViewModel. The step's data is asked for when the
 * page's view first shows, not on every resume: a return from a picker must not put the saved
 * values back over what the user has typed or chosen.
 */
abstract class AsicStepFragment<VB : ViewBinding> : BaseMvvmBindingFragment<VB>() {

    protected val mViewModel: OpenAccoAsicViewModel by activityViewModels()

    private var dataRequested = false

    /** Asks the view model for this step's data. */
    protected abstract fun requestStepData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dataRequested = false
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (dataRequested) return
        dataRequested = true
        requestStepData()
    }
}
