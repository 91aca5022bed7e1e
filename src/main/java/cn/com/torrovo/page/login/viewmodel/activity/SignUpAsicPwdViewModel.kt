/*
 * Runs the parent's email check only when the sign-up request chooses the ASIC model; otherwise
 * input passes.
 */
package cn.com.torrovo.page.login.viewmodel.activity

class SignUpAsicPwdViewModel : SignUpAsicPwdViewModelMain() {
    override fun registerValidateInput(email: String?): Boolean {
        return if (signUpRequestBean?.jumpAsicModel() == true) {
            super.registerValidateInput(email)
        } else true
    }
}
