/*
 * Defines the FAQ contracts: a Model that sends the question and answer requests with a parameter
 * map and a callback, and a Presenter bound to FAQsView with the two actions the activity calls.
 */
package cn.com.torrovo.page.msg.activity.customerService.help

import java.util.HashMap

import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.FAQsView
import unnamed.za2

interface FAQsContact {

    interface Model : BaseModel {
        fun getCSQuests(params: HashMap<String, String>, listener: ApiCallback): za2
        fun getCSAnswer(params: HashMap<String, String>, observer: ApiCallback): za2
    }

    abstract class Presenter : BasePresenter<Model, FAQsView>() {
        abstract fun initData()
        abstract fun findAnswer(questId: String)
    }

}
