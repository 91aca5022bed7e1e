package cn.com.torrovo.trade.activity

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import unnamed.KlineOptionStore

@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class IndicatorDetailActivityTest {
    @Test
    fun aChangedPeriodIsSaved() {
        val intent = Intent(RuntimeEnvironment.getApplication(), IndicatorDetailActivity::class.java)
            .putExtra("param_indicator_type", "MA")
        val activity = Robolectric.buildActivity(IndicatorDetailActivity::class.java, intent).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val edit = list.getChildAt(1).findViewById<EditText>(R.id.etValue)
        edit.setText("7")
        activity.findViewById<android.view.View>(R.id.tvSetting).performClick()
        assertEquals(7, KlineOptionStore.INSTANCE.loadUserOptions().maOption.valueColorList[0].num)
    }
}
