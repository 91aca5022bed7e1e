/*
 * Settings bottom sheet built on BottomKLineSettingsDialogMain; after the base content view is
 * set, it toggles the guide view from a stored flag and makes the height layout's background
 * transparent.
 */
package cn.com.torrovo.trade.kchart.pop

import android.content.Context
import android.view.View
import cn.com.torrovo.R
import unnamed.StorageConfig

class BottomKLineSettingsDialog(activity: Context) : BottomKLineSettingsDialogMain(activity) {

    override fun setContentView() {
        super.setContentView()

        // The guide view is shown only while StorageConfig.isShowNewGuide is true.
        mContentBinding.kNewGuide.visibility =
            if (StorageConfig.isShowNewGuide) View.VISIBLE else View.GONE
        // Runs after super, so it replaces any background set earlier for this layout.
        mContentBinding.layoutHeight.setBackgroundResource(R.color.transparent)
    }

}
