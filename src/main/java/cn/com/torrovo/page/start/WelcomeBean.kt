/*
 * Holds one welcome page's title and detail text.
 */
package cn.com.torrovo.page.start

import androidx.annotation.Keep

@Keep
data class WelcomeBean(val title: String, val detail: String)
