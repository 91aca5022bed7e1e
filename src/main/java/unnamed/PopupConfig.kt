/*
 * Holds the display options for one popup: size and limits, offsets, placement, status and
 * navigation bar looks, keyboard handling, dismissal, animation and callbacks. Every field except
 * viewBinding has a default, so callers name only what they change. Seven fields are var and can
 * be changed after construction.
 */
package unnamed

import android.view.View

/**
 * As a data class, equals and hashCode include the var fields, so changing one after the config is
 * stored in a hash-based collection changes its hash.
 */
data class PopupConfig(
	val viewBinding: ViewBinder,
	val width: Int = 0,
	val height: Int = 0,
	val maxWidth: Int = 0,
	val maxHeight: Int = 0,
	val offsetX: Int = 0,
	val offsetY: Int = 0,
	val isCenterHorizontal: Boolean = false,
	var isArrowCenter: Boolean = false,
	val hasStatusBar: Boolean = false,
	val statusBarBgColor: Int = -1,
	val isLightStatusBar: Boolean = false,
	val viewMode: Boolean = false,
	/**
	 * 是否自动获取焦点
	 */
	val isRequestFocus: Boolean = true,
	val isTouchThrough: Boolean = false,
	val popupPosition: PopupPosition = PopupPosition.Left,
	val autoOpenSoftInput: Boolean = false,
	val isMoveUpToKeyboard: Boolean = true,
	val isMoveUpEditText: Boolean = false,
	val navigationBarColor: Int = 0,
	val popupAnimation: AnimationCallback? = null,
	val isDestroyOnDismiss: Boolean = false,
	val isDismissTouchOutside: Boolean = true,
	val onCreateListener: ((IFragmentApi) -> Unit)? = null,
	val onDismissListener: (() -> Unit)? = null,
	val autoFocusEditText: Boolean = true,
	val isDismissOnBackPressed: Boolean = true,
	val enableDrag: Boolean = true,
	val xPopupCallback: PopupCallback? = null,
	/**
	 * 自定义动画持续时间
	 */
	var animationDuration: Int = -1,
	/**
	 * 是否需要阴影
	 */
	var hasShadowBg: Boolean = true,
	/**
	 * 设置自定义圆角
	 */
	var borderRadius: Float = 0F,
	var isDarkTheme: Boolean = false,
	var targetView: View? = null,
	/**
	 *  显示内容是否使用截屏
	 */
	var isScreenshot: Boolean = true,
)
