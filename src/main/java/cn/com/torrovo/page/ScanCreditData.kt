/*
 * Holds a card scan result, with bank, number, validity, type, fake flag, request id and success,
 * all as nullable strings, parcelable between components.
 */
package cn.com.torrovo.page

import android.annotation.SuppressLint
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@SuppressLint("ParcelCreator")
@Parcelize
data class ScanCreditData (

     var bank_name: String?,
     var card_num: String?,
     var valid_date: String?,
     var card_type: String?,
     var is_fake: String?,
     var request_id: String?,
     var success: String?,

    ):Parcelable
