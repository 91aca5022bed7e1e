/*
 * Shows a sample image and up to three requirement lines for one kind of document, chosen by a
 * name passed in the launch intent. `launch` writes the enum's name into an extra, and
 * `uploadType` maps it back through `DocumentType.fromName` the first time `initView` reads it.
 * `initView` then fills the bound views for that case. The close button only finishes the screen.
 */
package cn.com.torrovo.page.user.asicOpenAccount.activity

import android.content.Context
import android.content.Intent
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import unnamed.ActivityOpenAccoAsicExampleBinding

class OpenAccoAsicExampleActivity :
    BaseMvvmBindingActivity<ActivityOpenAccoAsicExampleBinding>() {

    /**
     * Lazy, so the intent extra is read once, on first access inside `initView`, when the activity
     * already has its intent.
     */
    private val uploadType by lazy { readUploadType() }

    companion object {
        /**
         * A null context makes this a no-op. The type travels as its enum name string, so the key
         * here must match the one read in `readUploadType`.
         */
        fun launch(context: Context?, type: DocumentType) {
            context?.run {
                val intent = Intent(this, OpenAccoAsicExampleActivity::class.java)
                intent.putExtra("key_asic_open_fifth_upload_type", type.name)
                this.startActivity(intent)
            }
        }
    }

    private fun onCloseClick(it: View?) {
        finish()
    }

    private fun readUploadType(): DocumentType {
        // `orEmpty` turns a missing extra into a non-null string, so `fromName` is never handed
        // null.
        val value = intent.getStringExtra("key_asic_open_fifth_upload_type").orEmpty()
        return DocumentType.fromName(value)
    }

    override fun initView() {
        // Each branch picks the sample drawable and the item texts. The "3" arguments fill the
        // month count in the format strings, so "3" gives a three-month wording.
        when (uploadType) {
            DocumentType.PASSPORT -> {
                mBinding.sampleImage.setImageResource(R.drawable.img_asic_sample_passport)
                mBinding.firstItem.setContentText(getString(R.string.at_least_x_months_validity, "3"))
                mBinding.secondItem.setContentText(getString(R.string.must_show_full_clearly))
                mBinding.thirdItem.setContentText(getString(R.string.must_show_passport_clearly))
            }
            // Only two requirement lines apply to this type, so the third row is hidden rather
            // than left with its layout default text.
            DocumentType.DRIVERS_LICENSE -> {
                mBinding.sampleImage.setImageResource(R.drawable.img_asic_sample_driver_license)
                mBinding.firstItem.setContentText(getString(R.string.id_must_be_date))
                mBinding.secondItem.setContentText(getString(R.string.must_show_full_number))
                mBinding.thirdItem.visibility = View.GONE
            }
            DocumentType.GOVERNMENT_PHOTO -> {
                mBinding.sampleImage.setImageResource(R.drawable.img_asic_sample_id)
                mBinding.firstItem.setContentText(getString(R.string.id_must_be_date))
                mBinding.secondItem.setContentText(getString(R.string.must_show_full_number))
                mBinding.thirdItem.setContentText(getString(R.string.military_id))
                mBinding.thirdItem.visibility = View.GONE
            }
            // The bank statement, utility bill and letter branches share the same tip text and
            // item texts and differ only in the sample drawable. The identity branches above leave
            // `tipText` at its layout value.
            DocumentType.BANK_STATEMENT -> {
                mBinding.tipText.text = getString(R.string.please_take_photo_and_your_included)
                mBinding.sampleImage.setImageResource(R.drawable.img_asic_sample_bank_statement)
                mBinding.firstItem.setContentText(getString(R.string.colored_copies_only))
                mBinding.secondItem.setContentText(getString(R.string.issued_less_than_x_months, "3"))
                mBinding.thirdItem.setContentText(getString(R.string.must_show_full_address))
            }
            DocumentType.UTILITY_BILL -> {
                mBinding.tipText.text = getString(R.string.please_take_photo_and_your_included)
                mBinding.sampleImage.setImageResource(R.drawable.img_asic_sample_utility_bills)
                mBinding.firstItem.setContentText(getString(R.string.colored_copies_only))
                mBinding.secondItem.setContentText(getString(R.string.issued_less_than_x_months, "3"))
                mBinding.thirdItem.setContentText(getString(R.string.must_show_full_address))
            }
            DocumentType.LETTER -> {
                mBinding.tipText.text = getString(R.string.please_take_photo_and_your_included)
                mBinding.sampleImage.setImageResource(R.drawable.img_asic_sample_letter)
                mBinding.firstItem.setContentText(getString(R.string.colored_copies_only))
                mBinding.secondItem.setContentText(getString(R.string.issued_less_than_x_months, "3"))
                mBinding.thirdItem.setContentText(getString(R.string.must_show_full_address))
            }
            // No sample image or tip is set here, so both keep their layout values, and all three
            // requirement rows are hidden.
            DocumentType.UNSPECIFIED -> {
                mBinding.firstItem.visibility = View.GONE
                mBinding.secondItem.visibility = View.GONE
                mBinding.thirdItem.visibility = View.GONE
            }
        }
        // The listener is attached after the `when`, so it is attached in every case.
        mBinding.closeButton.setOnClickListener({
            onCloseClick(it)
        })
    }

}
