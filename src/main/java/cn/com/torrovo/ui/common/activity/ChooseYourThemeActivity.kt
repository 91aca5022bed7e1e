/*
 * Concrete theme-selection screen; all behaviour comes from ChooseYourThemeActivityMain.
 */
package cn.com.torrovo.ui.common.activity

class ChooseYourThemeActivity : ChooseYourThemeActivityMain()
