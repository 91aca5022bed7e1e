/*
 * Receives Firebase Cloud Messaging pushes. Some notification payloads become EventBus events; the
 * others are shown as system notifications whose tap target is built from the message data.
 * onMessageReceived routes by notification title. Unmatched notifications and data-only messages
 * go to showNotification, which first sets notificationId and then gets the tap target through
 * buildPendingIntent and buildIntent. buildIntent parses the data map into a PushBean and, based
 * on openType, targets FcmTransitActivity with page extras, FcmTransitActivity with an assembled
 * web link and title, or MainActivity. onNewToken stores a changed token and hands it to
 * FcmTokenHandler.
 */
package cn.com.obmerel.common.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import cn.com.obmerel.MainActivity
import cn.com.obmerel.R
import cn.com.obmerel.data.msg.PushBean
import cn.com.obmerel.data.msg.PushParam
import cn.com.obmerel.data.msg.PushTitle
import cn.com.obmerel.data.msg.PushUrl
import cn.com.obmerel.home.activity.FcmTransitActivity
import cn.com.obmerel.util.GsonUtil
import com.blankj.utilcode.util.c
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import unnamed.AccountPrefs
import unnamed.ApiResponseHandler
import unnamed.CustomerNoticeEvent
import unnamed.FcmTokenHandler
import unnamed.FinIndexResponse
import unnamed.IntParser
import unnamed.LocaleHelper
import unnamed.ParamFormatter
import unnamed.RandomUtils
import unnamed.SpUtils
import unnamed.StringUtils
import unnamed.TextHelper
import unnamed.TimeZoneUtils

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private val pendingFlags by lazy {
        // From Android 12 each PendingIntent must declare its mutability, so only FLAG_IMMUTABLE
        // is passed there. Older versions use FLAG_UPDATE_CURRENT, so a reused request code
        // receives the new extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
    /**
     * 通知ID
     */
    private var notificationId = 0

    fun buildIntent(remoteMessage: RemoteMessage): Intent {
        // Data values are strings. param, urls and titles hold JSON text parsed into PushParam,
        // PushUrl and PushTitle, and a missing product becomes an empty string.
        val bean = PushBean().apply {
            val data = remoteMessage.data
            openType = data["openType"]
            viewType = data["viewType"]
            product = data["product"] ?: ""
            param = GsonUtil.fromJsonSafely(data["param"], PushParam::class.java)
            urls = GsonUtil.fromJsonSafely(data["urls"], PushUrl::class.java)
            titles = GsonUtil.fromJsonSafely(data["titles"], PushTitle::class.java)
            c.G("push---------->${GsonUtil.toJsonSafely(data)}")
        }
        // A null or empty openType opens MainActivity with no push extras. An unrecognised
        // non-empty openType also opens MainActivity but forwards viewType and param.
        return if (!TextUtils.isEmpty(bean.openType)) {
            if ("appview" == bean.openType || "app" == bean.openType) {
                //打开App
                Intent().apply {
                    component = ComponentName(
                        TimeZoneUtils.getAppPackageName(),
                        FcmTransitActivity::class.java.name
                    )
                    putExtra("openType", bean.openType) // 打开原生APP
                    putExtra("fcm_type", bean.viewType) // 具体页面
                    putExtra("fcm_data", bean.param) // 跳转参数
                }
            } else if ("url" == bean.openType) {
                //打开URL
                val lang = LocaleHelper.getInstance(this).getLanguageType()
                // Starts from urls.def. A non-empty link for the current language replaces it,
                // otherwise a non-empty en link does, otherwise def stays. For example, lang 2
                // with an empty th and a set en yields the en link.
                val sb = java.lang.StringBuilder(bean.urls?.def ?: "")

                // 优先当前语言，否则回退到 en
                when {
                    lang == 1 && !TextUtils.isEmpty(bean.urls?.zh) -> {
                        sb.setLength(0); sb.append(bean.urls?.zh ?: "")
                    }
                    lang == 2 && !TextUtils.isEmpty(bean.urls?.th) -> {
                        sb.setLength(0); sb.append(bean.urls?.th ?: "")
                    }
                    lang == 3 && !TextUtils.isEmpty(bean.urls?.fr) -> {
                        sb.setLength(0); sb.append(bean.urls?.fr ?: "")
                    }
                    lang == 4 && !TextUtils.isEmpty(bean.urls?.ja) -> {
                        sb.setLength(0); sb.append(bean.urls?.ja ?: "")
                    }
                    !TextUtils.isEmpty(bean.urls?.en) -> {
                        sb.setLength(0); sb.append(bean.urls?.en ?: "")
                    }
                }

                if (!TextUtils.isEmpty(sb.toString())) {
                    val link = sb.toString()
                    // Adds '?' only when the link has none, so every later parameter can begin
                    // with '&', giving for example "page?&lang=en".
                    if (!link.contains("?")) {
                        sb.append("?")
                    }
                }
                // Each contains check leaves a parameter that the link already carries untouched.
                // lang uses the same 1–4 mapping as the link choice, with en for any other value.
                if (!sb.contains("lang=")) {
                    sb.append("&lang=")
                    sb.append(
                        when (lang) {
                            1 -> "zh"
                            2 -> "th"
                            3 -> "fr"
                            4 -> "ja"
                            else -> "en"
                        }
                    )
                }
                if (!sb.contains("timeZone=")) {
                    sb.append("&timeZone=")
                    sb.append(TimeZoneUtils.getTimeZone())
                }
                // contains is case-sensitive, so the timeZone= added above does not match zone=,
                // and both parameters get the same time-zone value.
                if (!sb.contains("zone=")) {
                    sb.append("&zone=")
                    sb.append(TimeZoneUtils.getTimeZone())
                }
                // Every param entry whose string form is not empty is appended as &key=value with
                // no contains check, unlike the fixed parameters above.
                val map = ParamFormatter.toMap(bean.param)
                val keys: Set<String> = map.keys
                for (key in keys) {
                    val value = map[key].toString()
                    if (!TextUtils.isEmpty(value)) {
                        sb.append("&").append(key).append("=").append(value)
                    }
                }
                // token, userAccount and userid are added only for a logged-in user, and each only
                // when the link lacks it.
                if (AccountPrefs.isLoggedIn()) {
                    if (!sb.contains("token=")) {
                        sb.append("&token=")
                        sb.append(AccountPrefs.getToken())
                    }
                    if (!sb.contains("userAccount=")) {
                        sb.append("&userAccount=")
                        sb.append(AccountPrefs.getAccount())
                    }
                    if (!sb.contains("userid=")) {
                        sb.append("&userid=")
                        sb.append(AccountPrefs.getUserId())
                    }
                }

                // 渐进回退：优先当前语言 + en 终极兜底
                val title = when {
                    // Titles have no fr branch, so lang 3 gets the en title. When en is missing
                    // too, the title is an empty string.
                    lang == 1 && !TextUtils.isEmpty(bean.titles?.zh) ->
                        bean.titles?.zh ?: ""
                    lang == 2 && !TextUtils.isEmpty(bean.titles?.th) ->
                        bean.titles?.th ?: ""
                    lang == 4 && !TextUtils.isEmpty(bean.titles?.ja) ->
                        bean.titles?.ja ?: ""
                    !TextUtils.isEmpty(bean.titles?.en) ->
                        bean.titles?.en ?: ""
                    else ->
                        bean.titles?.en ?: ""
                }

                Intent().apply {
                    setComponent(
                        ComponentName(
                            TimeZoneUtils.getAppPackageName(),
                            FcmTransitActivity::class.java.name
                        )
                    )
                    putExtra("openType", bean.openType)
                    putExtra("tradeType", 3)
                    putExtra("title", title)
                    putExtra("url", sb.toString())
                    putExtra("ruleId", StringUtils.ifNull(bean.param?.ruleId))
                }

            } else {
                //打开首页
                Intent(Intent.ACTION_MAIN).apply {
                    component = ComponentName(
                        TimeZoneUtils.getAppPackageName(),
                        MainActivity::class.java.name
                    )
                    putExtra("fcm_type", bean.viewType) // 具体页面
                    putExtra("fcm_data", bean.param) // 跳转参数
                    // Both MainActivity intents set FLAG_ACTIVITY_NEW_TASK; the FcmTransitActivity
                    // intents set no flags.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
        } else {
            //打开首页
            Intent(Intent.ACTION_MAIN).apply {
                component = ComponentName(
                    TimeZoneUtils.getAppPackageName(),
                    MainActivity::class.java.name
                )
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Only notification payloads are matched against these titles. The three listed titles
        // post an EventBus event and show no notification.
        remoteMessage.notification?.run {
            when (this.title) {
                "PUSHMSG_CUSTOMERMSG_NOTICE" -> {
                    EventBus.getDefault().post(CustomerNoticeEvent(body))
                }
                "PUSHMSG_FININDEXACVAL_PUBLISH" -> {
                    // The body is JSON parsed into FinIndexResponse, given to
                    // ApiResponseHandler.handle, and then posted, so subscribers receive that same
                    // object.
                    val finIndex = Gson().fromJson(
                        body,
                        FinIndexResponse::class.java
                    )
                    ApiResponseHandler.handle(finIndex)
                    EventBus.getDefault().post(finIndex)
                }
                "PUSHMSG_ACCOUNTCHANGE_PUBLISH" -> {
                    // 资金变更
                    EventBus.getDefault().post("change_of_funds")
                }
                else -> {
                    showNotification(remoteMessage)
                }
            }
        }
        // Only data-only messages pass here. A message with a notification was already handled
        // above, so it never gets a second notification.
        remoteMessage.data.takeIf { it.isNotEmpty() && remoteMessage.notification == null }?.apply {
            showNotification(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        // Nothing happens when the token matches the stored one. Otherwise the new token is saved
        // locally before the old one is passed to clearToken.
        val old = SpUtils.getString("token_fcm")
        if (old!=token){
            SpUtils.putString("token_fcm",token)
            FcmTokenHandler.clearToken(old)
            FcmTokenHandler.reset()
            FcmTokenHandler.saveToken(token)
        }
    }

    fun buildPendingIntent(remoteMessage: RemoteMessage): PendingIntent? {
        // notificationId is also the request code, so showNotification must assign it first.
        // Distinct codes keep later pushes from overwriting earlier notifications' pending
        // intents.
        val pendingIntent:PendingIntent? = buildIntent(remoteMessage).let {intent ->
            PendingIntent.getActivity(this, notificationId, intent, pendingFlags)
        }
        return pendingIntent
    }
    fun showNotification(remoteMessage: RemoteMessage) {
        // 通知ID：当前时间戳后 8 位 + 一位随机数
        notificationId = IntParser.toIntSafely(
            TextHelper.takeLast(System.currentTimeMillis().toString(), 8) + RandomUtils.nextInt(
                0,
                9
            )
        )
        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var pendingIntent: PendingIntent? = buildPendingIntent(remoteMessage)
        // Fallback for a null result: an empty Intent with CLEAR_TOP, using the same request code
        // and flags.
        if (pendingIntent == null) {
            pendingIntent =
                PendingIntent.getActivity(this, notificationId, Intent().apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }, pendingFlags)
        }
        val data = remoteMessage.data
        // Title and body come from the notification payload when present, otherwise from the data
        // keys title and body. The same body also fills the expanded BigTextStyle text.
        val builder =
            NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        remoteMessage.notification?.body ?: data["body"]
                    )
                )
                .setContentTitle(remoteMessage.notification?.title ?: data["title"])
                .setContentText(remoteMessage.notification?.body ?: data["body"])
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
        // Channels exist from Android 8.0. Creating a channel that already exists with this id
        // does not override the importance the user has chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //如果是安卓8.0,创建通知渠道
            val channel: NotificationChannel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                "notification channel",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setShowBadge(true)
                enableLights(true)
            }
            manager.createNotificationChannel(channel)
        }
        val notification = builder.build()
        // The id changes with the current time, so successive pushes normally appear as separate
        // notifications instead of replacing each other.
        manager.notify(notificationId, notification)
    }
}
