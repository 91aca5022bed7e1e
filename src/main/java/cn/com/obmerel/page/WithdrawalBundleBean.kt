/*
 * Holds the values entered for a withdrawal as one Serializable object so it can be passed whole.
 * Fields are grouped by numeric suffix X1 to X6, and each group has its own amount and
 * importantNotes. All fields start null, and nothing here checks or links the groups.
 */
package cn.com.obmerel.page

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class WithdrawalBundleBean : Serializable {
    var cardExpiryX1: String? = null
    var nameOnCardX1: String? = null
    var first4DigitsX1: String? = null
    var last3DigitsX1: String? = null
    var amountX1: String? = null
    var importantNotesX1: String? = null

    var australianBankNameX2:String?=null
    var bankAccountNumberX2: String? = null
    /**
     * JvmName pins the Java accessors to getbSBX2/setbSBX2 rather than the default
     * getBSBX2/setBSBX2, and aBASortCodeX3 below is pinned the same way. Java callers depend on
     * these exact names.
     */
    @get:JvmName("getbSBX2")
    @set:JvmName("setbSBX2")
    var bSBX2: String? = null
    @get:JvmName("getaBASortCodeX3")
    @set:JvmName("setaBASortCodeX3")
    var aBASortCodeX3: String? = null
    var swiftX2: String? = null
    var swiftX3: String? = null
    var amountX2: String? = null
    var importantNotesX2: String? = null

    var bankNameX3: String? = null
    var accountHolderAddressX3: String? = null
    var bankBeneficiaryNameX2: String? = null
    var bankBeneficiaryNameX3: String? = null
    var bankAddressX3: String? = null
    var accountHolderAddressX4: String? = null
    var accountNumberIBANX3: String? = null
    var amountX3: String? = null
    var importantNotesX3: String? = null

    var bankNameX4: String? = null
    var bankBeneficiaryNameX4: String? = null
    var bankAddressX4: String? = null
    var bankAccountNumberX4: String? = null
    var bankBranchX4: String? = null
    var amountX4: String? = null
    var importantNotesX4: String? = null


    var skrillNetellerEmailX5: String? = null
    var amountX5: String? = null
    var importantNotesX5: String? = null

    var bankNameX6: String? = null
    var bankAccountNameX6: String? = null
    var bankAccountNumberX6: String? = null
    var bankBranchX6:String?=null
    var bankBranchRegionX6: String? = null
    var amountX6: String? = null
    var importantNotesX6: String? = null

    var isAgreeed: Boolean = false

}
