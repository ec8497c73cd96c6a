/*
 * Prints a readable trace instead of asserting: each stage writes what the host sees, using Host
 * to call the page, push messages and read the shade. Missing or empty system properties are
 * skipped, so with none given the run opens the app, pushes nothing and reports that no
 * notification was posted. All stages share the one activity, and the newest notification from the
 * push stage is the one tapped at the end.
 */
package com.lorrotia.otacoinseleio2026

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The README's start command (surefire's default run skips it): the host's part and no more. Android launches
 * MyWebview, the site loads and hands over the user given as -Diduser -Demail -Dnome -Dfoto [-Dchat -Dchatpublico],
 * the push service delivers each line of -Dmessages, and the user taps the last notification.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    /**
     * Any state other than VISIBLE, whether INVISIBLE or GONE, prints as hidden.
     */
    private fun visible(view: View) = if (view.visibility == View.VISIBLE) "visible" else "hidden"

    @Test
    fun start() {
        println("== Open the app")
        val activity = Robolectric.buildActivity(MyWebview::class.java).setup().get()
        val webview = activity.requireViewById<WebView>(R.id.webview)
        val progressBar = activity.requireViewById<ProgressBar>(R.id.progressBar)
        val contarProgresso = activity.requireViewById<TextView>(R.id.contarProgresso)
        println("URL loaded: ${shadowOf(webview).lastLoadedUrl}")
        // 40 and 100 show the two states of the progress views: shown with a percentage, then
        // hidden.
        for (progress in listOf(40, 100)) {
            shadowOf(webview).webChromeClient.onProgressChanged(webview, progress)
            println("page at $progress: progressBar ${visible(progressBar)} (${progressBar.progress})," +
                " contarProgresso ${visible(contarProgresso)} \"${contarProgresso.text}\"")
        }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        println("dialog: \"${shadowOf(dialog).message}\" cancelable=${shadowOf(dialog).isCancelable}" +
            " buttons: ${dialog.getButton(AlertDialog.BUTTON_POSITIVE).text} / ${dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text}")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The button click arrives through a Handler message, so idling the looper is what makes
        // the permission request visible.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        println("tap ${dialog.getButton(AlertDialog.BUTTON_POSITIVE).text}: requests ${request.requestedPermissions.toList()} code ${request.requestCode}")

        println("== The site hands over the user")
        // Treats an empty property like a missing one, so passing nothing and passing an empty
        // value behave the same.
        val given = { name: String -> System.getProperty(name)?.takeIf { it.isNotEmpty() } }
        given("iduser")?.let { Host.page(activity, "salvarMeusDadosIduser", it) }
        // nome and foto may be null here when not given; they are passed through to the page call
        // as null.
        given("email")?.let { Host.page(activity, "salvarMeusDados", it, given("nome"), given("foto")) }
        given("chat")?.let { Host.page(activity, "salvarIdUserChat", it) }
        given("chatpublico")?.let { Host.page(activity, "salvarIdUserChatPublico", it) }
        val dados = DadosBase(activity)
        println("profile: " + listOf("iduser", "email", "nome", "foto").joinToString { "$it=${dados.myDados(it)}" })
        println("open chats: idUserChat=${GlobalVariaveis.idUserChat} idUserChatPublico=${GlobalVariaveis.idUserChatPublico}")

        println("== Push messages")
        var last: android.app.Notification? = null
        // Reads the messages file line by line, skipping blank lines; numbering in the output
        // starts at 1.
        given("messages")?.let { File(it).readLines() }.orEmpty().filter { it.isNotBlank() }.forEachIndexed { i, body ->
            val before = Host.shade()
            // A failing push prints its exception and the loop goes on to the next line.
            val outcome = try {
                Host.push(body)
                // Identity comparison counts a notification replaced under the same id as new and
                // skips unchanged ones; last ends as the final new one in the shade's order.
                Host.shade().filter { (id, n) -> before[id] !== n }.map { (id, n) -> last = n; Host.describe(id, n) }
                    .ifEmpty { listOf("no notification") }.joinToString("; ")
            } catch (e: Throwable) {
                "failed: $e"
            }
            println("[${i + 1}] $body\n    -> $outcome")
        }

        println("== Tap the last notification")
        // Ends the run early when no push posted anything.
        val tapped = last ?: return println("no notification was posted")
        tapped.contentIntent.send()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Launches a fresh MyWebview from the started intent to show which extras it would
        // receive.
        val opened = Robolectric.buildActivity(MyWebview::class.java, intent).setup().get()
        println("opens ${opened.javaClass.simpleName} with extras " +
            listOf("nome", "foto", "email").joinToString { "$it=${opened.intent.getStringExtra(it)}" })
    }
}
