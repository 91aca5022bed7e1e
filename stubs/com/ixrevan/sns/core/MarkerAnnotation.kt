// Stand-in for the missing part of the ixrevan SNS identity SDK: the marker of its theme DSL.
package com.ixrevan.sns.core

@DslMarker
annotation class MarkerAnnotation
