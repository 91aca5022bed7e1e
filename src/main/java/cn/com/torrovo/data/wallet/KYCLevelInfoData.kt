/*
 * Groups a user's identifiers with three per-level LevelInfo records and wallet-opening base info,
 * each field nullable and defaulting to null.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class KYCLevelInfoData(
    val userId : Int? = null,
    val userType:Int? = null,
    val levelOne : LevelInfo? = null,
    val levelTwo : LevelInfo? = null,
    val levelThree :LevelInfo? = null,
    val walletOpenBaseInfo : WalletOpenBaseInfo? = null,
    )
