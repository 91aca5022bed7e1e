package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The user's activity log (account events, trade requests and their results) kept in the app's
 * database: every [DealLogInfo] posted on the message bus is stored, and the activity screen reads
 * one day's entries back, oldest first.
 */
class DealLogManager private constructor(context: Context) :
    SQLiteOpenHelper(context, "deal_log.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE deal_log (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp TEXT, " +
                "formatted_time TEXT, message TEXT, session_id TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDealLog(info: DealLogInfo) {
        writableDatabase.insert("deal_log", null, ContentValues().apply {
            put("timestamp", info.timestamp)
            put("formatted_time", info.formattedTime)
            put("message", info.message)
            put("session_id", info.sessionId)
        })
    }

    /** The entries of one day, [date] as "dd/MM/yyyy" (the start of each entry's time). */
    fun getLogs(date: String): ArrayList<DealLogInfo> {
        val list = ArrayList<DealLogInfo>()
        readableDatabase.query(
            "deal_log", arrayOf("timestamp", "formatted_time", "message", "session_id"),
            "formatted_time LIKE ?", arrayOf("$date%"), null, null, "id"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(DealLogInfo().apply {
                    timestamp = cursor.getString(0).orEmpty()
                    formattedTime = cursor.getString(1).orEmpty()
                    message = cursor.getString(2).orEmpty()
                    sessionId = cursor.getString(3).orEmpty()
                })
            }
        }
        return list
    }

    companion object {
        @Volatile
        private var instance: DealLogManager? = null

        /** The store, listening on the message bus from its first use (the Application's start). */
        @JvmStatic
        fun getInstance(): DealLogManager = instance ?: synchronized(this) {
            instance ?: DealLogManager(AppInfo.getContext()).also {
                instance = it
                EventBus.getDefault().register(it)
            }
        }
    }
}
