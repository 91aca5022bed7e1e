/*
 * Shows a caller-supplied view binding in a full-screen popup, with no size overrides. The binding
 * is built once in init, and its root is added to w in L(). The same instance reaches
 * onCreateCallback and getContentViewBinding. C() calls the caller's callback, registers back
 * handling, and then runs onBeforeCreate through notifyBeforeCreate. D() calls the dismiss
 * callback after the superclass returns.
 */
package cn.com.torrovo.util.widget.dialog.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.BaseDialog
import unnamed.c6e
import unnamed.ww4

@SuppressLint("ViewConstructor")
open class FullScreenDialog<VB : c6e>(
	context: Context,
	bindingInflater: ww4<LayoutInflater, ViewGroup?, Boolean, VB>,
	private val onCreateCallback: ((VB) -> Unit)? = null,
	private val onDismissCallback: (() -> Unit)? = null
) : FullScreenPopupView(context), BaseDialog {

	private val inflater = LayoutInflater.from(context)
	var mContentBinding: VB

	init {
		mContentBinding = bindingInflater.invoke(inflater, w, false)
	}

	override fun C() {
		super.C()
		onCreateCallback?.invoke(mContentBinding)
		//可以在这里进行返回操作的单独逻辑处理
		registerBackCallback()
		notifyBeforeCreate()
	}

	/**
	 * Public wrapper that C() calls after the callback and back registration. Overriding
	 * onBeforeCreate therefore also changes what any outside caller of this method triggers.
	 */
	fun notifyBeforeCreate() {
		onBeforeCreate()
	}

	open fun onBeforeCreate() {
		//子类可重写，在这里进行初始化操作
	}

	override fun D() {
		super.D()
		onDismissCallback?.invoke()
	}

	override fun L() {
		w.addView(mContentBinding.root)
	}

	override fun onShow() {
		if (a_4 == null) {
			return
		}
		super.I()
	}

	override fun onHide() {
		super.n()
	}

	open fun parentCheck(): Boolean {
		return super.A()
	}

	//Android 13 及以上通过 OnBackInvokedDispatcher 监听返回事件
	fun registerBackCallback() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			m?.let {
				it.onBackInvokedDispatcher.registerOnBackInvokedCallback(0) {
					handleBackPress(this)
				}
			}
		}
	}

	override fun getContentViewBinding(): VB {
		return mContentBinding
	}

	companion object {
		//返回事件未被处理时，回调未拦截则关闭弹窗
		private fun handleBackPress(dialog: FullScreenDialog<*>) {
			if (dialog.B()) {
				return
			}
			// o() runs only when a_4.a is true and p is either null or p.b(dialog) returns false.
			if (dialog.a_4.a) {
				val callback = dialog.a_4.p
				if (callback == null || !callback.b(dialog)) {
					dialog.o()
				}
			}
		}
	}

}
