package unnamed

import cn.com.torrovo.common.view.popup.adapter.StCommunityFilterBean

/** The community filter's confirm: time, rating, return, risk band, win rate and trading category chosen (null for none). */
typealias ConfirmCallback = (
    StCommunityFilterBean?, StCommunityFilterBean?, StCommunityFilterBean?,
    StCommunityFilterBean?, StCommunityFilterBean?, StCommunityFilterBean?
) -> Unit
