/*
 * Help-center screen: it asks the presenter for consult data, then shows a row for each known item
 * code. Tapping a row opens the FAQ page or the contact page, or starts a chat. Chat runs through
 * Zendesk messaging, using visitor details from UserSession and the presenter's department name.
 * The presenter sets fromType from the intent and sets supervision and departmentName from the
 * reply, and showConsult and startChat read these back. So the reply has to arrive after
 * initParams, and chat depends on that reply having been handled.
 */
package cn.com.torrovo.page.msg.activity.customerService

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.msg.CSConsultBean
import cn.com.torrovo.data.msg.CSConsultObj
import cn.com.torrovo.page.msg.activity.customerService.help.FAQsActivity
import cn.com.torrovo.page.msg.activity.customerService.support.ContactUsActivity
import unnamed.ActivityHelpCenterBinding
import unnamed.CSContractView
import unnamed.ToastUtil
import unnamed.UserSession
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.ChatMenuAction
import zendesk.chat.ChatProvidersConfiguration
import zendesk.chat.PreChatFormFieldStatus
import zendesk.chat.VisitorInfo
import zendesk.classic.messaging.MessagingActivity

import unnamed.ToastUtils
open class HelpCenterActivityMain<P : CSPresenter, M : CSModel> : BaseFrameActivity<P, M>(),
    CSContractView {

    /**
     * The binding is inflated on first access, so whichever of onCreate or an init hook reads
     * binding first creates it. The same instance is then set as the content view.
     */
    val bindingLazy = lazy { ActivityHelpCenterBinding.inflate(layoutInflater) }
    val binding by bindingLazy

    var consultObj: CSConsultObj? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        binding.refreshLayout.D(false)
        binding.refreshLayout.H {
            binding.refreshLayout.c(100)
        }

        // All three rows share this activity's onClick, which tells them apart by view id.
        binding.ctlFaqs.setOnClickListener(this)
        binding.ctlCs.setOnClickListener(this)
        binding.ctlContactUs.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        mPresenter.initDepartment()
    }

    override fun initParams() {
        super.initParams()
        // With no extras or no "type_from" key this is empty, so showConsult will not open chat
        // automatically.
        mPresenter.fromType = intent.extras?.getString("type_from") ?: ""
    }

    override fun initViews() {
        super.initViews()
        binding.tvWelcome.text = getString(
            R.string.hello_welcome_to_x, getString(
                R.string.app_name
            )
        )
    }

    override fun showConsult(bean: CSConsultBean) {

        // A launch with type "customer_support" opens chat as soon as the data arrives, before the
        // rows below are filled.
        if ("customer_support" == mPresenter.fromType) {
            startChat(context)
        }
        consultObj = bean.data?.obj
        // Each item's code picks its row. An item with no code, or with an unknown code, is
        // ignored, and a null item list reveals nothing.
        consultObj?.items?.forEach { csObj ->
            when (csObj.code) {
                "cs01" -> {
                    binding.tvFaqs.text = csObj.name
                    binding.ctlFaqs.visibility = View.VISIBLE
                }
                "cs03" -> {
                    binding.tvContactUs.text = csObj.name
                    binding.ctlContactUs.visibility = View.VISIBLE
                }
                "cs04" -> {

                    if (mPresenter.supervision == "CIMA") {
                        ToastUtils.show(getString(R.string.coming_soon))
                        // Skips only this item, so the chat
                        // row stays hidden.
                        return@forEach
                    }

                    binding.tvCs.text = csObj.name
                    // The hours text comes from extInfo, not from the item, so it is null whenever
                    // extInfo is missing.
                    binding.tvCsTime.text = consultObj?.extInfo?.customerTime
                    binding.ctlCs.visibility = View.VISIBLE
                }

                else -> {

                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ctlFaqs -> {
                openPage(FAQsActivity::class.java)
            }
            R.id.ctlCs -> {
                startChat(this)
            }
            R.id.ctlContactUs -> {
                // The contact page gets the row's shown label and the contact hours. "ext" is null
                // if no consult data has arrived.
                val bundle = Bundle()
                bundle.putString("name", binding.tvContactUs.text.toString())
                bundle.putString("ext", consultObj?.extInfo?.contactUsTime)
                openPage(ContactUsActivity::class.java, bundle)
            }
        }
    }

    /**
     * The pre-chat form is off and its fields hidden because visitor details come from UserSession.
     */
    open fun startChat(ctx: Context) {
        val visitInfo = VisitorInfo.builder()
            .withPhoneNumber(UserSession.getUserTel())
            .withEmail(UserSession.getEmail())
            .withName(UserSession.getUserName())
            .build()

        // The department is whatever departmentName holds now, which is the app name if no
        // successful reply has come in yet.
        val configuration = ChatProvidersConfiguration.builder()
            .withVisitorInfo(visitInfo)
            .withDepartment(mPresenter.departmentName)
            .build()
        val chatConfiguration =
            ChatConfiguration.builder()
                .withPreChatFormEnabled(false)
                .withNameFieldStatus(PreChatFormFieldStatus.HIDDEN)
                .withEmailFieldStatus(PreChatFormFieldStatus.HIDDEN)
                .withPhoneFieldStatus(PreChatFormFieldStatus.HIDDEN)
                .withChatMenuActions(ChatMenuAction.END_CHAT)
                .build()
        // This is set on the shared Chat instance before the messaging screen opens, so the
        // visitor info and department apply to that chat.
        Chat.INSTANCE.setChatProvidersConfiguration(configuration)
        // Any exception while building or showing the messaging screen is swallowed, so a failed
        // launch leaves the user on this page with no message.
        kotlin.runCatching {
            MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .withToolbarTitle(binding.tvCs.text.toString())
                .show(ctx, chatConfiguration)
        }
    }
}
