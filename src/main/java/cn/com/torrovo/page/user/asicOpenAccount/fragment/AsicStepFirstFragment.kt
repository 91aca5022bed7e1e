package cn.com.torrovo.page.user.asicOpenAccount.fragment

import android.app.Activity
import android.app.DatePickerDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import cn.com.torrovo.page.common.selectNation.NewSelectNationalityActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.DateUtils
import unnamed.FragmentAsicStepFirstBinding
import unnamed.ToastUtils
import unnamed.TextValidator

/**
 * ASIC step 1-1, personal details: email, names, nationality and date of birth. Next checks that
 * the email is not another user's, then saves the step; the screen moves on when the save succeeds.
 */
class AsicStepFirstFragment : AsicStepFragment<FragmentAsicStepFirstBinding>() {

    private val nationalityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val picked = it.data?.getSerializableExtra("select_nationality_data") as? SelectNationalityObjDetail ?: return@registerForActivityResult
            mViewModel.selectNationData.id = picked.id
            mViewModel.selectNationData.nationality = picked.nationality
            binding.tvNationality.text = picked.nationality
        }
    }

    override fun initView() {
        binding.tvNationality.setOnClickListener {
            nationalityLauncher.launch(
                android.content.Intent(requireContext(), NewSelectNationalityActivity::class.java)
                    .putExtras(bundleOf("selectNationalityId" to (mViewModel.selectNationData.id.takeUnless { it.isNullOrEmpty() } ?: "0")))
            )
        }
        binding.tvDateOfBirth.setOnClickListener { showDatePicker() }
        binding.tvNext.setOnClickListener { onNext() }
    }

    override fun requestStepData() = mViewModel.getDataApi()

    override fun createObserver() {
        mViewModel.loadDataNotifyFirst.observe(viewLifecycleOwner) { fillFromCache() }
        mViewModel.emailExistsLiveData.observe(viewLifecycleOwner) { email ->
            binding.tvEmailExists.isVisible = !email.isNullOrEmpty()
        }
        mViewModel.goNextNotify.observe(viewLifecycleOwner) { save() }
        mViewModel.guideLoginNotify.observe(viewLifecycleOwner) { showLoginDialog() }
    }

    private fun fillFromCache() {
        val cache = mViewModel.cacheDataFirst ?: return
        binding.etEmail.setText(cache.email.orEmpty())
        binding.etFirstName.setText(cache.firstName.orEmpty())
        binding.etMiddleName.setText(cache.middleName.orEmpty())
        binding.etLastName.setText(cache.lastName.orEmpty())
        binding.tvNationality.text = mViewModel.selectNationData.nationality
        // The server keeps "yyyy-MM-dd"; the page shows "dd/MM/yyyy".
        val dob = cache.dob?.split("-").orEmpty()
        if (dob.size >= 3) binding.tvDateOfBirth.text = "${dob[2]}/${dob[1]}/${dob[0]}"
    }

    private fun showDatePicker() {
        val calendar = java.util.Calendar.getInstance()
        val dialog = DatePickerDialog(requireContext(), { _, year, month, day ->
            binding.tvDateOfBirth.text = String.format(java.util.Locale.ROOT, "%02d/%02d/%04d", day, month + 1, year)
        }, calendar.get(java.util.Calendar.YEAR) - 18, calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH))
        // Applicants are 18 or older.
        dialog.datePicker.maxDate = DateUtils.getTimestampYearsAgo(18)
        dialog.show()
    }

    private fun onNext() {
        val email = binding.etEmail.text.toString().trim()
        if (email.isEmpty() || binding.etFirstName.text.isNullOrBlank() || binding.etLastName.text.isNullOrBlank()
            || mViewModel.selectNationData.id.isNullOrEmpty() || binding.tvDateOfBirth.text.isNullOrEmpty()
        ) {
            ToastUtils.show(getString(R.string.asic_fill_required))
            return
        }
        if (!TextValidator.isEmail(email)) {
            ToastUtils.show(getString(R.string.please_check_your_email))
            return
        }
        binding.tvEmailExists.isVisible = false
        mViewModel.sensorsTrackClick()
        mViewModel.commitEmailIsExistApi(email)
    }

    private fun save() {
        val dob = binding.tvDateOfBirth.text.toString().split("/")
        mViewModel.saveDataApi(
            hashMapOf<String, Any?>(
                "apiVersion" to 1,
                "step" to mViewModel.currentStep.value,
                "email" to binding.etEmail.text.toString().trim(),
                "firstName" to binding.etFirstName.text.toString().trim(),
                "middleName" to binding.etMiddleName.text.toString().trim(),
                "lastName" to binding.etLastName.text.toString().trim(),
                "nationalityId" to mViewModel.selectNationData.id.orEmpty(),
                "dob" to "${dob.getOrNull(2)}-${dob.getOrNull(1)}-${dob.getOrNull(0)}",
            )
        )
    }

    private fun showLoginDialog() {
        CenterActionDialog.Builder(requireActivity())
            .setContent(getString(R.string.asic_email_registered_log_in))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.log_in))
            .setOnEndListener {
                openActivity(LoginActivity::class.java)
                requireActivity().finish()
            }
            .build()
            .showDialog()
    }
}
