package unnamed

/** Whether the app is busy writing a file the page asked for (an image being saved to the gallery). */
class UpdateState private constructor() {

    @Volatile
    private var updating = false

    fun isUpdating(): Boolean = updating

    fun setUpdating(updating: Boolean) {
        this.updating = updating
    }

    companion object {
        @JvmStatic
        val instance: UpdateState by lazy { UpdateState() }
    }
}
