/*
 * Pairs the string from Time().toRemoteString() with its BlowFish encryption under secretKey.
 */
@file:JvmName("UtilsKt")

package uz.unical.network.utils

import uz.unical.core.utils.Time

fun getKeys(secretKey: String): Pair<String, String> {
    val nowAsString = Time().toRemoteString()
    return nowAsString to BlowFish.encrypt(nowAsString, secretKey)
}
