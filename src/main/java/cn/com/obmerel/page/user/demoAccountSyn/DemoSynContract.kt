/*
 * Declares the model calls and presenter actions for the demo-account screen. Each model method
 * takes a parameter map and an observer for its reply type and returns an sy1 value. The presenter
 * side declares the three user actions that the activity's rows trigger.
 */
package cn.com.obmerel.page.user.demoAccountSyn

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.DemoAccountBean
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.sy1

interface DemoSynContract {
    interface Model : BaseModel{
        fun queryDemoAccount(map :HashMap<String, Any>,baseObserver: BaseObserver<DemoAccountBean>): sy1
        fun synDemo(map :HashMap<String, Any>,baseObserver: BaseObserver<BaseBean>): sy1
        fun addDemoAccount(map :HashMap<String, Any>,baseObserver: BaseObserver<BaseBean>): sy1
    }

    abstract class Presenter : BasePresenter(){
        abstract fun queryDemoAccount()
        abstract fun synDemo(position: Int)
        abstract fun addDemo()
    }
}
