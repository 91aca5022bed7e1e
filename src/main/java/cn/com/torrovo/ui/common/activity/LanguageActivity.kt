/*
 * Language screen that binds LanguageActivityMain to LanguageMainBinding and LanguageViewModel.
 */
package cn.com.torrovo.ui.common.activity

import cn.com.torrovo.ui.common.viewmodel.LanguageViewModel

import unnamed.LanguageMainBinding

class LanguageActivity : LanguageActivityMain<LanguageMainBinding, LanguageViewModel>()
