/*
 * Adds a mutable country-code string, starting empty, to the area-code view model.
 */
package cn.com.torrovo.page.common.selectArea.viewmodel

class SelectAreaCodeViewModel: SelectAreaCodeViewModelMain() {
    var selectCountryCode: String = ""

}
