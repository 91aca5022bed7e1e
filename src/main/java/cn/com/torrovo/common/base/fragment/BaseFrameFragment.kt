package cn.com.torrovo.common.base.fragment

import android.os.Bundle
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.ViewBindingFactory

/**
 * Base of the MVP fragments: creates the presenter [P] and model [M] named as type arguments,
 * gives the presenter this fragment as its view and the model, and releases the presenter's
 * requests when the fragment is destroyed.
 */
open class BaseFrameFragment<P : BasePresenter<*, *>?, M : BaseModel?> : BaseFragment() {

    lateinit var mPresenter: P & Any

    /** The presenter under the name some fragments use. */
    val presenter: P & Any get() = mPresenter

    @JvmField
    var mModel: M? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = ViewBindingFactory.typeArgument(this, BaseFrameFragment::class.java, 0)
            .getDeclaredConstructor().newInstance() as (P & Any)
        mModel = ViewBindingFactory.typeArgument(this, BaseFrameFragment::class.java, 1)
            .getDeclaredConstructor().newInstance() as M
        val presenter = mPresenter as BasePresenter<Any?, Any?>
        presenter.mContext = requireContext()
        presenter.setVM(this, mModel)
    }

    override fun onDestroy() {
        if (this::mPresenter.isInitialized) mPresenter.onDestroy()
        super.onDestroy()
    }
}
