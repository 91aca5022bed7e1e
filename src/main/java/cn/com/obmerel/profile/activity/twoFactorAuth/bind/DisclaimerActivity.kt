/*
 * Shows a fixed block of disclaimer text about third-party software under a toolbar, and closes
 * when the toolbar's left icon is tapped. The view binding is created on first use in onCreate and
 * set as the content view. Only after that are the body text, the back listener and the title
 * filled in.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.bind

import android.os.Bundle
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import unnamed.ActivityDisclaimerBinding

class DisclaimerActivity : BaseActivity() {

    /**
     * Created lazily on first access, which is the setContentView call in onCreate. It is inflated
     * with the single-argument inflate, so it has no parent until setContentView attaches its
     * root.
     */
    private val binding by lazy {
        ActivityDisclaimerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The body is a hardcoded literal rather than a string resource, so it stays English while
        // the title below follows the app locale. The embedded double newlines produce blank lines
        // between paragraphs.
        binding.tvContent.text =
            "Using any downloadable third-party software from the internet carries inherent risks. You are strongly advised to thoroughly understand these potential risks before proceeding with any downloads. \n\nLinks to third-party software on this website are provided without any warranties, either expressed or implied, including fitness for a specific purpose or non-infringement. Such software is to be used/downloaded at your discretion and risk, under the agreement that you accept sole responsibility for any harm caused to your computer system, devices or loss of data.\n\nYou are solely responsible for adequately protecting and backing up your data and equipment related to the linked software on this website. We are and will not be liable for any damages you may experience from downloading, installing, using, modifying, or distributing such software. \n\nWe do not provide any warranty for the usage of any third-party software, nor do we guarantee the accuracy of information or advice obtained by you from us or this website, whether it is conveyed orally or in writing. \n\nBy using third-party software links on this website, you agree to absolve us of any accountability and commit not to bring forth any legal claims, including those associated with loss of data, work delays, loss of profits, or any other possible risks resulting from using the software.\n\nYou are aware that we make no guarantee regarding the use of third-party software, including it meeting your requirements, being uninterrupted, timely, secure, error-free, effective, accurate, or reliable. We also do not guarantee the quality of the software will be up to your expectation and we will not be liable for any errors or problems arising from downloads on this website.\n\nThe links to third-party software and related documentation may be subject to technical mistakes, inaccuracies, typographical errors, changes to third-party links and documentation without prior notice, and outdated software information. We take no responsibility for errors or omissions in third-party software or documentation available on their respective websites.\n\nUnder no circumstances, whether or not we were informed of the possibility of such damages, shall we be held liable for any special, punitive, incidental, indirect, or consequential damages, including loss of use, data, profits, or any liability, arising from or in connection with the use of third-party software.\n"
        // The left toolbar icon acts as back: it closes this screen and sets no result.
        binding.layoutToolbar.ivLeft.setOnClickListener {
            finish()
        }
        // The title comes from a string resource, unlike the body text set above.
        binding.layoutToolbar.tvTitle.text = getString(R.string.disclaimer)
    }
}
