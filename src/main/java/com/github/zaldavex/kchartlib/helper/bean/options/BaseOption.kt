/*
 * Empty abstract supertype that the BOLL, CCI and DMA option classes extend.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep

@Keep
abstract class BaseOption
