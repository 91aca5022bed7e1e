package cn.com.torrovo.util.domain

import com.google.gson.reflect.TypeToken

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Gson TypeToken for `CopyOnWriteArrayList<String>`.
 */
class DomainListType : TypeToken<CopyOnWriteArrayList<String>>()
