package cn.com.torrovo.common.base.activity

import android.os.Bundle
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.ViewBindingFactory

/**
 * Base of the MVP screens: creates the presenter [P] and model [M] named as type arguments (by
 * the screen or the screen's `XMain<P, M>` parent), gives the presenter this screen as its view
 * and the model, and releases the presenter's requests when the screen is destroyed.
 */
open class BaseFrameActivity<P : BasePresenter<*, *>?, M : BaseModel?> : BaseActivity() {

    lateinit var mPresenter: P & Any

    /** The presenter under the name some screens use. */
    val presenter: P & Any get() = mPresenter

    @JvmField
    var mModel: M? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = ViewBindingFactory.typeArgument(this, BaseFrameActivity::class.java, 0)
            .getDeclaredConstructor().newInstance() as (P & Any)
        mModel = ViewBindingFactory.typeArgument(this, BaseFrameActivity::class.java, 1)
            .getDeclaredConstructor().newInstance() as M
        val presenter = mPresenter as BasePresenter<Any?, Any?>
        presenter.mContext = this
        presenter.setVM(this, mModel)
    }

    override fun onDestroy() {
        if (this::mPresenter.isInitialized) mPresenter.onDestroy()
        super.onDestroy()
    }
}
