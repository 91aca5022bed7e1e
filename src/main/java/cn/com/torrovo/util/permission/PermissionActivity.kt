/*
 * Runs a runtime permission request on behalf of a caller and reports one granted-or-denied result
 * keyed by a request code. The activity reads the request code and permission names from its
 * intent, adds a tagged headless fragment that owns the activity-result launcher, and finishes
 * once that fragment reports back through its callback. If the activity is recreated while the
 * request is pending, the restored fragment is found by its tag and only its callback is
 * reattached, so the result still reaches PermissionCallbacks.dispatchResult. The fragment removes
 * itself after it delivers a result or fails to launch.
 */
package cn.com.torrovo.util.permission

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.Logger5
import unnamed.PermissionCallbacks

class PermissionActivity : FragmentActivity() {

    private var requestCode = -1
    private var permissions = emptyArray<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, -1)
        permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray()
        // Both extras are required: a missing code reads as -1 and a missing array as empty, and
        // either case closes the activity without dispatching any result.
        if (requestCode == -1 || permissions.isEmpty()) {
            finish()
            return
        }

        val restoredFragment = supportFragmentManager.findFragmentByTag(HEADLESS_FRAGMENT_TAG) as? HeadlessFragment
        if (restoredFragment != null) {
            // Recreated while the request is pending: the restored fragment receives its result.
            restoredFragment.attachCallback { isGranted -> finishWithResult(isGranted) }
            return
        }

        val headlessFragment = HeadlessFragment()
        supportFragmentManager.beginTransaction()
            .add(headlessFragment, HEADLESS_FRAGMENT_TAG)
            .commitNowAllowingStateLoss()
        headlessFragment.requestPermissions({ isGranted ->
            finishWithResult(isGranted)
        }, *permissions)
    }

    /**
     * The result is dispatched before finish, so the caller is told about it whether the request
     * succeeded, was denied or failed to launch.
     */
    private fun finishWithResult(isGranted: Boolean) {
        PermissionCallbacks.dispatchResult(requestCode, isGranted)
        finish()
    }

    class HeadlessFragment : Fragment() {
        private var callback: ((Boolean) -> Unit)? = null

        private fun removeSelf() {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        /**
         * Registered as a field initializer, so the launcher exists before the fragment is
         * created. The result map becomes true only if every entry is granted; for example
         * {CAMERA=true, RECORD_AUDIO=false} yields false.
         */
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            callback?.invoke(it.all { entry -> entry.value })
            removeSelf()
        }

        fun attachCallback(callback: ((Boolean) -> Unit)?) {
            this.callback = callback
        }

        fun requestPermissions(callback: ((Boolean) -> Unit)?, vararg permissions: String) {
            this.callback = callback
            // If launch throws, the callback still receives false and the fragment still removes
            // itself, so the activity finishes instead of waiting.
            runCatching { launcher.launch(arrayOf(*permissions)) }.onFailure {
                Logger5.onRequestFailed()
                callback?.invoke(false)
                removeSelf()
            }
        }

        /**
         * These lifecycle overrides call super and then forward the event to the Sensors Data
         * fragment tracker.
         */
        @SensorsDataInstrumented
        override fun onHiddenChanged(hidden: Boolean) {
            super.onHiddenChanged(hidden)
            FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
        }

        override fun onPause() {
            super.onPause()
            FragmentTrackHelper.trackFragmentPause(this)
        }

        @SensorsDataInstrumented
        override fun onResume() {
            super.onResume()
            FragmentTrackHelper.trackFragmentResume(this)
        }

        @SensorsDataInstrumented
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
        }

        @SensorsDataInstrumented
        override fun setUserVisibleHint(isVisibleToUser: Boolean) {
            super.setUserVisibleHint(isVisibleToUser)
            FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        }
    }

    companion object {
        const val EXTRA_REQUEST_CODE = "extra_request_code"
        const val EXTRA_PERMISSIONS = "extra_permissions"
        private const val HEADLESS_FRAGMENT_TAG = "HeadlessFragment"
    }
}
