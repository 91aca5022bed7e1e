package cn.com.torrovo

import android.view.View
import cn.com.torrovo.data.init.NewerGiftActivityBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * After a short delay shows the side view when the gift asks for it and the first tab is selected,
 * then checks the bottom guide.
 */
internal class ShowSideViewCoroutine(
    private val main: MainActivityMain,
    private val bean: NewerGiftActivityBean?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 100 ms before reading the selected tab.
        delay(100L)
        with(main.binding.sideView) {
            // Hidden when the bean is null, showSide is not "1", or another tab is selected.
            visibility =
                if ("1" == bean?.showSide && main.selectedTab == 0) View.VISIBLE
                else View.GONE
        }
        main.showBottomGuideIfNeeded()
    }
}
