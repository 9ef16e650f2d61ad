/*
 * Fetches version info through the Retrofit ClientVersionApi, maps the wire object to UpdateInfo,
 * and decides whether it is newer. A numeric build code wins when present. Otherwise dotted names
 * are compared part by part.
 */
package com.bravefen.minstrel.update.data

import com.bravefen.minstrel.models.UpdateInfo
import com.bravefen.minstrel.models.wire.UpdateInfoWire
import com.bravefen.minstrel.update.api.ClientVersionApi
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit

@Singleton
class UpdateRepository @Inject constructor(retrofit: Retrofit) {
    private val api = retrofit.create(ClientVersionApi::class.java)

    suspend fun getLatest(): UpdateInfo = api.getVersion().toDomain()
}

internal fun UpdateInfoWire.toDomain(): UpdateInfo =
    UpdateInfo(version = version, code = code, channel = channel,
        apkUrl = apkUrl, sizeBytes = sizeBytes)

fun isUpdateAvailable(
    serverCode: Long?,
    serverName: String,
    installedCode: Long,
    installedName: String,
): Boolean =
    if (serverCode != null) serverCode > installedCode
    else isVersionNewer(serverName, installedName)

fun isVersionNewer(server: String, installed: String): Boolean {
    val sv = parseVersion(server)
    val iv = parseVersion(installed)
    // When neither name yields any number, as with "beta" and "rc", any textual difference counts
    // as newer.
    if (sv.all { it == 0 } && iv.all { it == 0 })
        return server.removePrefix("v") != installed.removePrefix("v")
    // Padding the shorter list with zeros makes "1.2" equal "1.2.0", giving false. "1.10" against
    // "1.9" gives 10 > 9, so true.
    val size = maxOf(sv.size, iv.size)
    val s = sv + List(size - sv.size) { 0 }
    val d = iv + List(size - iv.size) { 0 }
    return s.zip(d).firstOrNull { (a, b) -> a != b }?.let { (a, b) -> a > b } ?: false
}

/**
 * Parts that are not integers become 0, so "v1.2-beta" parses to [1, 0].
 */
private fun parseVersion(v: String): List<Int> =
    v.removePrefix("v").split('.').map { it.toIntOrNull() ?: 0 }
