/*
 * Shows a profile screen with an avatar, a nickname and a tab pager of fragments, laid out one of
 * two ways by the ST_PROFILE intent flag. initIntent reads the follow item and the flag, and
 * initParams builds the tabs, which creates infoFragment; initListener wires its callbacks only if
 * initParams ran first. An avatar change runs from a click through the permission check, the
 * picker popup, a camera or gallery callback and viewModel.updateAvatar, then comes back through
 * avatarEvent to uploadAvatar. A nickname edit returns from the edit screen, goes through
 * updateProfile and is saved locally when nicknameEvent fires.
 */
package cn.com.obmerel.signals.stSignal.activity

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.signals.activity.EditNicknameActivity
import cn.com.obmerel.signals.stSignal.model.STSignalFollowItemBean
import unnamed.AccountPrefs
import unnamed.AccountSwitchDialog
import unnamed.ActivityPersonalDetailsBinding
import unnamed.AppConfig
import unnamed.ClickUtils
import unnamed.ImageLoader2
import unnamed.InvestedFragment
import unnamed.OverviewFragment
import unnamed.PermissionChecker
import unnamed.PersonalDetailsViewModel
import unnamed.ProjectionFragment
import unnamed.DimensionUtils
import unnamed.SignalInfoFragment
import unnamed.SpUtils
import unnamed.StartActivityForResultContract
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ha2

class PersonalDetailsActivity :
    BaseMvvmActivity<ActivityPersonalDetailsBinding, PersonalDetailsViewModel>() {

    /**
     * Set from the intent and stays null when the extra is missing. applyProfileData overwrites
     * its fields with server data.
     */
    private var followItem: STSignalFollowItemBean? = null
    /**
     * Read in initData. Account types 3 and 4 also get the new nickname written to the account
     * info record.
     */
    private var accountType = 0

    /**
     * Defaults to true when the extra is absent. True hides the add-avatar button, builds three
     * tabs and triggers a follow refresh.
     */
    private var fromStProfile = false

    /**
     * Holds the last picked local path, or the server picture URL after applyProfileData runs.
     */
    private var avatarUrl: String? = null

    /**
     * Null when the extra is absent. It is passed unchanged to SignalInfoFragment.
     */
    private val verifiedFlag by lazy { intent?.getStringExtra("IS_VERIFIED") }
    private var infoFragment: SignalInfoFragment? = null

    private val viewModel by viewModels<PersonalDetailsViewModel>()
    /**
     * Created once and reused every time the picker opens, so listeners set on it persist.
     */
    private val imagePickerPopup by lazy { AccountSwitchDialog(this) }

    override fun initData() {
        accountType = UserManager.getInstance().getUserInfo().getAccountType()
        // With no follow item, the refresh is sent with an empty signal id.
        if (fromStProfile) {
            viewModel.refreshFollow(
                followItem?.signalId ?: ""
            )
        }
    }

    override fun initViewModel(): PersonalDetailsViewModel = viewModel


    override fun initIntent() {
        // The extra is read twice. A non-bean value would make the cast throw.
        if (intent.getSerializableExtra("ADD_FOLLOW_DATA") != null) {
            followItem = intent.getSerializableExtra("ADD_FOLLOW_DATA") as STSignalFollowItemBean
        }
        // A missing extra counts as coming from the ST profile.
        fromStProfile = intent.getBooleanExtra("ST_PROFILE", true)
    }

    override fun initParams() {
        binding.includeToolbar.tvTitle.text = ""

        binding.ivAddAvatar.visibility = if (fromStProfile) View.GONE else View.VISIBLE

        // 设置 PopupWindow 消失时的回调
        imagePickerPopup.setOnDismissListener {
            // Undoes the 0.2 dimming applied in requestPhotoPicker.
            DimensionUtils.setBackgroundAlpha(this, 1.0f)
        }

        // Shows the cached avatar first; applyProfileData replaces it once signalInfo arrives.
        ImageLoader2.load(this, AccountPrefs.getAvatarUrl(), binding.ivAvatar)
        binding.tvNickname.text = followItem?.nickname
        setupTabs()

    }

    override fun initListener() {
        // 返回按钮事件
        ClickUtils.onSingleClick(binding.includeToolbar.ivLeft) {
            // Reports cancel to the caller whether or not anything was edited.
            setResult(RESULT_CANCELED)
            finish()
        }

        ClickUtils.onSingleClick(binding.tvNickname) {
            // Seeds the editor with the trimmed text currently shown.
            nicknameLauncher.launch(
                EditNicknameActivity.IntentFactory.createIntent(
                    this, nickname = binding.tvNickname.text.toString().trim()
                )
            )
        }

        ClickUtils.onSingleClick(binding.ivAvatar) {
            // If the check fails, the picker opens only from onRequestPermissionsResult, and only
            // when the request with PermissionChecker's code comes back fully granted.
            if (
                PermissionChecker.checkPermissions(this, AppConfig.photoPermissions())
            ) {
                requestPhotoPicker()
            }
        }

        ClickUtils.onSingleClick(binding.ivAddAvatar) {
            if (
                PermissionChecker.checkPermissions(this, AppConfig.photoPermissions())
            ) {
                requestPhotoPicker()
            }
        }

        // Uses null-safe calls because infoFragment exists only after setupTabs.
        infoFragment?.setOnFollowChanged {
            if (fromStProfile) {
                viewModel.refreshFollow(
                    followItem?.signalId ?: ""
                )
            }
        }
        infoFragment?.setOnNicknameChanged {
            binding.tvNickname.text = it
        }
        infoFragment?.setOnAvatarChanged {
            uploadAvatar(it)
        }
    }

    // 处理相机回调
    private val cameraCallback = object : OnResultCallbackListener<LocalMedia> {
        // A null or empty selection is ignored, and only the first item is uploaded.
        override fun onResult(media: ArrayList<LocalMedia>?) {
            media?.let {
                if (it.isNotEmpty()) {
                    uploadPickedAvatar(media)
                }
            }
        }

        override fun onCancel() {
            // 用户取消时不处理
        }
    }

    // 处理相册回调
    private val albumCallback = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(media: ArrayList<LocalMedia>?) {
            media?.let {
                if (it.isNotEmpty()) {
                    uploadPickedAvatar(media)
                }
            }
        }

        override fun onCancel() {
            // 用户取消时不处理
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the result
     * API requires. Result code 1 is the success signal here, not RESULT_OK.
     */
    private val nicknameLauncher = registerForActivityResult(
        StartActivityForResultContract()
    ) { result ->
        if (result.resultCode == 1) {
            val intent = result.data
            // If the editor returned no nickname, the label text is resubmitted.
            val nickname = if (intent != null && intent.getStringExtra("nickname") != null) {
                intent.getStringExtra("nickname") ?: ""
            } else {
                binding.tvNickname.text.toString()
            }
            // An empty account id is sent when the info fragment is missing.
            viewModel.updateProfile(nickname, infoFragment?.accountId ?: "")
        }
    }

    override fun initWidget() {
        // 处理请求结果的回调
        viewModel.signalInfo.observe(this) { data ->
            applyProfileData()
            // Every response path, including errors and reconnect, dismisses the loading dialog.
            hideLoadDialog()
        }
        viewModel.errorMessage.observe(this) {
            ToastUtils.show(it)
            hideLoadDialog()
        }
        viewModel.reconnectEvent.observe(this) {
            ha2.c().l("show_detail_reconnect")
            hideLoadDialog()
        }
        viewModel.nicknameEvent.observe(this) {
            val userInfo = UserManager.getInstance().getUserInfo()
            userInfo.setNickname(it)
            UserManager.getInstance().getDaoSession().getUserInfoDao().update(userInfo)
            // Account types 3 and 4 keep a second nickname copy, so both DAO rows are updated.
            if (accountType == 3 || accountType == 4) {
                val accountInfo = UserManager.getInstance().getAccountInfo()
                accountInfo.setNickname(it)
                UserManager.getInstance().getDaoSession().getAccountInfoDao().update(accountInfo)
            }
            binding.tvNickname.text = it
            // Lets the info tab reload so it shows the new name.
            infoFragment?.refresh()
            ha2.c().l("change_name")
        }
        viewModel.avatarEvent.observe(this) {
            uploadAvatar(it)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_personal_details

    private fun setupTabs() {
        val fragments = mutableListOf<Fragment>()
        val mTitles = mutableListOf<String>()
        if (!fromStProfile) {
            infoFragment = SignalInfoFragment.newInstance(
                true, followItem, false, verifiedFlag
            )
            fragments.add(infoFragment!!)
            mTitles.add(getString(R.string.info))
            if (SpUtils.getBoolean("show_st_entrance", false)) {
                // Falls back to "random" when the signal id is null or empty. The tab appears only
                // when the show_st_entrance preference is true.
                fragments.add(ProjectionFragment.newInstance(followItem?.signalId.takeUnless { it.isNullOrEmpty() } ?: "random"))
                mTitles.add(getString(R.string.projection))
            }
        } else {
            // The first argument is true when accId equals signalId, and that includes both being
            // null.
            infoFragment = SignalInfoFragment.newInstance(
                followItem?.accId == followItem?.signalId,
                followItem,
                true,
                verifiedFlag
            )
            fragments.add(
                infoFragment!!
            )
            fragments.add(OverviewFragment.newInstance(followItem?.signalId ?: ""))
            fragments.add(InvestedFragment.newInstance(UserManager.getInstance().getAccountInfo().getAccountId() ?: ""))
            mTitles.add(getString(R.string.info))
            mTitles.add(getString(R.string.overview))
            mTitles.add(getString(R.string.invested))
        }

        // Titles and fragments are added in matching order, so index i of each describes the same
        // tab.
        ClickUtils.bindFragments(binding.viewPager2, fragments, mTitles, supportFragmentManager, this)
        ClickUtils.bindTabs(binding.mTabLayout, binding.viewPager2, mTitles)
    }


    private fun uploadPickedAvatar(
        media: ArrayList<LocalMedia>?
    ) {
        // An empty list gives a null item, so an empty string is sent.
        val selected = media?.getOrNull(0)
        avatarUrl = StringUtils.convertImagePath(selected?.compressPath)
        viewModel.updateAvatar(avatarUrl ?: "")
    }

    private fun requestPhotoPicker() {
        // Posting defers the popup until the root view is attached, so showAtLocation has a window
        // to anchor to.
        binding.rootLayout.post {
            val popup = imagePickerPopup
            val data = mutableListOf<String>()
            data.add(getString(R.string.camera))
            data.add(getString(R.string.photo_library))
            // The list order sets the mapping used below: index 0 is the camera, index 1 is the
            // library.
            popup.setData(data, getString(R.string.add_picture_from), 1)
                .setOnItemClickListener(object : AccountSwitchDialog.AccountSwitchListener {
                    override fun onItemClick(position: Int) {
                        // Any position other than 0 opens the gallery.
                        if (position == 0) {
                            AppConfig.openCamera(this@PersonalDetailsActivity, cameraCallback)
                        } else {
                            AppConfig.openGallery(this@PersonalDetailsActivity, albumCallback)
                        }
                    }
                })
                .showAtLocation(binding.rootLayout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            // Dims the window; the dismiss listener restores full alpha.
            DimensionUtils.setBackgroundAlpha(this, 0.2f)
        }
    }

    private fun uploadAvatar(url: String) {
        val userInfo = UserManager.getInstance().getUserInfo()
        userInfo.setAvatar(url)
        UserManager.getInstance().getDaoSession().getUserInfoDao().update(userInfo)
        // Cache is cleared before loading, so a reused URL is fetched fresh rather than served
        // stale.
        AppConfig.clearCache(this)
        ImageLoader2.loadImageWithListener(
            this, url,
            binding.ivAvatar, object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    hideLoadDialog()
                    // Returning false lets Glide handle the failure or set the drawable itself.
                    // Both branches only close the loading dialog.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    hideLoadDialog()
                    return false
                }
            })

        ha2.c().l("change_photo")
    }


    private fun applyProfileData() {
        // Does nothing if no profile has arrived yet.
        val data = this.viewModel.signalInfo.value ?: return
        ImageLoader2.loadImageWithPlaceholder(
            this, data.profilePictureUrl,
            binding.ivAvatar, R.mipmap.ic_launcher
        )
        avatarUrl = data.profilePictureUrl
        binding.tvNickname.text = data.nickname
        // A null followed value becomes false, and a null accountLevel becomes -1.
        followItem?.followed = data.followed ?: false
        followItem?.watched = data.watched
        // String templates turn a null id into the text "null" rather than leaving it null.
        followItem?.followPortfolioId = "${data.followPortFolioId}"
        followItem?.masterPortFolioId = "${data.masterPortFolioId}"
        followItem?.nickname = "${data.nickname}"
        followItem?.signalId = "${data.signalId}"
        followItem?.accountLevel = data.accountLevel ?: -1
        // On the user's own profile the add-avatar button is shown even in ST mode. The dismiss
        // listener is reattached to the same shared popup.
        if (followItem?.accId == followItem?.signalId) {
            binding.ivAddAvatar.visibility = View.VISIBLE
            imagePickerPopup.setOnDismissListener {
                DimensionUtils.setBackgroundAlpha(this, 1.0f)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionChecker.permissionRequestCode()) {
            // One denied permission shows a hint and stops. An empty result array skips the loop
            // and opens the picker.
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(getString(R.string.please_give_us_settings))
                    return
                }
            }
            requestPhotoPicker()
        }
    }

}
