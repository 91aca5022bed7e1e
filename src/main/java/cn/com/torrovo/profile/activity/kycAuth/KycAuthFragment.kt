/*
 * Lists the verification levels of one tier, standard or plus, picked by the "type" argument. It
 * shares the activity-scoped KycAuthViewModel and observes both tier lists, but passes on only the
 * list that matches its own tier, so a single fetch fills every tab. Until that data arrives, the
 * adapter shows placeholder levels. A tap opens the KYC dialog, or the Sumsub prompt for level 12,
 * and each resume logs a page view.
 */
package cn.com.torrovo.profile.activity.kycAuth

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.account.PrimaryDependOnLevel
import cn.com.torrovo.page.user.sumsub.SumsubPromptActivity
import cn.com.torrovo.profile.activity.kycAuth.KycAuthViewModel.Companion.KEY_PLUS
import cn.com.torrovo.profile.activity.kycAuth.KycAuthViewModel.Companion.KEY_STANDARD
import cn.com.torrovo.util.KycVerifyHelper
import unnamed.KycAuthBinding
import unnamed.KycAuthLevelAdapter
import unnamed.SpacingItemDecoration
import unnamed.dp

class KycAuthFragment : BaseMvvmBindingFragment<KycAuthBinding>() {

    /**
     * Lazy, so the arguments are read only after newInstance has set them; if the argument is
     * missing, the fragment falls back to the standard tier.
     */
    private val fragmentType by lazy { readTypeArgument() }
    val viewModel: KycAuthViewModel by activityViewModels()
    val adapter by lazy { createAdapter() }

    companion object {
        /**
         * Expects KEY_STANDARD or KEY_PLUS; any other value matches neither observer and keeps the
         * plus placeholder.
         */
        fun newInstance(type: String) = KycAuthFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.statusStandard.observe(this, ::onStandardLevelsChanged)
        viewModel.statusPlus.observe(this, ::onPlusLevelsChanged)
    }

    private fun onStandardLevelsChanged(data: List<PrimaryDependOnLevel>?) {
        if (fragmentType == KEY_STANDARD) {
            adapter.setList(data)
        }
    }

    private fun onPlusLevelsChanged(data: List<PrimaryDependOnLevel>?) {
        if (fragmentType == KEY_PLUS) {
            adapter.setList(data)
        }
    }

    override fun initView() {
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    firstSpacing = 0.dp,
                    spacing = 30.dp
                )
            )
            adapter.setClickListener(::onLevelClick)
        }
    }

    private fun onLevelClick(level: Int?, primaryAccounts: Int?) {
        // A null level counts as 0, and nextLevel is filled only for levels above 3. For example,
        // level 2 sends a blank nextLevel with specialLevel "2", while level 11 sends "11" for
        // both.
        if (level != 12) {
            KycVerifyHelper.showKycDialog(
                requireActivity(),
                mapOf(
                    "code" to "1",
                    "nextLevel" to if ((level ?: 0) > 3) (level ?: 0).toString() else "",
                    "specialLevel" to (level ?: 0).toString()
                )
            )
        } else {
            SumsubPromptActivity.Companion.launch(
                requireContext(),
                ""
            )
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.sensorsTrack(fragmentType)
    }

    private fun createAdapter(): KycAuthLevelAdapter {
        return KycAuthLevelAdapter().apply {
            if (fragmentType == KEY_STANDARD) {
                setList(
                    listOf(
                        PrimaryDependOnLevel(level = 1),
                        PrimaryDependOnLevel(level = 2),
                        PrimaryDependOnLevel(level = 3)
                    )
                )
            } else {
                setList(listOf(PrimaryDependOnLevel(level = 11)))
            }
            // This must run before the adapter is attached, because RecyclerView rejects stable-id
            // changes once the adapter has observers. The lazy adapter is first built when
            // initView reads it, which happens before it is assigned.
            setHasStableIds(true)
            // Scroll state is restored only once the list has items, and the seeded placeholders
            // make that immediate.
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
    }

    private fun readTypeArgument(): String {
        return arguments?.getString("type") ?: KEY_STANDARD
    }
}
