/*
 * Receives Firebase Cloud Messaging callbacks and turns them into in-app events or tray
 * notifications. onMessageReceived first lets the Zendesk SDK show its own messages. It then sends
 * notification messages with one of three known titles to EventBus, and passes every other message
 * to showNotification. showNotification sets a new notificationId, and createPendingIntent reuses
 * that id as the request code, so the id must be set before the intent is built. buildIntent reads
 * the data map into a PushBean and picks the target screen from openType; for "url" pushes it
 * builds a localized web address with query parameters.
 */
package cn.com.torrovo.common.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import cn.com.torrovo.MainActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.msg.PushBean
import cn.com.torrovo.data.msg.PushParam
import cn.com.torrovo.data.msg.PushTitle
import cn.com.torrovo.data.msg.PushUrl
import cn.com.torrovo.home.activity.FcmTransitActivity
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.util.opt.PerfTraceUtil

import com.brand.config.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import kotlin.random.Random

import unnamed.AnalyticsHelper2
import unnamed.AppInfo
import unnamed.CustomerMessageEvent
import org.greenrobot.eventbus.EventBus
import unnamed.Logger
import unnamed.NumberFormatUtils
import unnamed.ObjectFieldMapper
import unnamed.StringUtils
import unnamed.UserSession

import zendesk.messaging.android.push.PushNotifications
import zendesk.messaging.android.push.PushResponsibility

/**
 * 推送消息服务
 */
class MyFirebaseMessagingService :
    FirebaseMessagingService() {

    /**
     * 获取当前 FCM 通知的唯一标识符
     */
    private var notificationId: Int = 0

    // 延迟计算PendingIntent标志位，避免重复检查SDK版本
    private val pendingIntentFlagsLazy = lazy {
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is used there. Older versions get FLAG_UPDATE_CURRENT, which replaces the extras of an
        // existing PendingIntent that has the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    /**
     * Read each time a PendingIntent is made, in createPendingIntent and in the fallback in
     * showNotification; the lazy block runs only once per service instance.
     */
    private val pendingIntentFlags: Int
        get() = pendingIntentFlagsLazy.value

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        PerfTraceUtil.clearStartTraces()

        // Zendesk decides from the data map alone. This check does not return, so a message it
        // displays still passes through the routing below.
        if (PushNotifications.shouldBeDisplayed(remoteMessage.data) == PushResponsibility.MESSAGING_SHOULD_DISPLAY) {
            // 显示 Zendesk 推送通知
            PushNotifications.displayNotification(this, remoteMessage.data)
        }

        // 通知栏信息
        val notification: RemoteMessage.Notification? = remoteMessage.notification
        // For messages that carry a notification block, the title works as a command name for the
        // three known values, not as text shown to the user.
        if (null != notification) {

            val PUSHMSG_CUSTOMERMSG_NOTICE = "PUSHMSG_CUSTOMERMSG_NOTICE"
            val PUSHMSG_FININDEXACVAL_PUBLISH = "PUSHMSG_FININDEXACVAL_PUBLISH"
            val PUSHMSG_ACCOUNTCHANGE_PUBLISH = "PUSHMSG_ACCOUNTCHANGE_PUBLISH"

            // Only titles that match none of the three values reach the tray; the three known
            // titles become EventBus posts and show nothing to the user.
            when (notification.title) {
                PUSHMSG_CUSTOMERMSG_NOTICE -> {
                    //客服消息提示
                    EventBus.getDefault().post(CustomerMessageEvent(notification.body))
                }

                // The body must be JSON whose field names match EconomicCalendarEvent, so
                // subscribers get actualVal and dataId straight from the payload.
                PUSHMSG_FININDEXACVAL_PUBLISH -> {
                    //经济日历
                    val ecanomicCalendarEvent = Gson().fromJson(
                        notification.body,
                        EconomicCalendarEvent::class.java
                    )
                    // Subscribers receive the event by its type, EconomicCalendarEvent.
                    EventBus.getDefault().post(ecanomicCalendarEvent)
                }

                // Subscribers get the plain string "change_of_funds", so they must subscribe to
                // String events and compare the value.
                PUSHMSG_ACCOUNTCHANGE_PUBLISH -> {
                    //资金变动
                    EventBus.getDefault().post("change_of_funds")
                }

                else -> {
                    // Any other title is shown as a normal notification, with that title as its
                    // visible title.
                    showNotification(remoteMessage)
                }
            }

        }

        // Data-only messages always become a tray notification, and its title and body then come
        // from the data keys "title" and "body".
        if (remoteMessage.data.isNotEmpty() && notification == null) {
            showNotification(remoteMessage)
        }
    }

    /**
     * 令牌更新时会调用此函数
     */
    override fun onNewToken(pushToken: String) {
        // The stored token is read first so it can be compared with the new one; this method does
        // not store the new token itself.
        val oldPushToken = SpManager.getTokenFcm()
        // Zendesk receives every new token, even one equal to the stored token.
        PushNotifications.updatePushNotificationToken(pushToken)
        //旧key与新key不一致，就删除旧的 后在添加新的

        if (oldPushToken != pushToken) {
            //删除旧的
            AnalyticsHelper2.deleteDeviceToken(oldPushToken)
            //上传新得
            AnalyticsHelper2.updateUserTags()
            // Runs only when the token changed, and always after the old token has been deleted
            // and the user tags updated.
            AnalyticsHelper2.uploadDeviceToken(pushToken)
        }
    }

    /**
     * 构建主推送通知的 PendingIntent
     *
     * @param remoteMessage FCM 推送的远程消息对象
     * @return 构建成功的 PendingIntent，或 null（创建失败时）
     */
    private fun createPendingIntent(remoteMessage: RemoteMessage): PendingIntent? {
        // Any exception from buildIntent or PendingIntent creation is caught and turned into null,
        // so showNotification can fall back to a plain main-screen intent.
        return try {
            // 1. 构建 Intent（内部可能抛出异常）
            val intent = buildIntent(remoteMessage)

            // 2. 检查 Intent 是否包含 Action
            if (intent.action == null) {
                // Only logged; the intent is still used as it is.
                Logger.log("FCM Intent missing action, this may cause issues on Android 15+")
            }

            // 3. 创建 PendingIntent（指定唯一请求码避免复用问题）
            val requestCode = notificationId // 复用 notificationId 作为唯一请求码
            // notificationId must already hold the value set by showNotification. Distinct request
            // codes stop a new notification from sharing, and overwriting, an earlier
            // PendingIntent that carries other extras.
            val flags = pendingIntentFlags

            // The PushAutoTrackHelper calls bracket getActivity with exactly the same arguments,
            // and the fallback in showNotification repeats this pattern.
            PushAutoTrackHelper.hookIntentGetActivity(this, requestCode, intent, flags)
            val pendingIntent = PendingIntent.getActivity(
                this, requestCode, intent, flags
            )
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, requestCode, intent, flags)
            pendingIntent
        } catch (e: Exception) {
            Logger.error("Failed to create PendingIntent: ${e.message}")
            null // 返回 null，调用方降级为默认 Intent
        }
    }

    /**
     * Copies openType, viewType and product from the data map as strings, and parses param, urls
     * and titles from JSON strings with GsonUtil.fromJsonOrNull.
     */
    private fun buildIntent(remoteMessage: RemoteMessage): Intent {
        val pushBean = PushBean()
        pushBean.openType = remoteMessage.data["openType"]
        pushBean.viewType = remoteMessage.data["viewType"]
        pushBean.product = remoteMessage.data["product"] ?: ""

        pushBean.param = GsonUtil.fromJsonOrNull(
            remoteMessage.data["param"],
            PushParam::class.java
        )

        pushBean.urls = GsonUtil.fromJsonOrNull(
            remoteMessage.data["urls"],
            PushUrl::class.java
        )

        pushBean.titles = GsonUtil.fromJsonOrNull(
            remoteMessage.data["titles"],
            PushTitle::class.java
        )

        // The data key "title" is copied into param only when param was parsed successfully.
        pushBean.param?.apply {
            pushTitle = remoteMessage.data["title"]
        }
        Logger.log("push---------->" + GsonUtil.toJson(remoteMessage.data))

        // The start_up_from_fcm extra survives only on the "url" and "app"/"appview" paths; the
        // other branches replace intentMain with a new Intent and drop it.
        var intentMain = Intent()
        val startUpFromFCM = "start_up_from_fcm"
        intentMain.putExtra(startUpFromFCM, startUpFromFCM)
        // Routing: an empty openType opens MainActivity. "app" or "appview" goes to
        // FcmTransitActivity with the raw fields. "url" goes to FcmTransitActivity with a built
        // address. Any other value opens MainActivity with viewType.
        if (!TextUtils.isEmpty(pushBean.openType)) {
            if (pushBean.openType != "appview" && pushBean.openType != "app") {
                if (pushBean.openType == "url") {
                    // Stored language code: 1 zh, 2 th, 3 fr, 4 ja, any other value en. It chooses
                    // both the link and the lang parameter.
                    val instrument = SpManager.getLanguageSelect()

                    // Starts from the default link. Each case below swaps in the language's link
                    // if it is non-empty, else the English link, else keeps this default.
                    var urlBuilder = java.lang.StringBuilder(pushBean.urls?.def ?: "")

                    // 当前语言链接为空时回退到英文链接，均为空则保留默认链接
                    when (instrument) {
                        1 -> {
                            urlBuilder = if (pushBean.urls?.zh.isNullOrEmpty()) {
                                if (pushBean.urls?.en.isNullOrEmpty()) urlBuilder else java.lang.StringBuilder(pushBean.urls?.en ?: "")
                            } else {
                                java.lang.StringBuilder(pushBean.urls?.zh ?: "")
                            }
                        }

                        2 -> {
                            urlBuilder = if (pushBean.urls?.th.isNullOrEmpty()) {
                                if (pushBean.urls?.en.isNullOrEmpty()) urlBuilder else java.lang.StringBuilder(pushBean.urls?.en ?: "")
                            } else {
                                java.lang.StringBuilder(pushBean.urls?.th ?: "")
                            }
                        }

                        3 -> {
                            urlBuilder = if (pushBean.urls?.fr.isNullOrEmpty()) {
                                if (pushBean.urls?.en.isNullOrEmpty()) urlBuilder else java.lang.StringBuilder(pushBean.urls?.en ?: "")
                            } else {
                                java.lang.StringBuilder(pushBean.urls?.fr ?: "")
                            }
                        }

                        4 -> {
                            urlBuilder = if (pushBean.urls?.ja.isNullOrEmpty()) {
                                if (pushBean.urls?.en.isNullOrEmpty()) urlBuilder else java.lang.StringBuilder(pushBean.urls?.en ?: "")
                            } else {
                                java.lang.StringBuilder(pushBean.urls?.ja ?: "")
                            }
                        }

                        else -> {
                            if (!pushBean.urls?.en.isNullOrEmpty()) {
                                urlBuilder = java.lang.StringBuilder(pushBean.urls?.en ?: "")
                            }
                        }
                    }

                    // Example: language 1, zh empty, en "site/en". The link becomes "site/en",
                    // then "site/en?", then gets "&lang=zh&timeZone=<offset>&zone=<offset>", so
                    // the query starts with "?&". If every link is empty, no "?" is added.
                    if (!TextUtils.isEmpty(urlBuilder.toString())) {
                        val urlSymbol = "?"
                        if (!urlBuilder.toString().contains(urlSymbol)) {
                            urlBuilder.append(urlSymbol)
                        }
                    }

                    // Each parameter is added only when the link text does not already contain it,
                    // so values already in the pushed link win. The check is a plain substring
                    // match.
                    if (!urlBuilder.contains("lang=")) {
                        urlBuilder.append("&lang=")

                        when (instrument) {
                            1 -> {
                                urlBuilder.append("zh")
                            }

                            2 -> {
                                urlBuilder.append("th")
                            }

                            3 -> {
                                urlBuilder.append("fr")
                            }

                            4 -> {
                                urlBuilder.append("ja")
                            }

                            else -> {
                                urlBuilder.append("en")
                            }
                        }
                    }

                    // The same time-zone offset is sent under both timeZone and zone.
                    if (!urlBuilder.contains("timeZone=")) {
                        urlBuilder.append("&timeZone=")
                        urlBuilder.append(AppInfo.getTimeZoneOffset())
                    }

                    if (!urlBuilder.contains("zone=")) {
                        urlBuilder.append("&zone=")
                        urlBuilder.append(AppInfo.getTimeZoneOffset())
                    }

                    // Every field of param whose string form is non-empty is appended as
                    // key=value, without URL encoding.
                    val objectMap = ObjectFieldMapper.INSTANCE.toMap(pushBean.param)
                    for (key in objectMap.keys) {
                        val value = objectMap[key].toString()
                        if (!TextUtils.isEmpty(value)) {
                            urlBuilder.append("&")
                            urlBuilder.append(key)
                            urlBuilder.append("=")
                            urlBuilder.append(value)
                        }
                    }

                    // Session values are appended only for a logged-in user, and each is skipped
                    // if the link already has it.
                    if (UserSession.isLogin()) {
                        if (!urlBuilder.toString().contains("token=")) {
                            urlBuilder.append("&token=")
                            urlBuilder.append(UserSession.getToken())
                        }

                        if (!urlBuilder.toString().contains("userAccount=")) {
                            urlBuilder.append("&userAccount=")
                            urlBuilder.append(UserSession.getAccountCd())
                        }

                        if (!urlBuilder.toString().contains("userid=")) {
                            urlBuilder.append("&userid=")
                            urlBuilder.append(UserSession.getUserId())
                        }
                    }

                    // The title uses the same language code as the link, falling back to the
                    // English title and then to an empty string.
                    var title: String = pushBean.titles?.en ?: ""
                    title = when (instrument) {
                        1 -> {
                            if (!StringUtils.orEmpty(pushBean.titles?.zh).isEmpty()) {
                                pushBean.titles?.zh ?: ""
                            } else {
                                pushBean.titles?.en ?: ""
                            }
                        }

                        2 -> {
                            if (!(pushBean.titles?.th ?: "").isEmpty()) {
                                StringUtils.orEmpty(pushBean.titles?.th)
                            } else {
                                pushBean.titles?.en ?: ""
                            }
                        }

                        4 -> {
                            if (!(pushBean.titles?.ja ?: "").isEmpty()) {
                                pushBean.titles?.ja ?: ""
                            } else {
                                pushBean.titles?.en ?: ""
                            }
                        }

                        else -> {
                            pushBean.titles?.en ?: ""
                        }
                    }

                    // An explicit component plus this action sends the tap to FcmTransitActivity
                    // in this package; tradeType is always 3 for URL pushes.
                    intentMain.action = "cn.com.torrovo.action.FCM_TRANSIT"
                    intentMain.component = ComponentName(
                        AppInfo.packageName(),
                        FcmTransitActivity::class.java.name
                    )

                    intentMain.putExtra("openType", pushBean.openType)
                    intentMain.putExtra(
                        "tradeType",
                        3
                    )
                    intentMain.putExtra("title", title)
                    intentMain.putExtra(
                        "url",
                        urlBuilder.toString()
                    )
                    intentMain.putExtra(
                        "ruleId",
                        StringUtils.orEmpty(pushBean.param?.ruleId)
                    )
                } else {
                    // Unknown openType: the main screen gets viewType under fcm_type and the
                    // parsed param under fcm_data_p, started as a new task.
                    intentMain = Intent("cn.com.torrovo.action.MAIN")

                    intentMain.component = ComponentName(
                        AppInfo.packageName(),
                        MainActivity::class.java.name
                    )

                    val bundle = Bundle()
                    bundle.putString("fcm_type", pushBean.viewType)
                    bundle.putParcelable("fcm_data_p", pushBean.param)
                    intentMain.putExtras(bundle)
                    intentMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

            } else {
                // "app" or "appview": the transit activity gets openType, viewType and param
                // unchanged. Unlike the MainActivity branches, no NEW_TASK flag is set here.
                intentMain.action = "cn.com.torrovo.action.FCM_TRANSIT"

                intentMain.component = ComponentName(
                    AppInfo.packageName(),
                    FcmTransitActivity::class.java.name
                )

                val bundle = Bundle()
                bundle.putString("openType", pushBean.openType)
                bundle.putString("fcm_type", pushBean.viewType)
                bundle.putParcelable("fcm_data_p", pushBean.param)
                intentMain.putExtras(bundle)
            }

        } else {
            // No openType: MainActivity receives only the parsed param, with no viewType.
            intentMain = Intent("cn.com.torrovo.action.MAIN")

            intentMain.component = ComponentName(
                AppInfo.packageName(),
                MainActivity::class.java.name
            )

            val bundle = Bundle()
            bundle.putParcelable("fcm_data_p", pushBean.param)
            intentMain.putExtras(bundle)
            intentMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return intentMain
    }

    /**
     * 创建并显示通知
     * @param remoteMessage FCM 推送的远程消息对象
     */
    private fun showNotification(remoteMessage: RemoteMessage) {
        // Takes the last 8 digits of the current millis plus one random digit from 0 to 8 (the
        // upper bound 9 is excluded). For example, "12345678" and 5 give "123456785". It is stored
        // in the field before createPendingIntent reads it.
        val timestamp = System.currentTimeMillis().toString().takeLast(8) + Random.nextInt(0, 9)
        notificationId = NumberFormatUtils.toNotificationId(timestamp)

        // 获取 NotificationManager
        val notificationMgr = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // 创建自定义数据的 PendingIntent
        val customPendingIntent: PendingIntent? = createPendingIntent(remoteMessage)


        // 如果自定义数据的 PendingIntent 创建失败，使用默认 Intent
        val defaultPendingIntent: PendingIntent? = customPendingIntent
            ?: run {
                // Used only when createPendingIntent returned null. It opens MainActivity with
                // CLEAR_TOP and no push data, under the same request code.
                val intent = Intent("cn.com.torrovo.action.MAIN").apply {
                    component = ComponentName(
                        AppInfo.packageName(),
                        MainActivity::class.java.name
                    )
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                val requestCode = notificationId // 复用 notificationId 作为唯一请求码
                val flags = pendingIntentFlags

                PushAutoTrackHelper.hookIntentGetActivity(this, requestCode, intent, flags)
                val pendingIntent = PendingIntent.getActivity(
                    this, requestCode, intent, flags
                )
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, requestCode, intent, flags)
                pendingIntent
            }


        // Title and body prefer the notification block and fall back to the data keys "title" and
        // "body".
        val notificationBuilder =
            NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(
                    R.drawable.img_source_notification_logo
                )
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        remoteMessage.notification?.body
                            ?: remoteMessage.data["body"]
                    )
                )
                .setContentTitle(
                    remoteMessage.notification?.title
                        ?: remoteMessage.data["title"]
                )
                .setContentText(
                    remoteMessage.notification?.body
                        ?: remoteMessage.data["body"]
                )
                .setContentIntent(defaultPendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setAutoCancel(
                    true
                )

        //android oreo版本需要创建NotificationChannel
        if (Build.VERSION.SDK_INT >= 26) {

            //创建通道
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                "notification channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            //设置通知角标是否显示
            channel.setShowBadge(true)
            // 配置通知渠道的属性
            channel.enableLights(true)
            // 创建通知渠道
            notificationMgr.createNotificationChannel(channel)
        }
        //发送通知
        val notification = notificationBuilder.build()
        // The channel is created before notify on API 26 and later, where a notification needs an
        // existing channel. Posting with an id already in use replaces that notification, so the
        // time-based id keeps successive pushes separate.
        notificationMgr.notify(notificationId, notification)
        // Reports the posted notification under the same id that was used for notify.
        PushAutoTrackHelper.onNotify(notificationMgr, notificationId, notification)
    }


}
