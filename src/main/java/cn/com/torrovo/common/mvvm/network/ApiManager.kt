package cn.com.torrovo.common.mvvm.network

/** The service accessors of [unnamed.ApiClient] under the name the message screens use. */
typealias ApiManager = unnamed.ApiClient
