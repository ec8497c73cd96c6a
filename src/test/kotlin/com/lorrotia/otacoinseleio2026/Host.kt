package com.lorrotia.otacoinseleio2026

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.google.firebase.messaging.RemoteMessage

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's part around the app, shared by the start and the tests: the page, the push service, the notification shade. */
object Host {

    /** The page calls window.Android.method(args): only methods marked @JavascriptInterface are reachable. */
    fun page(activity: MyWebview, method: String, vararg args: String?) {
        val android = shadowOf(activity.requireViewById<WebView>(R.id.webview)).getJavascriptInterface("Android")
        android.javaClass.methods
            .single { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
            .invoke(android, *args)
    }

    /** The push service hands the message body to onMessageReceived on a background thread while the main looper runs. */
    fun push(body: String) {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val message = RemoteMessage.Builder("app").addData("body", body).build()
        var error: Throwable? = null
        val worker = Thread { try { service.onMessageReceived(message) } catch (e: Throwable) { error = e } }
        worker.start()
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            worker.join(10)
        }
        error?.let { throw it }
    }

    /** The notifications shown now, by id. */
    fun shade(): Map<Int, Notification> =
        (RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .activeNotifications.associate { it.id to it.notification }

    /** Width x height and the centre pixel's colour, e.g. "48x48 #1e88e5". */
    fun describe(bitmap: Bitmap?): String = bitmap?.let {
        "${it.width}x${it.height} #%06x".format(it.getPixel(it.width / 2, it.height / 2) and 0xffffff)
    } ?: "none"

    fun describe(id: Int, n: Notification): String {
        val extras = n.extras
        val picture = extras.get(Notification.EXTRA_PICTURE) as Bitmap?
            ?: (extras.get(Notification.EXTRA_PICTURE_ICON) as Icon?)?.bitmap
        val resources = RuntimeEnvironment.getApplication().resources
        return "id=$id channel=${n.channelId} title=\"${extras.getCharSequence(Notification.EXTRA_TITLE)}\"" +
            " text=\"${extras.getCharSequence(Notification.EXTRA_TEXT)}\"" +
            " style=${extras.getString(Notification.EXTRA_TEMPLATE)?.substringAfter('$')}" +
            " smallIcon=${resources.getResourceEntryName(n.smallIcon.resId)}" +
            " largeIcon=${describe(n.getLargeIcon()?.bitmap)} bigPicture=${describe(picture)}"
    }
}
