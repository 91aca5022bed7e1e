/*
 * Positioned popup that, unlike the other dialogs in this package, takes no binding or callbacks
 * through its constructor. Subclasses must assign mContentBinding before C() or addContentView()
 * reads it. C() runs onBeforeCreate, then onCreateCallback, then back registration, and D() calls
 * onDismissCallback after the superclass returns. Each size getter falls back to the superclass
 * whenever its field is 0, which is the initial value.
 */
package cn.com.torrovo.util.widget.dialog.base

import android.annotation.SuppressLint
import android.os.Build
import unnamed.BaseDialog
import unnamed.c6e

@SuppressLint("ViewConstructor")
open class PositionPopupWindow<VB : c6e> : BasePositionPopupWindow, BaseDialog {

	/**
	 * Reading it before assignment throws UninitializedPropertyAccessException, so
	 * getContentViewBinding() also works only after a subclass has set it.
	 */
	lateinit var mContentBinding: VB

	private var onCreateCallback: ((VB) -> Unit)? = null
	private var onDismissCallback: (() -> Unit)? = null

	private var popupWidth: Int = 0
	private var popupHeight: Int = 0
	private var maxWidth: Int = 0
	private var maxHeight: Int = 0

	/**
	 * This is the only constructor. Because it is protected, instances come only from subclasses,
	 * and it passes null to BasePositionPopupWindow.
	 */
	protected constructor() : super(null)

	override fun C() {
		super.C()
		// Runs before the callback reads mContentBinding, so a subclass can still assign the
		// binding here. When onCreateCallback is null, the safe call leaves mContentBinding
		// unread.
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

	override fun addContentView() {
		popupContainer.addView(mContentBinding.root)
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

	override fun onShow() {
		if (a_4 == null) {
			return
		}
		super.I()
	}

	override fun onHide() {
		super.n()
	}

	override fun getContentViewBinding(): VB {
		return mContentBinding
	}

	override fun getMaxHeight(): Int {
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
		private fun handleBackPress(windowDialog: PositionPopupWindow<*>) {
			val result = windowDialog.B()
			if (result) {
				return
			}
			if (windowDialog.a_4.a) {
				val callback = windowDialog.a_4.p
				if (callback == null || !callback.b(windowDialog)) {
					windowDialog.o()
				}
			}
		}
	}

}
