/*
 * Shows a full-screen server-maintenance notice in one of two layouts. One is a plain maintenance
 * message with a support email; the other is a server-migration notice with a button that opens
 * the account manager screen. isMessageMode picks the layout and starts true. Each setInfo
 * overload switches it when given a non-null value, stores its data and redraws at once, while
 * setContentView redraws from whichever mode was set last. The builder makes the dialog cancelable
 * but not by outside touch, unanimated and undimmed.
 */
package cn.com.torrovo.common.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ServerMigrationObj
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.widget.dialog.base.FullScreenDialog
import unnamed.AppInfo
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogConfig
import unnamed.DialogFullScreenMaintenanceBinding
import unnamed.ImageLoader2
import unnamed.orDefault
import unnamed.resolveAttr
import unnamed.setDebouncedClick

@SuppressLint("ViewConstructor")
class FullScreenMaintenanceDialog(
    activity: Activity,
    config: DialogConfig,
) : FullScreenDialog<DialogFullScreenMaintenanceBinding>(
    activity,
    FullScreenMaintenanceDialogInflater,
    config.onCreateListener,
    config.onDismissListener,
) {
    /**
     * Passed to the base class so it can inflate this dialog's layout binding; the parent may be
     * null here.
     */
    object FullScreenMaintenanceDialogInflater :
        Function3<LayoutInflater, ViewGroup?, Boolean, DialogFullScreenMaintenanceBinding> {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): DialogFullScreenMaintenanceBinding {
            return DialogFullScreenMaintenanceBinding.inflate(inflater, parent, attachToParent)
        }
    }

    /**
     * Read only in message mode; setInfo(String) replaces it.
     */
    private var maintenanceMsg: String? = null
    /**
     * Read only in migration mode; setInfo(ServerMigrationObj) replaces it.
     */
    private var serverMigration: ServerMigrationObj? = null

    /**
     * true:非服务器迁移的提示 false:服务器迁移的提示
     */
    private var isMessageMode: Boolean = true

    class FullScreenMaintenanceDialogBuilder(activity: Activity) :
        BaseDialogBuilder(activity) {
        override fun createDialog(context: Context): BaseDialog {
            return FullScreenMaintenanceDialog(getActivity(), config)
        }

        override fun build(): FullScreenMaintenanceDialog {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setAnimated(false)
            setDimBackground(false)
            return super.build() as FullScreenMaintenanceDialog
        }
    }

    override fun setContentView() {
        super.setContentView()
        // With no setInfo call, the dialog shows message mode with no message text.
        if (isMessageMode) {
            initView()
        } else {
            initMigrationView()
        }
    }

    private fun initView() {
        mContentBinding.tvTitle.text = context.getText(R.string.server_maintenance)
        // TextUtils.isEmpty treats null and the empty string alike, so the message block stays
        // hidden until a non-empty message is set.
        mContentBinding.contentLayout.visibility =
            if (TextUtils.isEmpty(maintenanceMsg)) View.GONE else View.VISIBLE
        ImageLoader2.load(context, context.resolveAttr(R.attr.bgServerMaintenance), mContentBinding.ivMaintenance)
        mContentBinding.tvMaintenanceFrom.text = context.getString(R.string.app_maintenance_from)
        mContentBinding.tvMaintenanceMsg.text = maintenanceMsg.orEmpty()
        val email = AppInfo.getSupportEmail()
        mContentBinding.tvCustomerService.text =
            context.getString(
                R.string.dialog_maintenance_customer_service_msg_x,
                email
            )
        mContentBinding.tvCustomerService.set(
            email,
            ContextCompat.getColor(context, R.color.ce35728)
        )
        // Both modes share the same views, so each init sets every one of them, including hiding
        // this button that migration mode shows.
        mContentBinding.tvAccountManager.visibility = View.GONE
    }

    fun initMigrationView() {
        mContentBinding.tvTitle.text = context.getText(R.string.server_maintenance)
        mContentBinding.contentLayout.visibility =
            if (serverMigration != null) View.VISIBLE else View.GONE
        ImageLoader2.load(context, context.resolveAttr(R.attr.bgServerMaintenance), mContentBinding.ivMaintenance)
        // The server name and the localized label are shown on two lines.
        mContentBinding.tvMaintenanceFrom.text =
            "${serverMigration?.maintainServerName.orDefault()}\n${context.getString(R.string.server_maintenance_form)}"
        mContentBinding.tvMaintenanceMsg.text = serverMigration?.maintainMsg.orDefault()
        mContentBinding.tvCustomerService.text =
            context.getString(R.string.for_any_questions_please_support_team)
        mContentBinding.tvAccountManager.visibility = View.VISIBLE
        mContentBinding.tvAccountManager.setDebouncedClick {
            context?.startActivity(Intent(context, AccountManagerActivity::class.java))
        }
    }

    fun isMigrationDialog(): Boolean {
        return !isMessageMode
    }

    fun setInfo(updateContent: String?): FullScreenMaintenanceDialog {
        // A null argument changes nothing and keeps the current mode and data; the same holds for
        // the migration overload below.
        updateContent?.let {
            isMessageMode = true
            this.maintenanceMsg = it
            initView()
        }
        return this
    }

    fun setInfo(bean: ServerMigrationObj?): FullScreenMaintenanceDialog {
        bean?.let {
            isMessageMode = false
            this.serverMigration = it
            initMigrationView()
        }
        return this
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
