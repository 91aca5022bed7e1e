// Stand-in for Firebase Performance Monitoring's Kotlin entry (not served by any registry): Firebase.performance.
package com.google.firebase.perf

import com.google.firebase.Firebase

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
