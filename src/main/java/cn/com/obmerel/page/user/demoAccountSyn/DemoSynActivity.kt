/*
 * Shows the demo-account list and wires its taps to the presenter. initViews registers a binder
 * for DemoAccountDetail rows, where a tap syncs that position, and one for the BaseBean row, where
 * a tap adds an account. It then gives the presenter's listData to the adapter and starts the
 * query. The presenter calls refreshList once the list is filled, and calls onSynSuccess after a
 * sync or add; that posts "refresh_account_manager" through ha2 and finishes the activity.
 */
package cn.com.obmerel.page.user.demoAccountSyn

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.DemoAccountDetail
import unnamed.ActivityDemoSynBinding
import unnamed.AddAccountViewBinder
import unnamed.DemoAccountViewBinder
import unnamed.DemoSynView
import unnamed.OnItemClickListener
import unnamed.g35
import unnamed.ha2

class DemoSynActivity : BaseFrameActivity<DemoAccountSynPresenter, DemoSynModel>(),
    DemoSynView {

    private val binding by lazy {
        ActivityDemoSynBinding.inflate(layoutInflater)
    }
    private val adapter by lazy { g35() }

    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    override fun onSynSuccess() {
        ha2.c().l("refresh_account_manager")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it never reaches the default handling that
            // would close the activity. The title's back icon is hidden for the same screen.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.ivBack.visibility = View.GONE
        binding.layoutTitle.tvTitle.text = getString(R.string.synchronous_demo)
        adapter.h(DemoAccountDetail::class.java, DemoAccountViewBinder(this,object :
            OnItemClickListener {
            override fun onItemClick(position: Int, extra: Int) {
                // 同步模拟数据
                mPresenter.synDemo(position)
            }
        }))
        adapter.h(BaseBean::class.java, AddAccountViewBinder(object :
            OnItemClickListener {
            override fun onItemClick(position: Int, extra: Int) {
                // 新增模拟账户
                mPresenter.addDemo()
            }
        }))
        adapter.i(mPresenter.listData)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // The query runs last, after the binders and adapter are in place, because its reply calls
        // refreshList on this adapter.
        mPresenter.queryDemoAccount()
    }
}
