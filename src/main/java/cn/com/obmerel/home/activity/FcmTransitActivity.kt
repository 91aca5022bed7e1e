/*
 * Routes a tapped push notification to its destination and then closes itself. The route depends
 * on whether MainActivity is in ActivityStack and on the "openType" extra. URL pushes open
 * HtmlActivity with the title, url, ruleId and tradeType extras, and when the app is not running
 * MainActivity is placed beneath it. Other pushes carry fcm_type and fcm_data to SplashActivity
 * when the app is not running, or to MainActivity when it is. Both onCreate and onNewIntent run
 * the same routing.
 */
package cn.com.obmerel.home.activity

import android.content.Intent
import android.os.Bundle
import cn.com.obmerel.MainActivity
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.msg.PushParam
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.start.SplashActivity
import unnamed.ActivityStack

class FcmTransitActivity : BaseActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fcm_transit)
        handleIntent(intent)
    }

    /**
     * Routes again when a new push reaches an existing instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent?) {
        //判断app是否启动
        val isMainActive = ActivityStack.instance.hasActivity(MainActivity::class.java)
        val openType = intent?.extras?.getString("openType") ?: ""
        val fcmType = intent?.extras?.getString("fcm_type") ?: ""
        // A missing or differently typed payload becomes null here and is replaced by an empty
        // PushParam before forwarding.
        val fcmData = intent?.extras?.getSerializable("fcm_data") as? PushParam
        if (!isMainActive) {
            //未启动 启动对应Activity
            if (openType == "url") {
                // getInt already returns 0 for a missing key, so -1 appears only when the intent
                // or its extras are null.
                val tradeType = intent?.extras?.getInt("tradeType") ?: -1
                val title = intent?.extras?.getString("title") ?: ""
                val url = intent?.extras?.getString("url") ?: ""
                val ruleId = intent?.extras?.getString("ruleId") ?: ""

                var intent2 = Intent(this, HtmlActivity::class.java)
                var bundle = Bundle()
                bundle.putInt("tradeType",tradeType)
                bundle.putString("title",title)
                bundle.putString("url",url)
                bundle.putString("ruleId",ruleId)
                intent2.putExtras(bundle)
                // Creates a back stack, so pressing back from the page lands on MainActivity.
                startActivities(
                    arrayOf(
                        Intent(this, MainActivity::class.java),
                        intent2
                    ))
            } else {
                // This local shadows the intent parameter.
                val intent = Intent(this, SplashActivity::class.java)
                var bundle = Bundle()
                bundle.putString("fcm_type", fcmType)
                bundle.putSerializable("fcm_data", fcmData ?: PushParam())
                intent.putExtras(bundle)
                startActivity(intent)
            }
        } else {
            //已启动 直接启动对应Activity
            if (openType == "url") {
                val tradeType = intent?.extras?.getInt("tradeType") ?: -1
                val title = intent?.extras?.getString("title") ?: ""
                val url = intent?.extras?.getString("url") ?: ""
                val ruleId = intent?.extras?.getString("ruleId") ?: ""

                var intent2 = Intent(this,HtmlActivity::class.java)
                var bundle = Bundle()
                bundle.putInt("tradeType",tradeType)
                bundle.putString("title",title)
                bundle.putString("url",url)
                bundle.putString("ruleId",ruleId)
                intent2.putExtras(bundle)

                // MainActivity is already in the stack, so only the page is started.
                startActivity(intent2)

            } else {
                val intent = Intent(this, MainActivity::class.java)

                var bundle = Bundle()
                bundle.putString("fcm_type", fcmType)
                bundle.putSerializable("fcm_data", fcmData ?: PushParam())
                intent.putExtras(bundle)
                startActivity(intent)

            }
        }
        // Runs after every branch, so this screen does not stay behind the destination.
        finish()
    }

}
