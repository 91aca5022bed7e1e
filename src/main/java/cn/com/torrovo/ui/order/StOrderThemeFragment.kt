/*
 * Concrete subclass of StOrderThemeFragmentMain that adds no behaviour of its own.
 */
package cn.com.torrovo.ui.order

class StOrderThemeFragment : StOrderThemeFragmentMain()
