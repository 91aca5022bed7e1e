/*
 * Guides the user through photographing or picking an identity document. initParam copies
 * skipType, pageType and a dialog title from the intent into the presenter. initView then fills
 * the tip texts for the chosen pageType and binds the presenter's identityPathList to a
 * RecyclerView. The user picks camera or gallery from a bottom popup, and the first result's
 * compress path goes to the presenter through saveFilePath. The OpenAccountFifthView overrides let
 * the presenter drive the screen: opening the popup, refreshing the list, starting
 * UploadingActivity and, once that returns result code 101, nextStep.
 */
package cn.com.obmerel.page.user.openAccountFifth

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.data.account.RealAccountCacheObj

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import unnamed.AccountSelectAdapter
import unnamed.ActivityStack
import unnamed.AppConfig
import unnamed.OpenFifthIdentifyBinding
import unnamed.PermissionChecker
import unnamed.PickerItem
import unnamed.SpUtils
import unnamed.ToastUtils

class OpenFifthIdentifyActivity : BaseFrameActivity<OpenAccountFifthPresenter, OpenAccountFifthModel>(), OpenAccountFifthView {
    val binding by lazy { OpenFifthIdentifyBinding.inflate(layoutInflater) }

    /**
     * 相机/相册 选择
     */
    val popup: BottomSelectPopup? by lazy {
        // The popup is built on first access. Its list has the camera at position 0 and the photo
        // library at position 1, and both routes end in savePicturePath through their listeners.
        val getPictureConfig by lazy {
            AccountSelectAdapter(isShowCheck = false)
        }
        getPictureConfig.setItems(listOf(PickerItem(getString(R.string.camera)), PickerItem(getString(R.string.photo_library))))
        // Position 0 opens the camera and every other position opens the gallery. The handler
        // reads popup only after the lazy value has been stored, so the reference to itself
        // resolves.
        getPictureConfig.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                AppConfig.openCamera(this, mPictureListener)
            } else {
                AppConfig.openGallery(this, mAlbumListener)
            }
            mPresenter.sensorsTrackClick("")
            popup?.p()
        }
        val mPop = BottomSelectPopup.factory.create(
            this@OpenFifthIdentifyActivity,
            getString(R.string.add_picture_from),
            getPictureConfig
        )
        return@lazy mPop
    }
    /**
     * Null until initView builds it, so every use goes through a safe call.
     */
    private var adapter : IdentityPathAdapter?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.ivBack -> goBack()
            R.id.tvSeeExample -> {
                val bundle = Bundle().apply {
                    putInt("pageType",mPresenter.pageType)
                }
                openActivityWithExtras(OpenFifthIdentifyExampleActivity::class.java,
                    bundle)
            }
            R.id.tvNext -> mPresenter.initUpload()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.tvNext.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvSeeExample.setOnClickListener(this)
        // adapter?. attaches nothing while adapter is null, so the item listener needs initView to
        // have built the adapter first. Type 0 selects the row and any other type deletes it.
        adapter?.setListener(object : IdentityPathAdapter.IdentityPathListener{
            override fun onItemClick(index: Int, type: Int) {
                if (type == 0){
                    mPresenter.onItemSelect(index)
                }else{
                    mPresenter.deleteItem(index)
                }
            }
        })
    }

    override fun initParam() {
        super.initParam()
        // With no extras at all, both values fall back to 1. If extras exist but the key is
        // absent, Bundle.getInt returns 0, not 1.
        mPresenter.skipType = intent?.extras?.getInt("skipType") ?: 1
        mPresenter.pageType = intent?.extras?.getInt("pageType") ?: 1
        mPresenter.currentUploadType = 1
        mPresenter.dialogTittle = intent?.extras?.getString("dialogTittle") ?: ""
        // A missing or empty title is replaced by the thank_you_for_email string.
        if(TextUtils.isEmpty(mPresenter.dialogTittle)){
            mPresenter.dialogTittle = getString(R.string.thank_you_for_email)
        }
    }

    override fun initView() {
        super.initView()
        updateHintsForType()
        // The adapter receives the current tvIdentityType text, so updateHintsForType must run
        // first to set the pageType 2 or 3 label. For pageType 1, the label is whatever the layout
        // holds.
        adapter = IdentityPathAdapter(this,mPresenter.identityPathList,binding.tvIdentityType.text.toString())
        val layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
        // Stacking from the end keeps the newest rows at the bottom. refreshIdentityList then
        // scrolls to them.
        layoutManager.setStackFromEnd(true)
        binding.rvIdentity.layoutManager = layoutManager
        binding.rvIdentity.adapter = adapter
        mPresenter.getRealInfo()
        mPresenter.sensorsTrack()
    }

    private fun updateHintsForType(){
        // A supervise_num of "1" asks for 3 months of validity. Any other value, including the
        // empty default, asks for 6.
        val superviseNum  = SpUtils.getString("supervise_num", "")
        when (mPresenter.pageType) {
            1 -> {
             if (superviseNum == "1"){
                 binding.tvTips1.text = "• "+ getString(R.string.at_least_x_months_validity,"3")
             }else{
                 binding.tvTips1.text = "• "+ getString(R.string.at_least_x_months_validity,"6")
             }
                binding.tvTips2.text = "• "+ getString(R.string.must_show_full_clearly)
                binding.tvTips3.text = "• "+ getString(R.string.must_show_passport_clearly)
            }
            2 -> {
                binding.ivIdentity.setImageResource(R.drawable.drivers_licence_icon)
                binding.tvIdentityType.text = getString(R.string.drivers_licence)
                binding.tvTips1.text = "• "+ getString(R.string.id_must_be_date)
                binding.tvTips2.text = "• "+ getString(R.string.must_show_full_number)
                binding.tvTips3.visibility = View.GONE
            }
           // Only pageType 3 shows a fourth tip. Values outside 1 to 3 leave every view as laid
           // out.
           3 -> {
               binding.ivIdentity.setImageResource(R.drawable.photo_id_icon)
                binding.tvIdentityType.text = getString(R.string.national_id)
                binding.tvTips1.text = "• "+ getString(R.string.national_id)
                binding.tvTips2.text = "• "+ getString(R.string.state_issued_id)
                binding.tvTips3.text = "• "+ getString(R.string.military_id)
                binding.tvTips4.text = "• "+ getString(R.string.immigration_id)
                binding.tvTips4.visibility = View.VISIBLE
            }
        }
    }

    private fun savePicturePath(result: ArrayList<LocalMedia>?) {
        // Only the first picked item is used. A missing item or compress path sends "" to the
        // presenter.
        mPresenter.saveFilePath(result?.getOrNull(0)?.compressPath ?: "")
    }

    // 图片回调监听
    private val mPictureListener : OnResultCallbackListener<LocalMedia> = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // Null or empty results are ignored, and cancelling does nothing, so the list stays as
            // it was.
            if (result != null && result.isNotEmpty()) {
                savePicturePath(result)
            }
        }
        override fun onCancel() {
        }
    }
    // 文件回调监听
    private val mAlbumListener : OnResultCallbackListener<LocalMedia> = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            if (result != null && result.isNotEmpty()) {
                savePicturePath(result)
            }
        }
        override fun onCancel() {

        }
    }

    override fun showPicturePopup() {
        popup?.K()
    }

    /**
     * The first denied permission shows a toast and stops, so the popup opens only when every
     * result is granted. An empty grantResults skips the loop and opens the popup.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionChecker.getPermissionRequestCode()) {
            for (i in grantResults.indices) {
                if ((PackageManager.PERMISSION_GRANTED != grantResults[i])) {
                    //未通过权限申请
                    ToastUtils.show(getString(R.string.please_give_us_settings))
                    // 检测是否有勾选 ”不再提醒“
                    shouldShowRequestPermissionRationale(permissions[i])
                    return
                }
            }
            // 用户给出权限
            showPicturePopup()
        }
    }

    override fun goUploading() {
        openActivityForResult(UploadingActivity::class.java,null,101)
    }

    override fun refreshIdentityList() {
        adapter?.notifyDataSetChanged()
        // Scrolls to itemCount, one past the last index, for example position 3 with three rows.
        // While the adapter is null, the target is 0.
        binding.rvIdentity.smoothScrollToPosition(adapter?.itemCount ?: 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This branches on resultCode, not requestCode, so any returning activity that sets 101
        // advances the flow. Other result codes are ignored.
        when(resultCode){
            101 -> {
                mPresenter.nextStep()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This screen is finished first. OpenAccountFifthActivity is reopened unless the stack already
     * reports it as the current activity.
     */
    private fun goBack() {
        finish()
        if (ActivityStack.getInstance().currentActivity() !is OpenAccountFifthActivity) {
            openActivity(OpenAccountFifthActivity::class.java)
        }
    }

    /**
     * This repeats the pageType 1 validity tip from updateHintsForType, so a changed supervise_num
     * is shown again once the presenter reports real info.
     */
    override fun showRealInfo(obj: RealAccountCacheObj?) {
        val superviseNum  = SpUtils.getString("supervise_num", "")
        when (mPresenter.pageType) {
            1 -> {
                if (superviseNum == "1"){
                    binding.tvTips1.text = "• "+ getString(R.string.at_least_x_months_validity,"3")
                }else{
                    binding.tvTips1.text = "• "+ getString(R.string.at_least_x_months_validity,"6")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppConfig.release(this)
    }

}
