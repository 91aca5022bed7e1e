package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.common.view.VerifiableCallback

/**
 * The single-choice list of document kinds on the KYC document pages: a tap chooses a row (and
 * clears the others); the field counts as filled for the form once a row is chosen.
 */
class DocumentSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs), VerifiableCallback {

    private var callback: ValidationCallback? = null
    private var selectAdapter: DocumentTypeAdapter? = null
    private var itemClickListener: ((Int) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
    }

    /** Shows [adapter]'s rows; a tap on one chooses it and reports its position. */
    fun initData(adapter: DocumentTypeAdapter) {
        selectAdapter = adapter
        this.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            select(position)
            itemClickListener?.invoke(position)
        }
        callback?.onVerifyChanged(getVerify())
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = listener
    }

    /** Chooses the row whose type is [type] (e.g. the one the server has on file); none matches null. */
    fun setSelectByType(type: Int?) {
        val index = selectAdapter?.data?.indexOfFirst { it.documentType == type } ?: -1
        if (index >= 0) select(index)
    }

    private fun select(position: Int) {
        val adapter = selectAdapter ?: return
        adapter.data.forEachIndexed { index, item -> item.isSelected = index == position }
        adapter.notifyDataSetChanged()
        callback?.onVerifyChanged(getVerify())
    }

    override fun getCallback(): ValidationCallback? = callback

    override fun setCallback(callback: ValidationCallback?) {
        this.callback = callback
    }

    override fun getVerify(): Boolean = selectAdapter?.data?.any { it.isSelected } == true
}
