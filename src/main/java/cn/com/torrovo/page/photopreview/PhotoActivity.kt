/*
 * Shows the image strings passed in the launching intent as a horizontal, page-snapping list, with
 * an "n/total" counter and a tap anywhere to close. The list, the start index and the adapter are
 * read lazily, on first use. initParam must run before initView so that imageCount holds the list
 * size before the counter is built. Both counter texts reduce the position modulo imageCount, so
 * an index past the end wraps around.
 */
package cn.com.torrovo.page.photopreview

import com.chad.library.adapter.base.BaseQuickAdapter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import unnamed.ActivityPhotoBinding
import unnamed.PhotoAdapter
import unnamed.onClick
import unnamed.onItemClick

/**
 * The counter shown at start and the one shown after scrolling are both 1-based; see the
 * two text assignments below.
 */
class PhotoActivity : BaseMvvmBindingActivity<ActivityPhotoBinding>() {

    private val imagesList: ArrayList<String> by lazy { readImagesList() }
    private val initialPosition: Int by lazy { readInitialPosition() }
    private val adapter: PhotoAdapter by lazy { createAdapter() }
    private var imageCount: Int = 1
    private var currentPosition: Int = 0

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onPhotoClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        finish()
    }

    private fun readInitialPosition(): Int {
        // If the extra is missing, the default 1 starts on the second item and the counter reads
        // "2/N".
        return intent.getIntExtra("images_position", 1)
    }

    private fun readImagesList(): ArrayList<String> {
        return intent.getStringArrayListExtra("imageslist") ?: arrayListOf()
    }

    private fun createAdapter(): PhotoAdapter {
        return PhotoAdapter().also { adapter ->
            adapter.setData(imagesList)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // The floor of 1 keeps the modulo below from dividing by zero; an empty list shows "1/1".
        imageCount = if (imagesList.isEmpty()) 1 else imagesList.size
    }

    override fun initView() {
        mBinding.ivBack.onClick { view: View ->
            this.onBackClick(view)
        }
        // For example, initialPosition 5 with 3 images gives 5 % 3 = 2, so the counter reads
        // "3/3".
        mBinding.tvNumber.text = "${(initialPosition % imageCount) + 1}/$imageCount"
        val layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinding.rvView.layoutManager = layoutManager
        mBinding.rvView.adapter = adapter
        mBinding.rvView.smoothScrollToPosition(initialPosition)
        PagerSnapHelper().attachToRecyclerView(mBinding.rvView)
        mBinding.rvView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This runs on every scroll state change, so the counter updates when a drag
                // starts and again when the snap settles.
                currentPosition = layoutManager.findLastVisibleItemPosition()
                mBinding.tvNumber.text = "${(currentPosition % imageCount) + 1}/$imageCount"
            }
        })
        adapter.onItemClick { adapterValue: BaseQuickAdapter<*, *>, viewValue: View?, idx: Int ->
            this.onPhotoClick(adapterValue, viewValue, idx)
        }
    }
}
