/*
 * Shows a caller-supplied view binding in a centered popup. The binding is built once in init from
 * bindingInflater, and its root is added to u in L(). That same instance goes to onCreateCallback
 * and is returned by getContentViewBinding. C() runs subclass setup, then the caller's callback,
 * then back registration, and D() calls the dismiss callback after the superclass returns. Each
 * size getter uses its constructor value unless that value is 0, in which case the superclass
 * decides.
 */
package cn.com.torrovo.util.widget.dialog.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lxj.xpopup.core.CenterPopupView
import unnamed.BaseDialog
import unnamed.c6e
import unnamed.ww4

@SuppressLint("ViewConstructor")
open class CenterDialog<VB : c6e>(
	context: Context,
	bindingInflater: ww4<LayoutInflater, ViewGroup?, Boolean, VB>,
	private val onCreateCallback: ((VB) -> Unit)? = null,
	private val onDismissCallback: (() -> Unit)? = null,
	private val popupWidth: Int = 0,
	private val popupHeight: Int = 0,
	private val maxWidth: Int = 0,
	private val maxHeight: Int = 0
) : CenterPopupView(context), BaseDialog {

	val inflater = LayoutInflater.from(context)
	var mContentBinding: VB

	init {
		mContentBinding = bindingInflater.invoke(inflater, u, false)
	}

	override fun C() {
		super.C()
		// Runs before onCreateCallback, so the caller's callback sees, and can override, whatever
		// a subclass set up on the binding.
		onBeforeCreate()
		onCreateCallback?.invoke(mContentBinding)
		//可以在这里进行返回操作的单独逻辑处理
		registerBackCallback()
	}

	open fun onBeforeCreate() {
		//子类可重写，在这里进行初始化操作
	}

	override fun D() {
		super.D()
		onDismissCallback?.invoke()
	}

	override fun L() {
		u.addView(mContentBinding.root)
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

	override fun getMaxHeight(): Int {
		// 0 stands for "not given": maxHeight = 800 returns 800, while the default 0 defers to
		// super.getMaxHeight(), so an explicit 0 cannot be requested.
		return if (maxHeight == 0) {
			super.getMaxHeight()
		} else {
			maxHeight
		}
	}

	override fun getMaxWidth(): Int {
		return if (maxWidth == 0) {
			super.getMaxWidth()
		} else {
			maxWidth
		}
	}

	override fun getPopupHeight(): Int {
		return if (popupHeight == 0) {
			super.getPopupHeight()
		} else {
			popupHeight
		}
	}

	override fun getPopupWidth(): Int {
		return if (popupWidth == 0) {
			super.getPopupWidth()
		} else {
			popupWidth
		}
	}

	companion object {
		//返回事件未被处理时，回调未拦截则关闭弹窗
		private fun handleBackPress(dialog: CenterDialog<*>) {
			val result = dialog.B()
			if (result) {
				return
			}
			// o() is reached only when a_4.a is true and p is either null or its b(dialog) returns
			// false; if a_4.a is false, nothing further runs.
			if (dialog.a_4.a) {
				val callback = dialog.a_4.p
				if (callback == null || !callback.b(dialog)) {
					dialog.o()
				}
			}
		}
	}

}
