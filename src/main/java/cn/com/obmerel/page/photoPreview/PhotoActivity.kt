/*
 * Displays a horizontal list of images whose paths and start index come from intent extras, with a
 * back button and a "current/total" label. initView gives the list a horizontal
 * LinearLayoutManager and scrolls toward the start index. It then refreshes the label whenever the
 * scroll state changes, using the last visible item. Tapping the back button or any image closes
 * the screen.
 */
package cn.com.obmerel.page.photoPreview

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r
import cn.com.obmerel.common.base.activity.BaseActivity
import unnamed.ActivityPhotoPreviewBinding
import unnamed.PhotoPreviewAdapter
import unnamed.click
import unnamed.itemClick

class PhotoActivity : BaseActivity(){
    var position = 0
    val binding by lazy {
        ActivityPhotoPreviewBinding.inflate(layoutInflater)
    }
    val imageList by lazy {
        // A missing extra gives an empty list instead of null.
        intent.getStringArrayListExtra("imageslist") ?: arrayListOf()
    }
    val initialPosition by lazy {
        // Without an images_position extra the start index is 1, the second image.
        intent.getIntExtra("images_position", 1)
    }
    val adapter by lazy {
        PhotoPreviewAdapter().apply {
            d0(imageList)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
    override fun initView() {
        super.initView()
        binding.ivBack.click {
            finish()
        }
        // The first label uses initialPosition modulo the list size shown one-based, e.g. initialPosition 7 with 5
        // images shows "3/5". An empty list shows "0/0".
        binding.tvIndex.text = if (imageList.isEmpty()) "0/0" else "${((initialPosition % imageList.size) + 1)}/${imageList.size}"
        val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        binding.rvPhotos.layoutManager = manager
        binding.rvPhotos.adapter = adapter
        binding.rvPhotos.smoothScrollToPosition(initialPosition)
        // snap helper for the photo list
        r().b(binding.rvPhotos)
        binding.rvPhotos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The label follows the last visible item; for example, position 2 with 5 images
                // shows "3/5".
                position = manager.findLastVisibleItemPosition()
                binding.tvIndex.text = "${((position % imageList.size) + 1)}/${imageList.size}"
            }
        })

        adapter.itemClick { _, _, _ ->
            finish()
        }
    }

}
