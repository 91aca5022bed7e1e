package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Finds the NavController of a screen's navigation host. */
object NavControllerUtil {

    /** The controller of the NavHostFragment held by the container [hostId] of [activity]. */
    @JvmStatic
    fun findNavController(activity: FragmentActivity, hostId: Int): NavController =
        (activity.supportFragmentManager.findFragmentById(hostId) as NavHostFragment).navController
}
