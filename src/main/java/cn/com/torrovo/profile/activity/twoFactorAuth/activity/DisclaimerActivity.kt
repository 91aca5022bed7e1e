/*
 * Shows a fixed English disclaimer about downloading and using third-party software, on a screen
 * that has only a view binding and no view model.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.annotation.SuppressLint
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import unnamed.ActivityDisclaimerBinding

class DisclaimerActivity : BaseMvvmBindingActivity<ActivityDisclaimerBinding>() {
    /**
     * Silences the lint warning about putting literal text into a TextView instead of using a
     * string resource. As a result, the disclaimer is the same in every app language.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Each paragraph ends with a newline, followed by a separate newline string, so every pair
        // of paragraphs has one blank line between them. Some paragraphs also keep a trailing
        // space before their newline, and the last paragraph ends with a single newline. The whole
        // text is set again each time initView runs, which replaces any earlier content. To change
        // the wording, edit this literal. No resource file holds it, so translations do not apply.
        mBinding.tvContent.text = "Using any downloadable third-party software from the internet carries inherent risks. You are strongly advised to thoroughly understand these potential risks before proceeding with any downloads. \n" +
                "\n" +
                "Links to third-party software on this website are provided without any warranties, either expressed or implied, including fitness for a specific purpose or non-infringement. Such software is to be used/downloaded at your discretion and risk, under the agreement that you accept sole responsibility for any harm caused to your computer system, devices or loss of data.\n" +
                "\n" +
                "You are solely responsible for adequately protecting and backing up your data and equipment related to the linked software on this website. We are and will not be liable for any damages you may experience from downloading, installing, using, modifying, or distributing such software. \n" +
                "\n" +
                "We do not provide any warranty for the usage of any third-party software, nor do we guarantee the accuracy of information or advice obtained by you from us or this website, whether it is conveyed orally or in writing. \n" +
                "\n" +
                "By using third-party software links on this website, you agree to absolve us of any accountability and commit not to bring forth any legal claims, including those associated with loss of data, work delays, loss of profits, or any other possible risks resulting from using the software.\n" +
                "\n" +
                "You are aware that we make no guarantee regarding the use of third-party software, including it meeting your requirements, being uninterrupted, timely, secure, error-free, effective, accurate, or reliable. We also do not guarantee the quality of the software will be up to your expectation and we will not be liable for any errors or problems arising from downloads on this website.\n" +
                "\n" +
                "The links to third-party software and related documentation may be subject to technical mistakes, inaccuracies, typographical errors, changes to third-party links and documentation without prior notice, and outdated software information. We take no responsibility for errors or omissions in third-party software or documentation available on their respective websites.\n" +
                "\n" +
                "Under no circumstances, whether or not we were informed of the possibility of such damages, shall we be held liable for any special, punitive, incidental, indirect, or consequential damages, including loss of use, data, profits, or any liability, arising from or in connection with the use of third-party software.\n"
    }
}
