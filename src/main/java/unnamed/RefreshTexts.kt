package unnamed

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.footer.classics.R as FooterR
import com.scwang.smart.refresh.header.classics.R as HeaderR

/**
 * The classic header and footer keep their texts in static fields that are read once; these reset
 * them from the context's resources so a header or footer built after a language change shows the
 * current language.
 */
object RefreshTexts {

    @JvmStatic
    fun setHeaderText(context: Context) {
        ClassicsHeader.REFRESH_HEADER_PULLING = context.getString(HeaderR.string.srl_header_pulling)
        ClassicsHeader.REFRESH_HEADER_REFRESHING = context.getString(HeaderR.string.srl_header_refreshing)
        ClassicsHeader.REFRESH_HEADER_LOADING = context.getString(HeaderR.string.srl_header_loading)
        ClassicsHeader.REFRESH_HEADER_RELEASE = context.getString(HeaderR.string.srl_header_release)
        ClassicsHeader.REFRESH_HEADER_FINISH = context.getString(HeaderR.string.srl_header_finish)
        ClassicsHeader.REFRESH_HEADER_FAILED = context.getString(HeaderR.string.srl_header_failed)
        ClassicsHeader.REFRESH_HEADER_UPDATE = context.getString(HeaderR.string.srl_header_update)
        ClassicsHeader.REFRESH_HEADER_SECONDARY = context.getString(HeaderR.string.srl_header_secondary)
    }

    @JvmStatic
    fun setFooterText(context: Context) {
        ClassicsFooter.REFRESH_FOOTER_PULLING = context.getString(FooterR.string.srl_footer_pulling)
        ClassicsFooter.REFRESH_FOOTER_RELEASE = context.getString(FooterR.string.srl_footer_release)
        ClassicsFooter.REFRESH_FOOTER_LOADING = context.getString(FooterR.string.srl_footer_loading)
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = context.getString(FooterR.string.srl_footer_refreshing)
        ClassicsFooter.REFRESH_FOOTER_FINISH = context.getString(FooterR.string.srl_footer_finish)
        ClassicsFooter.REFRESH_FOOTER_FAILED = context.getString(FooterR.string.srl_footer_failed)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = context.getString(FooterR.string.srl_footer_nothing)
    }
}
