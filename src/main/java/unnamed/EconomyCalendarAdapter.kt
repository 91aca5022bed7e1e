/*
 * Binds each economic-calendar row: the country image, six text fields, an importance badge and a
 * reminder-state icon. A full bind goes through bindItem, while a payload bind goes through
 * bindItemWithPayloads and refreshes only the reminder icon. Subclasses must supply the medium and
 * high badge colors and backgrounds and the active reminder icon. The built-in drawables are
 * created lazily from the adapter's context, so they are first read during binding.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.discover.CalendarObjFinindex
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView

abstract class EconomyCalendarAdapter :
    BaseQuickAdapter<CalendarObjFinindex, BaseViewHolder>(
        R.layout.item_economy_calendar
    ) {

    init {
        // Registering ivState lets the adapter's child-click listener receive taps on the reminder
        // icon, so a screen can toggle the reminder and then rebind that row.
        addChildClickViewIds(R.id.ivState)
    }

    /**
     * This is lazy so the context is first read when a row is bound, not when the adapter is
     * built; it serves as the badge background for every importance value other than medium and
     * high.
     */
    val lowBackground by lazy {
        ContextCompat.getDrawable(context, R.drawable.shape_c1fe35728_r100)
    }

    private val redBackground by lazy {
        ContextCompat.getDrawable(context, R.drawable.shape_ce35728_r100)
    }

    private val orangeBackground by lazy {
        ContextCompat.getDrawable(context, R.drawable.shape_cff8e5c_r100)
    }

    /**
     * Subclasses supply this drawable and also highBackground, activeIcon, mediumColor and
     * highColor; they are read on each bind.
     */
    abstract val mediumBackground: Drawable

    abstract val highBackground: Drawable

    private val lightColor by lazy {
        R.color.cffffff
    }

    private val lightColorAlt by lazy {
        R.color.cffffff
    }

    // 🔹 Статус
    abstract val activeIcon: Drawable

    private val ecActiveIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.icon2_ec_active)
    }

    val inactiveIcon by lazy {
        ContextCompat.getDrawable(context, ContextColorUtils.getAttrResId(context, R.attr.icon2ECInactive))
    }

    val outIcon by lazy {
        ContextCompat.getDrawable(context, ContextColorUtils.getAttrResId(context, R.attr.icon2ECOut))
    }

    // -----------------------------
    // 🔹 Основной метод
    // -----------------------------

    override fun convert(
        holder: BaseViewHolder,
        item: CalendarObjFinindex
    ) = bindItem(holder, item)

    override fun convert(
        holder: BaseViewHolder,
        item: CalendarObjFinindex,
        payloads: List<Any>
    ) = bindItemWithPayloads(holder, item, payloads)

    /**
     * Open, so subclasses can change a full bind; item.importance decides the badge text, its
     * color and its background together.
     */
    open fun bindItem(
        holder: BaseViewHolder,
        item: CalendarObjFinindex
    ): Unit = with(holder) {

        // 🔹 Страна
        val iv = getView<ShapeableImageView>(R.id.ivCountry)
        ImageLoader2.load(
            iv,
            item.countryImg,
            iv
        )

        // ================= Текст =================
        setText(R.id.tvCountry, item.country.orDefault())
        setText(R.id.tvTitle, item.title.orDefault())
        setText(R.id.tvPrev, item.previous.orDefault())
        setText(R.id.tvFcst, item.consensus.orDefault())
        setText(R.id.tvAct, item.actualVal.orDefault())
        setText(R.id.tvTime, item.timeShow.orDefault())

        // ================= Важность =================
        val (importanceText, importanceBackground) = when (item.importance) {
            "medium" -> {
                // The match is case-sensitive, so "Medium" or null falls to the else branch and
                // shows the low text, color ce35728 and lowBackground.
                setTextColor(R.id.tvImportance, ContextCompat.getColor(context, mediumColor))
                context.getString(R.string.medium) to mediumBackground
            }
            "high" -> {
                setTextColor(R.id.tvImportance, ContextCompat.getColor(context, highColor))
                context.getString(R.string.high) to highBackground
            }
            else -> {
                setTextColor(R.id.tvImportance, ContextCompat.getColor(context, R.color.ce35728))
                context.getString(R.string.low) to lowBackground
            }
        }

        // The background is set before the text, and both come from the same branch of the match,
        // so the label and its badge always agree.
        setDrawable(R.id.tvImportance, importanceBackground)
        setText(R.id.tvImportance, importanceText)

        // ================= Напоминание =================
        setImageDrawable(
            R.id.ivState,
            when (item.isRemind) {
                // isRemind 0 shows inactiveIcon and 1 shows activeIcon. Any other value, for
                // example 2, shows outIcon.
                0 -> inactiveIcon
                1 -> activeIcon
                else -> outIcon
            }
        )
    }

    /**
     * This runs when a row is notified with a payload. It only swaps the reminder icon, so
     * toggling a reminder does not reload the country image or reset the texts. The icon mapping
     * here must be kept the same as in bindItem.
     */
    open fun bindItemWithPayloads(
        holder: BaseViewHolder,
        item: CalendarObjFinindex,
        payloads: List<Any>
    ): Unit = with(holder) {
        super.convert(holder, item, payloads)
        setImageDrawable(
            R.id.ivState,
            when (item.isRemind) {
                0 -> inactiveIcon
                1 -> activeIcon
                else -> outIcon
            }
        )
    }

    /**
     * These are color resource ids, not color values, because bindItem resolves them through
     * ContextCompat.getColor.
     */
    abstract val mediumColor: Int
    abstract val highColor: Int
}
