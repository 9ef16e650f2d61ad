package com.bravefen.minstrel.update.data

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

private const val RESULT_ACTION = "com.bravefen.minstrel.INSTALL_RESULT"
private const val STAGED_APK_NAME = "minstrel-update"
private const val WRITE_FROM_START = 0L

/**
 * Installs an update APK of this app through a `PackageInstaller` session.
 */
@Singleton
class SelfUpdateSession @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /** Stage and commit [apk]; suspends until the system reports the install result or is cancelled. */
    suspend fun run(apk: File): InstallOutcome {
        // Copying the APK blocks, so staging runs on IO; any exception while staging becomes
        // Failed carrying its message.
        val sessionId = withContext(Dispatchers.IO) { runCatching { stage(apk) } }
            .getOrElse { return InstallOutcome.Failed(it.message) }
        return awaitCommit(sessionId)
    }

    private fun stage(apk: File): Int {
        val installer = context.packageManager.packageInstaller
        val sessionId = installer.createSession(newParams())
        try {
            installer.openSession(sessionId).use { session ->
                session.openWrite(STAGED_APK_NAME, WRITE_FROM_START, apk.length()).use { out ->
                    apk.inputStream().use { it.copyTo(out) }
                    // Flushes the written bytes to disk before the stream closes and the session is
                    // committed.
                    session.fsync(out)
                }
            }
        } catch (t: Throwable) {
            // Abandoning keeps a failed stage from leaving the created session behind.
            runCatching { installer.abandonSession(sessionId) }
            throw t
        }
        return sessionId
    }

    private fun newParams(): PackageInstaller.SessionParams {
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        // Ties the session to this app's package, so an APK for another package is rejected.
        params.setAppPackageName(context.packageName)
        params.setInstallReason(PackageManager.INSTALL_REASON_USER)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Ask the system to skip the confirmation prompt where it allows that.
            params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
        }
        return params
    }

    private suspend fun awaitCommit(sessionId: Int): InstallOutcome =
        suspendCancellableCoroutine { cont ->
            val installer = context.packageManager.packageInstaller
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    // A missing status extra is treated as a plain failure.
                    val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                        // The system wants the user to confirm; the final result arrives in a later broadcast.
                        confirmWithUser(intent)
                        // The receiver stays registered so the final status broadcast still
                        // reaches it.
                        return
                    }
                    context.unregisterReceiver(this)
                    val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
                    // Cancellation or the commit failure path may already have finished the
                    // continuation; resuming twice would throw.
                    if (cont.isActive) cont.resume(outcomeOf(status, message))
                }
            }

            // Registered before commit so the result cannot arrive with no receiver; not exported,
            // so other apps cannot deliver a result to it.
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter(RESULT_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            // onReceive or the failure path may have unregistered it already, and a second
            // unregister throws.
            cont.invokeOnCancellation { runCatching { context.unregisterReceiver(receiver) } }

            try {
                installer.openSession(sessionId).use { session ->
                    session.commit(resultSender(sessionId))
                }
            } catch (t: Throwable) {
                runCatching { context.unregisterReceiver(receiver) }
                // Abandoning keeps a failed commit from leaving the staged session behind.
                runCatching { installer.abandonSession(sessionId) }
                if (cont.isActive) cont.resume(InstallOutcome.Failed(t.message))
            }
        }

    private fun resultSender(sessionId: Int): IntentSender {
        val intent = Intent(RESULT_ACTION).setPackage(context.packageName)
        // API 31 requires an explicit mutability flag; the intent is targeted within this app, so MUTABLE
        // is needed only so the system can attach the EXTRA_STATUS result to it.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        // Using the session id as request code gives each session its own PendingIntent.
        return PendingIntent.getBroadcast(context, sessionId, intent, flags).intentSender
    }

    private fun confirmWithUser(result: Intent) {
        val confirm = IntentCompat.getParcelableExtra(result, Intent.EXTRA_INTENT, Intent::class.java)
            ?: return
        // The confirmation is only safe to surface if it routes to a system component; refuse anything that
        // is not part of the platform so a forged result cannot launch an arbitrary activity.
        if (!confirm.isPlatformActivity()) return
        // Started from the application context, so the activity needs its own task.
        context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun Intent.isPlatformActivity(): Boolean {
        val target = resolveActivityInfo(context.packageManager, 0) ?: return false
        // Missing application info counts as not a platform app.
        val flags = target.applicationInfo?.flags ?: 0
        return flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
    }

    private fun outcomeOf(status: Int, message: String?): InstallOutcome = when (status) {
        PackageInstaller.STATUS_SUCCESS -> InstallOutcome.Installed
        PackageInstaller.STATUS_FAILURE_ABORTED -> InstallOutcome.Cancelled
        else -> InstallOutcome.Failed(message)
    }
}
