/*
 * Lets the user choose a trading account and share an invitation card that carries the presenter's
 * QR code, invite code and link. initView styles the card and asks the presenter for accounts. The
 * presenter then reports back through the InvitationsView callbacks showAccountView and
 * showInvitationsData. Picking an account in the bottom popup sets presenter.currentAccount,
 * relabels the screen, queries the QR code again and stores the choice under
 * "invitation_last_select_account". Sharing needs a current account and then the presenter's
 * permission step, and shareInvitation turns the card view into a bitmap for the share dialog.
 */
package cn.com.torrovo.profile.activity.invitations

import android.content.pm.PackageManager
import android.graphics.Outline
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewOutlineProvider
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.common.view.share.showShareDialog
import cn.com.torrovo.data.ib.InvitationsObj
import unnamed.AccountAdapter
import unnamed.BitmapUtil
import unnamed.DimensionUtils
import unnamed.ImageLoader2
import com.bumptech.glide.request.RequestOptions
import unnamed.InvitationsView
import unnamed.ActivityInvitationsBinding
import unnamed.ShareRequest
import unnamed.SharedPreferencesHelper
import unnamed.TextWatcherAdapter
import unnamed.ToastUtil

import cn.com.torrovo.common.storage.SpManager
import unnamed.ToastUtils
open class InvitationsActivityMain<P : InvitationsPresenter, M : InvitationsModel> : BaseFrameActivity<P, M>(), InvitationsView {
    val binding by lazy { ActivityInvitationsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.viewSelectAccount ->{ //选择帐户
                showAccountPopup()
            }
            R.id.tvShare -> { //分享
                // A null or blank account stops sharing before any permission prompt appears.
                if (mPresenter.currentAccount.isNullOrBlank()) {
                    ToastUtils.show(getString(R.string.please_select_an_account_to_share))
                    return
                }
                mPresenter.initPermission()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 85 is handled here. An empty result, as Android returns for an
        // interrupted request, exits silently, and a single denial shows the settings hint instead
        // of sharing.
        if (requestCode == 85) {
            if (grantResults.isEmpty()) return
            for (n in grantResults) {
                if (n != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(getString(R.string.please_give_us_settings))
                    return
                }
            }
            //获取权限成功
            shareInvitation()
        }
    }

    override fun shareInvitation() {
        val shareRequestBean = ShareRequest(
            this,
            4102,
            false
        )

        // The bitmap is drawn from clShare as it currently looks, so the QR image and account
        // label in the picture are whatever has already loaded.
        val shareBitmap = BitmapUtil.loadBitmapFromView(binding.layoutShare.clShare)
        shareBitmap.let {
            shareRequestBean.showShareDialog(
                shareFaceBookBitmap = shareBitmap, accountNo = mPresenter.currentAccount,
                inviteCode = mPresenter.inviteCode, inviteLink = mPresenter.inviteData?.refereeUrl
            )
        }
    }

    override fun initListener() {
        super.initListener()
        shareTitleWatcher = ShareTitleWatcher()
    }

    /**
     * It is open so subclasses can configure the adapter. The popup below captures it lazily on
     * first use, so an override must be ready by the first showAccountPopup.
     */
    open val accountAdapter: AccountAdapter by lazy { AccountAdapter() }

    private val accountPopup by lazy {
        BottomSelectPopup.build(
            this@InvitationsActivityMain, getString(R.string.select_an_account), accountAdapter)
    }

    override fun initView() {
        super.initView()

        binding.tvShare.setOnClickListener(this)

        binding.layoutShare.ivActivityPic.setImageResource(R.drawable.img_share_ib)

        // Clips the share card to a rounded rectangle with a 10dp radius, sized from the view's
        // current width and height.
        binding.layoutShare.clShare.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, DimensionUtils.dpToPx(mContext, 10))
            }
        }
        binding.layoutShare.clShare.clipToOutline = true

        binding.layoutShare.ivActivityPic.setImageResource(R.drawable.img_share_ib)

        mPresenter.getAccountList()
    }

    /**
     * The account row becomes visible and clickable only here, so choosing an account is possible
     * only after the presenter calls this.
     */
    override fun showAccountView() {
        binding.viewSelectAccount.run {
            visibility = View.VISIBLE
            setOnClickListener(this@InvitationsActivityMain)
        }

        binding.tvAccount.run {
            text = mPresenter.currentAccount ?: ""
        }
        binding.layoutShare.tvAccountNo.run {
            text = getString(R.string.account_no) + ": " + (mPresenter.currentAccount ?: "")
        }
    }

    override fun showInvitationsData(data: InvitationsObj?) {
        data?.run {
            // The default code image is shown both while the QR loads and if it fails. The
            // activity picture is replaced only when listActivityPic has an entry, so otherwise
            // img_share_ib stays.
            ImageLoader2.load(this@InvitationsActivityMain, data.qrcodeUrl, binding.layoutShare.ivQrCode,
                RequestOptions().placeholder(R.drawable.img_invite_default_code).error(R.drawable.img_invite_default_code)
            )

            if (!data.listActivityPic.isNullOrEmpty()) {
                ImageLoader2.load(this@InvitationsActivityMain, data.listActivityPic?.getOrNull(0), binding.layoutShare.ivActivityPic)
            }
        }
    }

    open fun showAccountPopup() {
        val accountList = mPresenter.accountTradeList
        if (!accountList.isNullOrEmpty()) {
            // The adapter is refilled and given the current selection each time the popup opens,
            // so it reflects any change to the presenter's list.
            accountAdapter.setList(accountList)
            accountAdapter.setSelectedAccount(mPresenter.currentAccount?:"")
            accountAdapter.notifyDataSetChanged()
            accountPopup?.setAdapter(accountAdapter)
            accountPopup?.show()
            // The listener is set again on every open. A position outside the presenter's list
            // changes nothing, but the popup is still dismissed.
            accountAdapter.setOnItemClickListener { _, _, position ->
                mPresenter.accountTradeList?.getOrNull(position)?.also { bean ->
                    mPresenter.currentAccount = bean.acountCd
                    binding.tvAccount.text = mPresenter.currentAccount ?: ""
                    binding.layoutShare.tvAccountNo.text = getString(R.string.account_no) + ": " + mPresenter.currentAccount
                    // A new account needs its own QR code, so the query runs again, and the choice
                    // is saved for later visits.
                    mPresenter.queryInvitationsQRCode()

                    SpManager.putString("invitation_last_select_account", mPresenter.currentAccount)
                }
                accountPopup?.dismiss()
            }
        } else {
            ToastUtils.show(getString(R.string.no_account_list))
        }
    }

    var shareTitleWatcher: TextWatcherAdapter? = null

    /**
     * Being a nested rather than inner class, the watcher holds no reference to the activity and
     * only writes the trimmed text to "shareTitle" after each edit.
     */
    class ShareTitleWatcher : TextWatcherAdapter() {
        override fun afterTextChanged(edt: Editable) {
            super.afterTextChanged(edt)
            SpManager.putString("shareTitle", edt.toString().trim())
        }
    }

}
