package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Presenter of an MVP screen. BaseFrameActivity / BaseFrameFragment create it, hand it the screen
 * as [mView] and the model as [mModel], and call [onDestroy] when the screen goes, which disposes
 * every request added to [mRxManager].
 */
abstract class BasePresenter<M, V> {

    @JvmField
    var mContext: Context? = null

    @JvmField
    var mModel: M? = null

    @JvmField
    var mView: V? = null

    @JvmField
    val mRxManager = RxManager()

    fun setVM(view: V?, model: M?) {
        mView = view
        mModel = model
        onStart()
    }

    fun getContext(): Context = mContext ?: throw IllegalStateException("Presenter is not attached")

    /** [getContext] as a property, as some presenters read it. */
    @get:JvmName("contextValue")
    val context: Context get() = getContext()

    /**
     * Runs once the view and model are set.
     */
    open fun onStart() {}

    open fun onDestroy() {
        mRxManager.clear()
        mView = null
    }

    fun openActivity(cls: Class<*>, bundle: Bundle? = null) {
        val context = mContext ?: return
        val intent = Intent(context, cls)
        if (bundle != null) intent.putExtras(bundle)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
