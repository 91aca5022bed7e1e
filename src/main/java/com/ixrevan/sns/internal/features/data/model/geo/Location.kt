/*
 * Serializable value holding a latitude, a longitude and an accuracy reading.
 */
package com.ixrevan.sns.internal.features.data.model.geo

import kotlinx.serialization.Serializable

@Serializable
internal class Location(
    val lat: Double,
    val lon: Double,
    val accuracy: Float,
)
