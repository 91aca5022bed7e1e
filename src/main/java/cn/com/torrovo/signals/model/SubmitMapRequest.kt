package cn.com.torrovo.signals.model

import cn.com.torrovo.util.GsonUtil

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.ApiClient

// Sends the map as a JSON request body
suspend fun LiveViewModel.SubmitMapRequest(map:HashMap<String,Any>) = ApiClient.appApiService().getMt4AccountApplyType(GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull()))
