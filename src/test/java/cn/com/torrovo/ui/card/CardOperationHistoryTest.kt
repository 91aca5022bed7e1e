package cn.com.torrovo.ui.card

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.CardState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idle
import cn.com.torrovo.ui.card.CardTestSupport.next
import cn.com.torrovo.ui.card.CardTestSupport.userWithCard
import cn.com.torrovo.ui.card.manage.activity.CardManageActivity
import cn.com.torrovo.ui.card.manage.activity.CardOperationDetailsActivity
import cn.com.torrovo.ui.card.manage.activity.CardOperationHistoryActivity
import cn.com.torrovo.waitFor
import cn.com.torrovo.widget.NoDataScrollView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import unnamed.UiState
import unnamed.UserSession

/** The card's operation history, opened from the card's management screen, and an operation's details. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardOperationHistoryTest {

    private var cardId = ""

    @After
    fun tearDown() {
        UserSession.setToken("")
        Backend.state.card.cards.remove(cardId)
    }

    /** The management screen with the card's [operations] (type, reason), the oldest first; its history icon tapped. */
    private fun openHistory(accountId: String, vararg operations: Pair<Int, Int>): CardState.Card {
        val card = userWithCard(accountId)
        cardId = card.cardId
        val start = System.currentTimeMillis() - operations.size * 3600_000L
        operations.forEachIndexed { i, (type, reason) -> card.operations.add(CardState.Operation(i + 1, type, reason, start + i * 3600_000L)) }
        CardManageActivity.launch(CardTestSupport.launcher(), card.cardId)
        val manage = next(CardManageActivity::class.java)
        waitFor { manage.findViewById<TextView>(R.id.tvCardNum).text.toString() == card.cardNo && manage.mViewModel.historyTotal == operations.size }
        manage.findViewById<View>(R.id.mHeaderBar).findViewById<View>(R.id.mIvIcon).performClick()
        return card
    }

    @Test
    fun theHistoryListsTheOperationsNewestFirstAndOpensOne() {
        val card = openHistory("71001", 2 to 101, 3 to 999, 2 to 103)
        val history = next(CardOperationHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { list.adapter?.itemCount == 3 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        val shown = (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tvOperationType).text.toString() }
        assertEquals(listOf(R.string.freeze_card, R.string.unfreeze_card, R.string.freeze_card).map { history.getString(it) }, shown)

        list.getChildAt(1).performClick()
        val details = next(CardOperationDetailsActivity::class.java)
        assertEquals(details.getString(R.string.unfreeze_card), details.findViewById<TextView>(R.id.tvOperationTypeValue).text.toString())
        assertEquals(card.cardNo, details.findViewById<TextView>(R.id.tvCardEndingValue).text.toString())
    }

    @Test
    fun aSingleOperationOpensItsDetailsWithoutTheList() {
        openHistory("71002", 2 to 102)
        val details = next(CardOperationDetailsActivity::class.java)
        assertEquals(details.getString(R.string.freeze_card), details.findViewById<TextView>(R.id.tvOperationTypeValue).text.toString())
    }

    @Test
    fun aCardWithNoOperationsShowsTheNoDataViewInsteadOfTheList() {
        openHistory("71009")
        val history = next(CardOperationHistoryActivity::class.java)
        waitFor { history.mViewModel.cardOperationHistoryListLiveData.value?.second == UiState.IdleState }
        idle()
        assertEquals(View.GONE, history.findViewById<View>(R.id.mRecyclerView).visibility)
        assertDrawn(history.window.decorView, NoDataScrollView::class.java)
    }
}
