/*
 * Shows the user's profile page with an avatar, a nickname and a pager of signal tabs, and lets
 * the user change the avatar and nickname. A new avatar goes from a permission request to a source
 * dialog, then to the camera or gallery launcher, and the picked URI is opened as a stream and
 * passed to the view model's upload call. A nickname edit comes back from the edit screen as an
 * activity result and goes to the view model's profile update. The view model reports results as
 * tagged DataEvents on eventFlow. createObserver applies these to UserSession and the views, and
 * posts EventBus broadcasts.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.strategy.StSignalInfoData
import cn.com.torrovo.signals.stsignal.fragment.SignalInfoFragment
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsOverviewFragment
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsPortfolioFragment
import cn.com.torrovo.signals.stsignal.viewmodel.PersonalDetailsViewModel
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ComputeResultContract
import org.greenrobot.eventbus.EventBus
import unnamed.ImagePickerHelper
import unnamed.ImageLoader2
import com.bumptech.glide.request.RequestOptions
import unnamed.UriStreamOpener
import unnamed.IndicatorType
import unnamed.PermissionCallbacks
import unnamed.PersonalDetailsBinding
import unnamed.StorageConfig
import unnamed.UserSession
import unnamed.bindIndicator
import unnamed.bindPager
import unnamed.maskAccount
import unnamed.setDebouncedClick

class PersonalDetailsActivity : BaseMvvmActivity<PersonalDetailsBinding, PersonalDetailsViewModel>() {

    /**
     * Built on the first avatar tap; item 0 takes a photo into cameraUri, and any other item opens
     * the gallery picker.
     */
    private val pictureCloseDialog: BottomSelectListDialog by lazy {
        BottomSelectListDialog.Builder(this)
            .setTitle5(getString(R.string.add_picture_from))
            .setItems(listOf(getString(R.string.camera), getString(R.string.photo_library)))
            .setItemType(1)
            .setClickListener {
                if (it == 0) {
                    cameraPermissionLauncher.launch(cameraUri)
                } else {
                    ImagePickerHelper.launchPicker(pickImageLauncher)
                }
            }
            .build()
    }
    /**
     * Lazy, so the same URI is given to the camera launch and read back in its result callback; it
     * can be null.
     */
    private val cameraUri by lazy { ImagePickerHelper.createImageUri(this) }
    /**
     * Audit status supplied by the caller; when it is null or blank, initData asks the view model
     * for it.
     */
    private val mauditStatus by lazy { intent?.getStringExtra("IS_VERIFIED") }

    /**
     * Gallery result: the chosen URI is opened in lifecycleScope and uploaded as the new avatar
     * only if a stream comes back.
     */
    private val pickImageLauncher =
        ImagePickerHelper.registerGalleryLauncher(this) { uri ->
            lifecycleScope.launch {
                UriStreamOpener.open(uri)?.let {
                    mViewModel.updateAvatarApi(it)
                }
            }
        }

    /**
     * Camera result: the photo at cameraUri is uploaded only on success; a null URI or a null
     * stream skips the upload.
     */
    private val cameraPermissionLauncher =
        ImagePickerHelper.registerCameraLauncher(this) { success ->
            if (success) {
                cameraUri?.let {
                    lifecycleScope.launch {
                        UriStreamOpener.open(it)?.let {
                            mViewModel.updateAvatarApi(it)
                        }
                    }
                }
            }
        }
    /**
     * Only result code 1 is acted on; any other code leaves the profile untouched.
     */
    private val editNicknameLauncher =
        registerForActivityResult(
            ComputeResultContract()
        ) { result ->
            if (result.resultCode == 1) {
                val intent: Intent? = result.data
                // Falls back to the nickname currently shown when the result has no "nickname"
                // extra, so a nickname is always sent.
                var nickname: String = mBinding.nicknameText.text.toString()
                if (intent != null) {
                    if (null != intent.getStringExtra("nickname")) {
                        nickname = intent.getStringExtra("nickname") ?: ""
                    }
                }
                // The signature is passed back unchanged from the view model, so only the nickname
                // changes.
                mViewModel.userformUpdateApi(nickname, mViewModel.signContent)
            }
        }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Gives the view model the caller's audit status before the views are set up and data is
        // loaded.
        mViewModel.verifiedStatus = mauditStatus
    }

    override fun initView() {
        // Shows the cached avatar first, with the launcher icon as placeholder and as the error
        // image; bindSignalInfo can replace it later.
        ImageLoader2.load(
            this,
            UserSession.getPic(),
            mBinding.avatarImage,
                RequestOptions()
                    .placeholder(com.brand.config.R.mipmap.ic_launcher)
                    .error(com.brand.config.R.mipmap.ic_launcher)
        )

        mBinding.nicknameText.text = UserSession.getUserNick()
        setupTabs()
    }

    /**
     * Caches the new picture in UserSession, shows it, and posts "change_photo" so EventBus
     * subscribers can refresh.
     */
    private fun updateAvatar(processedPic: String) {
        UserSession.setPic(processedPic)
        ImageLoader2.load(
            this,
            processedPic,
            mBinding.avatarImage
        )
        EventBus.getDefault().post("change_photo")
    }

    /**
     * Setup Top TabLayout with ViewPager: Info, plus Overview | Invested when logged in
     */
    private fun setupTabs() {
         val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        // Guests get only the Info tab. Logged-in users also get Overview for their user id and
        // Invested for the masked account. Titles are added in the same order as fragments, so the
        // indexes match.
        if (!UserSession.isLogin()) {
            fragments.add(SignalInfoFragment.newInstance())
            titles.add(getString(R.string.info))
        } else {
            fragments.add(SignalInfoFragment.newInstance())
            fragments.add(StStrategyDetailsOverviewFragment.newInstance(UserSession.getUserId()))
            fragments.add(StStrategyDetailsPortfolioFragment.newInstance(UserSession.getUserId().maskAccount(), true))
            titles.add(getString(R.string.info))
            titles.add(getString(R.string.overview))
            titles.add(getString(R.string.invested))
        }

        // Swiping is turned off, so pages change only through the tab indicator.
        mBinding.viewPager.isUserInputEnabled = false
        mBinding.viewPager.bindPager(
            pages = fragments,
            titles = titles,
            fragmentManager = supportFragmentManager,
            lifecycleOwner = this
        )

        mBinding.tabLayout.bindIndicator(
            viewPager = mBinding.viewPager,
            titles = titles,
            indicatorType = IndicatorType.LINE_INDICATOR
        )
    }

    override fun createObserver() {
        // 观察事件流
        lifecycleScope.launch {
            // Collection pauses below STARTED and restarts on return, and collectLatest drops
            // handling of an event when a newer one arrives. Events with other types or tags are
            // ignored.
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)  // 自动生命周期管理
                .collectLatest { event ->  // 接收事件
                    if (event is DataEvent) {  // 过滤自定义事件
                        when (event.tag) {
                            "EVENT_UPDATE_NICKNAME" -> {
                                UserSession.setUserNick(event.data.toString())
                                mBinding.nicknameText.text = event.data.toString()
                                EventBus.getDefault().post("change_name")
                            }

                            "EVENT_UPDATE_AVATAR" -> {
                                updateAvatar(event.data.toString())
                            }

                            "EVENT_ST_USER_INFO" -> {
                                // A payload that is not StSignalInfoData becomes null, and then
                                // the nickname text is cleared.
                                bindSignalInfo(event.data as? StSignalInfoData)
                            }
                        }
                    }
                }
        }
    }

    override fun initData() {
        // Signal info is fetched only for logged-in users, and the audit status only when the
        // intent did not carry it.
        if (UserSession.isLogin()) {
            mViewModel.getSignalInfoApi()
        }
        if (mauditStatus.isNullOrBlank()) {
            mViewModel.getAuditStatus()
        }
    }

    override fun initListener() {
        mBinding.nicknameText.setDebouncedClick {
            editNicknameLauncher.launch(
                EditNicknameActivityMain.newIntent(
                    this,
                    nickname = mBinding.nicknameText.text.toString().trim()
                )
            )
        }

        mBinding.avatarImage.setDebouncedClick {
            // Storage and camera permissions are requested together, and the source dialog opens
            // only when the callback reports them granted.
            PermissionCallbacks.request(
                this,
                *StorageConfig.getPermissions(), Manifest.permission.CAMERA
            ) { granted ->
                if (granted) {
                    pictureCloseDialog.showDialog()
                }
            }
        }
    }

    /**
     * Replaces the avatar and nickname with server data; this overrides what initView took from
     * UserSession.
     */
    fun bindSignalInfo(data: StSignalInfoData?) {
        ImageLoader2.load(
            this,
            data?.profilePictureUrl,
            mBinding.avatarImage,
            com.brand.config.R.mipmap.ic_launcher
        )

        mBinding.nicknameText.text = data?.nickname
    }

}
