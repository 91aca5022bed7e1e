/*
 * Carries withdrawal form values as one mutable, Java-serializable object whose string fields all
 * start as null. Fields are grouped by suffix X1 to X6, each group with its own amount and notes,
 * so readers must expect unused groups to stay null.
 */
package cn.com.torrovo.page

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keeping the class unrenamed by code shrinking keeps its serialized field names stable.
 */
@Keep
class WithdrawalBundleBean: Serializable {
    //Credit Card
    var nameOnCardX1: String? = null
    var first4DigitsX1: String? = null
    var last3DigitsX1: String? = null
    var cardExpiryX1: String? = null
    var amountX1: String? = null
    var importantNotesX1: String? = null
    // Bank Transfer (Australian Bank Name)
    var bankAccountNumberX2: String? = null
    var amountX2: String? = null
    var bankBeneficiaryNameX2: String? = null
    var swiftX2: String? = null
    var bSBX2: String? = null
    var australianBankNameX2: String? = null
    var importantNotesX2: String? = null
    // Bank Transfer (SWIFT)
    var bankBeneficiaryNameX3: String? = null
    var amountX3: String? = null
    var accountNumberIBANX3: String? = null
    var swiftX3: String? = null
    var bankNameX3: String? = null
    var bankAddressX3: String? = null
    var aBASortCodeX3: String? = null
    var accountHolderAddressX3: String? = null
    var importantNotesX3: String? = null
    /**
     * The X4 group is separate from X3, with a branch field in place of IBAN and sort code.
     */
    var bankBeneficiaryNameX4: String? = null
    var amountX4: String? = null
    var bankNameX4: String? = null
    var bankAccountNumberX4: String? = null
    var bankBranchX4: String? = null
    var bankAddressX4: String? = null
    var accountHolderAddressX4: String? = null
    var importantNotesX4: String? = null
    // Skrill/Neteller
    var skrillNetellerEmailX5: String? = null
    var amountX5: String? = null
    var importantNotesX5: String? = null
    /**
     * X6 starts here, adding a branch region.
     */
    var bankAccountNameX6: String? = null
    var amountX6: String? = null
    var bankAccountNumberX6: String? = null
    var bankNameX6: String? = null
    var bankBranchX6: String? = null
    var bankBranchRegionX6: String? = null
    var importantNotesX6: String? = null

    /**
     * Only non-null field; false until set.
     */
    var isAgreeed: Boolean = false
}
