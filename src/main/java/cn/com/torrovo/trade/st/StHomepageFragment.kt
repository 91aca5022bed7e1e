/*
 * Adjusts the homepage set up by its base class. It tints the copy-trading link, clears two
 * backgrounds and sets the arrow icons. It then controls the account bar and a compact collapsed
 * account header from three inputs: the app bar's scroll offset, whether the connecting hint is
 * visible, and event bus messages. setBarsInvisible hides or shows the account label, id, arrow
 * and logo together. While the connecting hint is visible the bars stay hidden whatever the scroll
 * position, and a connect message removes the hint after one second.
 */
package cn.com.torrovo.trade.st

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.StHomepageModel
import cn.com.torrovo.trade.presenter.StHomepagePresenter
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.StorageConfig
import unnamed.setTextColorDiff

class StHomepageFragment : StHomepageFragmentSA<StHomepagePresenter, StHomepageModel>() {

    /**
     * Resolved on first use because requireContext needs an attached fragment; it also supplies
     * the base class's negative colour.
     */
    private val downColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.common_down_color)
    }

    override val negativeColor: Int get() = downColor

    override fun initView() {
        super.initView()

        binding.tvCopyNow.setTextColorDiff(ContextCompat.getColor(requireContext(), R.color.ce35728))
        binding.ivCopyTradingArrow.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.ce35728))
        binding.clCollapsingAccountInfo.background = null
        binding.tvConnecting.background = null
        // The red dot uses the same down colour that negative values get.
        binding.ivRedDot.setBackgroundColor(negativeColor)
        binding.ivArrow.setImageResource(R.drawable.bitmap3_expand_down12x12_c1e1e1e_cebffffff)
        binding.ivCollapseArrow.setImageResource(R.drawable.bitmap3_expand_down12x12_c1e1e1e_cebffffff)
    }

    override fun bindListeners() {
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val isAppBarFullyCollapsed = Math.abs(verticalOffset) >= appBarLayout.totalScrollRange
            // While the connecting hint is visible, the collapsed header is hidden and the bars
            // are kept hidden at every offset.
            if (binding.tvConnecting.visibility == View.VISIBLE) {
                if (binding.clCollapsingAccountInfo.visibility == View.VISIBLE) {
                    binding.clCollapsingAccountInfo.visibility = View.INVISIBLE
                }
                setBarsInvisible(true)
            } else if (isAppBarFullyCollapsed) {
                // The collapsed header appears only for logged-out users, and only when it is not
                // already showing, so repeated offsets do nothing.
                if (binding.clCollapsingAccountInfo.visibility != View.VISIBLE && !StorageConfig.isLoggedIn()) {
                    binding.clCollapsingAccountInfo.visibility = View.VISIBLE
                    binding.tvAccountId.visibility = View.INVISIBLE
                    setBarsInvisible(true)
                    // Must follow setBarsInvisible, which would otherwise leave the logo invisible
                    // in the collapsed header.
                    binding.ivLogo.visibility = View.VISIBLE
                }
            } else {
                // When the bar expands, the header is dropped and the bars come back, but only if
                // the header was showing.
                if (binding.clCollapsingAccountInfo.visibility == View.VISIBLE) {
                    binding.clCollapsingAccountInfo.visibility = View.INVISIBLE
                    binding.tvAccountId.visibility = View.VISIBLE
                    setBarsInvisible(false)
                }
            }
        })
        super.bindListeners()
    }


    private fun setBarsInvisible(isInvisible: Boolean) {
        binding.tvAccount.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
        // Unlike the other three views, the account id is set to GONE, so it takes no layout space
        // while hidden.
        binding.tvAccountId.visibility = if (isInvisible) View.GONE else View.VISIBLE
        binding.ivArrow.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
        binding.ivLogo.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
    }

    override fun updateMaintenanceState() {
        super.updateMaintenanceState()
        // Logged in with a visible root hides the app bar, and logged out with a non-visible root
        // shows it; other combinations leave it as it is.
        if (StorageConfig.isLoggedIn() && binding.root.visibility == View.VISIBLE) {
            binding.appBarLayout.visibility = View.GONE
        } else if (!StorageConfig.isLoggedIn() && binding.root.visibility != View.VISIBLE) {
            binding.appBarLayout.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(tag: String) {
        super.onMsgEvent(tag)
        // Unlisted tags are ignored; start-up, a disconnect, a heartbeat error and also a normal
        // heartbeat all hide the bars.
        when (tag) {
            "data_success_goods" -> binding.loadingLayout.visibility = View.GONE
            "socket_heartbeat_normal" -> setBarsInvisible(true)
            "ws_success_connect" -> {
                binding.tvConnecting.text = getString(R.string.connected)
                // Hide the "connected" hint after a short delay
                lifecycleScope.launch {
                    delay(1000L)
                    // Once the hint is gone, the offset listener stops forcing the bars to stay
                    // hidden.
                    binding.tvConnecting.visibility = View.GONE
                    setBarsInvisible(false)
                }
            }
            "application_start" -> setBarsInvisible(true)
            "socket_disconnected" -> setBarsInvisible(true)
            "socket_heartbeat_error" -> setBarsInvisible(true)
        }
    }
}
