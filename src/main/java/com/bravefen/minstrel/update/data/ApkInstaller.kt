package com.bravefen.minstrel.update.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.bravefen.minstrel.shared.resolveServerUrl
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.HttpException
import retrofit2.Response

/** File name of the downloaded update APK. */
private const val APK_FILENAME = "minstrel-update.apk"

/**
 * Downloads an update APK from the server and installs it through [SelfUpdateSession].
 */
@Singleton
class ApkInstaller @Inject constructor(
    @ApplicationContext private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val session: SelfUpdateSession,
) {
    /** True when the user allows this app to install packages. */
    fun canInstall(): Boolean = context.packageManager.canRequestPackageInstalls()

    /** Opens the system screen where the user allows installs from this app. */
    fun requestInstallPermission() {
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Downloads [apkUrl] into the cache directory. A server-relative URL goes through the
     * placeholder host, so it reaches the chosen server with the session cookie.
     */
    suspend fun downloadApk(apkUrl: String): File = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(resolveServerUrl(apkUrl) ?: apkUrl).build()
        okHttpClient.newCall(request).execute().use { response ->
            // The server's error body goes along, so the failure reads like any other API error.
            if (!response.isSuccessful) throw HttpException(Response.error<File>(response.peekBody(Long.MAX_VALUE), response))
            val file = File(context.cacheDir, APK_FILENAME)
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
            file
        }
    }

    /** Hands [apk] to the system installer and waits for the result. */
    suspend fun install(apk: File): InstallOutcome = session.run(apk)
}
