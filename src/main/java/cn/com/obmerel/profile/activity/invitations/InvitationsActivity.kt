/*
 * Shows an invitation share card for a chosen account and shares it as an image. initViews styles
 * the card and asks the presenter for accounts. The presenter holds the shared state
 * (accountList_2, currentAccount, inviteData), and the view methods refreshAccountView and
 * showInvitation render the loaded data. Choosing an account in the bottom popup updates
 * currentAccount, relabels the card, re-queries the QR code and stores the choice. Sharing needs a
 * selected account, goes through the presenter's permission check, and reaches shareQrCode only
 * after every requested permission is granted.
 */
package cn.com.obmerel.profile.activity.invitations

import android.content.pm.PackageManager
import android.graphics.Outline
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewOutlineProvider
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.share.ShareDialog
import cn.com.obmerel.data.ib.InvitationsObj
import unnamed.AccountSelectAdapter
import unnamed.ActivityInvitationsBinding
import unnamed.BitmapUtils
import unnamed.ImageLoader2
import unnamed.InvitationsView
import unnamed.PermissionChecker
import unnamed.PrefsUtils
import unnamed.RequestOptions
import unnamed.ScreenUtil2
import unnamed.SpUtils
import unnamed.TextWatcherAdapter
import unnamed.ToastUtils

class InvitationsActivity : BaseFrameActivity<InvitationsPresenter, InvitationsModel>(),
    InvitationsView {
    /**
     * Inflated lazily on first access; onCreate installs binding.root as the content view, so
     * binding references point at the views on screen.
     */
    private val binding by lazy { ActivityInvitationsBinding.inflate(layoutInflater) }

    /**
     * Assigned a ShareTitleWatcher by initTextWatcher and null until then.
     */
    var textWatcher: TextWatcherAdapter? = null

    private val accountAdapter by lazy { AccountSelectAdapter() }
    /**
     * Built on first use around the shared accountAdapter, so the popup lists whatever
     * showAccountSelector last loaded into it.
     */
    private val accountPopup by lazy {
        BottomSelectPopup.build(
            this@InvitationsActivity,
            getString(R.string.select_an_account),
            accountAdapter
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.viewSelectAccount -> {
                showAccountSelector()
            }

            R.id.tvShare -> {
                // A null or blank currentAccount blocks sharing with a toast instead of starting
                // the permission request.
                if (mPresenter.currentAccount.isNullOrBlank()) {
                    ToastUtils.show(getString(R.string.please_select_an_account_to_share))
                } else {
                    mPresenter.initPermission()
                }
            }
        }
    }

    override fun shareQrCode() {
        // The image is captured from the on-screen shareContent view, so it carries the current
        // account label and loaded pictures. The account string is passed as both account and
        // pvCode, and qrUrl is null while inviteData is unloaded.
        ShareDialog(this@InvitationsActivity, 4102, false).share(
            shareBitmap = BitmapUtils.viewToBitmap(binding.layoutShare.shareContent),
            account = mPresenter.currentAccount,
            pvCode = mPresenter.currentAccount,
            qrUrl = mPresenter.inviteData?.refereeUrl
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for PermissionChecker's request code are handled. An empty result array
        // returns silently, and the first denied entry shows a settings hint and stops, so sharing
        // proceeds only when every entry is granted.
        if (requestCode == PermissionChecker.requestCode()) {
            if (grantResults.isEmpty()) return
            for (i in grantResults.indices) {
                if (grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(getString(R.string.please_give_us_settings))
                    return
                }
            }
            //同意了权限，分享二维码
            shareQrCode()
        }
    }

    class ShareTitleWatcher : TextWatcherAdapter() {
        override fun afterTextChanged(edt: Editable) {
            super.afterTextChanged(edt)
            // Each edit stores the trimmed text under "shareTitle", so leading and trailing spaces
            // never reach the saved title.
            PrefsUtils.put("shareTitle", edt.toString().trim())
        }
    }

    override fun initTextWatcher() {
        super.initTextWatcher()
        textWatcher = ShareTitleWatcher()
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.tvTitle.text = getString(R.string.invite)
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.layoutShare.ivActivityPic.setImageResource(R.drawable.background_share_ib)
        // Rounds the card's outline to a 10 dp corner radius over the view's current width and
        // height; clipToOutline then clips the card's drawing to that shape.
        binding.layoutShare.shareContent.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    v.width, v.height,
                    ScreenUtil2.dp2px(context, 10)
                )
            }
        }
        binding.layoutShare.shareContent.clipToOutline = true
        binding.layoutShare.ivActivityPic.setImageResource(R.drawable.background_share_ib)
        // Starts loading the accounts that showAccountSelector and onAccountSelected later read
        // from the presenter.
        mPresenter.getAccountList()
    }

    fun showAccountSelector() {
        val accountList = mPresenter.accountList_2
        if (accountList.isNullOrEmpty()) {
            ToastUtils.show(getString(R.string.no_account_list))
        } else {
            accountAdapter.setData(accountList)
            // Marks the current account as selected, or none when it is null.
            accountAdapter.setSelectedAccount(mPresenter.currentAccount ?: "")
            accountAdapter.notifyDataSetChanged()
            accountPopup?.setAdapter(accountAdapter)
            //弹窗选择账户
            accountPopup?.show()
            //选择账户之后，重新刷新界面
            accountAdapter.setOnItemClickListener { _, _, position ->
                onAccountSelected(position)
                //消失弹窗
                accountPopup?.dismiss()
            }
        }
    }

    override fun onAccountSelected(position: Int?) {
        // A null position falls back to the first account. An out-of-range position, such as 5 in
        // a three-item list, yields null, so nothing changes.
        val accountBean = mPresenter.accountList_2?.getOrNull(position ?: 0)
        if (accountBean != null) {
            mPresenter.currentAccount = accountBean.acountCd
            binding.tvAccount.text = mPresenter.currentAccount ?: ""
            binding.layoutShare.tvAccountNo.text =
                getString(R.string.account_no) + ": " + mPresenter.currentAccount
            //账户变更，重新查询二维码链接
            mPresenter.queryInvitationsQRCode()
            // Persists the chosen account code under this key after the QR query has been started.
            SpUtils.put(
                "invitation_last_select_account",
                mPresenter.currentAccount
            )
        }
    }

    override fun refreshAccountView() {
        // The account selector only becomes visible and clickable when this runs.
        binding.viewSelectAccount.visibility = View.VISIBLE
        binding.viewSelectAccount.setOnClickListener(this)
        binding.tvAccount.text = mPresenter.currentAccount ?: ""
        binding.layoutShare.tvAccountNo.text =
            getString(R.string.account_no) + ": " + mPresenter.currentAccount
    }

    override fun showInvitation(obj: InvitationsObj?) {
        // A null result leaves the current images as they are.
        if (obj != null) {
            // The QR view shows icon_invite_default_code both while loading and on failure.
            ImageLoader2.load(
                this,
                obj.qrcodeUrl,
                binding.layoutShare.ivQrCode,
                RequestOptions()
                    .placeholder(R.drawable.icon_invite_default_code)
                    .error(R.drawable.icon_invite_default_code)
            )
            val listActivityPicUrl = obj.listActivityPic
            // Only the first activity picture is loaded; with a null or empty list the card keeps
            // the background set in initViews.
            if (!listActivityPicUrl.isNullOrEmpty()) {
                ImageLoader2.load(
                    this,
                    listActivityPicUrl.getOrNull(0),
                    binding.layoutShare.ivActivityPic
                )
            }
        }
    }
}
