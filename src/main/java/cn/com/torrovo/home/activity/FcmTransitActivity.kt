/*
 * Trampoline activity that reads a push message's extras, starts the right screen and then
 * finishes itself. Routing depends on whether MainActivity is in ActivityStack and whether
 * openType is "url". URL messages open HtmlActivity or NewHtmlActivity, chosen by
 * NewHtmlViewModel.isNewHtmlUrl, each with its own extra keys. Other messages pass fcm_type and
 * fcm_data_p on to SplashActivity when MainActivity is absent, or to MainActivity when it is
 * present. onCreate and onNewIntent both route through handleFcmIntent.
 */
package cn.com.torrovo.home.activity

import android.content.Intent
import android.os.Bundle
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.data.msg.PushParam
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.html.NewHtmlViewModel
import cn.com.torrovo.page.start.SplashActivity
import cn.com.torrovo.util.opt.PerfTraceUtil
import unnamed.ActivityStack

class FcmTransitActivity : BaseActivity() {
    private fun handleFcmIntent(intent: Intent?) {
        val activityStack = ActivityStack.getInstance()
        // Decides whether a back stack below the target must be built, or the existing one reused.
        val isMainAlive: Boolean = activityStack.hasActivity(MainActivity::class.java)

        // A missing extra becomes an empty string, which routes the message to the non-URL branch.
        val openType = intent?.extras?.getString("openType") ?: ""
        val fcmMsgType = intent?.extras?.getString("fcm_type") ?: ""
        val fcmMsgStr = intent?.extras?.getParcelable<PushParam>("fcm_data_p")

        //清楚所有冷启动事件
        PerfTraceUtil.clearStartTraces()

        if (!isMainAlive) {
            if (openType == "url") {
                // Bundle.getInt returns 0 for an absent key, so -1 appears only when the intent or
                // its extras are null.
                val tradeType = intent?.extras?.getInt("tradeType") ?: -1
                val title = intent?.extras?.getString("title") ?: ""
                val url = intent?.extras?.getString("url") ?: ""
                val ruleId = intent?.extras?.getString("ruleId") ?: ""

                // The two page activities take different key names: tradeType, title, url and
                // ruleId for the one, and vau_html_url, vau_html_title and KEY_RULE_ID for the
                // other, which gets no tradeType.
                var targetIntent = if (!NewHtmlViewModel.isNewHtmlUrl(url)) {
                    // 老活动
                    Intent(this, HtmlActivity::class.java).apply {
                        val bundle = Bundle().apply {
                            putInt("tradeType", tradeType)
                            putString("title", title)
                            putString("url", url)
                            putString("ruleId", ruleId) // 添加 ruleId
                        }
                        putExtras(bundle)
                    }
                } else {
                    // 新活动
                    Intent(this, NewHtmlActivity::class.java).apply {
                        val bundle = Bundle().apply {
                            putString("vau_html_url", url)
                            putString("vau_html_title", title)
                            putString("KEY_RULE_ID", ruleId) // 添加 ruleId
                        }
                        putExtras(bundle)
                    }
                }

                val intentMain = Intent(this, MainActivity::class.java)
                // MainActivity is first, so it sits under the page and Back from the page returns
                // to it; the extra added on the next line still applies because the array holds
                // the same Intent object.
                val intents = arrayOf(intentMain, targetIntent)
                intentMain.putExtra("start_up_from_fcm", "start_up_from_fcm")

                startActivities(intents)
            } else {
                // With no MainActivity running, non-URL messages go through the splash screen
                // rather than straight to the main screen.
                var targetIntent = Intent(this, SplashActivity::class.java)
                targetIntent.let {
                    val bundle = Bundle().apply {
                        putString("fcm_type", fcmMsgType)
                        // A null payload is replaced by an empty PushParam, so the receiver always
                        // finds a parcelable under fcm_data_p.
                        putParcelable("fcm_data_p", fcmMsgStr ?: PushParam())
                        putString("start_up_from_fcm", "start_up_from_fcm")
                    }
                    it.putExtras(bundle)
                }
                startActivity(targetIntent)
            }
        } else {
            if (openType == "url") {
                val tradeType = intent?.extras?.getInt("tradeType") ?: -1
                val title = intent?.extras?.getString("title") ?: ""
                val url = intent?.extras?.getString("url") ?: ""
                val ruleId = intent?.extras?.getString("ruleId") ?: ""
                var targetIntent = if (!NewHtmlViewModel.isNewHtmlUrl(url)) {
                    // 老活动
                    Intent(this, HtmlActivity::class.java).apply {
                        val bundle = Bundle().apply {
                            putInt("tradeType", tradeType)
                            putString("title", title)
                            putString("url", url)
                            putString("ruleId", ruleId) // 添加 ruleId
                        }
                        putExtras(bundle)
                    }
                } else {
                    // 新活动
                    Intent(this, NewHtmlActivity::class.java).apply {
                        val bundle = Bundle().apply {
                            putString("vau_html_url", url)
                            putString("vau_html_title", title)
                            putString("KEY_RULE_ID", ruleId) // 添加 ruleId
                        }
                        putExtras(bundle)
                    }
                }

                // MainActivity is already running, so the page opens on top of the existing stack
                // without recreating it.
                startActivity(targetIntent)
            } else {
                // Carries the same three keys as the SplashActivity branch, so either receiver
                // reads the message the same way.
                var targetIntent = Intent(this, MainActivity::class.java)
                targetIntent.let {
                    val bundle = Bundle().apply {
                        putString("fcm_type", fcmMsgType)
                        putParcelable("fcm_data_p", fcmMsgStr ?: PushParam())
                        putString("start_up_from_fcm", "start_up_from_fcm")
                    }
                    it.putExtras(bundle)
                }
                startActivity(targetIntent)
            }

        }
        // Runs after every branch, so this activity never stays in the back stack.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fcm_transit)

        handleFcmIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A new push message delivered to an existing instance is routed exactly like the first
        // one.
        handleFcmIntent(intent)
    }
}
