/*
 * Checks MyWebview under Robolectric: the loaded URL and JavaScript setting, the progress views,
 * the permission dialog and its settings fallback, and the calls the page makes through the
 * Android interface. closeChats runs before each test because the two open-chat globals are static
 * state that other tests change.
 */
package com.lorrotia.otacoinseleio2026

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyWebviewTest {

    @Before
    fun closeChats() {
        GlobalVariaveis.idUserChat = "123456"
        GlobalVariaveis.idUserChatPublico = "123456"
    }

    /**
     * AlertDialog buttons dispatch their click through a Handler message, so the main looper must
     * be idled before the permission request or started activity can be read.
     */
    private fun clickPositive(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun opensTheSiteWithProgressAndAsksForMediaPermissions() {
        val activity = Robolectric.buildActivity(MyWebview::class.java).setup().get()
        val webview = activity.requireViewById<WebView>(R.id.webview)
        val progressBar = activity.requireViewById<ProgressBar>(R.id.progressBar)
        val contarProgresso = activity.requireViewById<TextView>(R.id.contarProgresso)
        assertEquals("https://aplicativo.example/", shadowOf(webview).lastLoadedUrl)
        assertTrue(webview.settings.javaScriptEnabled)

        // Calls the chrome client directly to simulate page progress, since the shadow WebView
        // loads nothing.
        shadowOf(webview).webChromeClient.onProgressChanged(webview, 40)
        assertEquals(View.VISIBLE, progressBar.visibility)
        assertEquals(40, progressBar.progress)
        assertEquals("40%", contarProgresso.text.toString())
        shadowOf(webview).webChromeClient.onProgressChanged(webview, 100)
        assertEquals(View.GONE, progressBar.visibility)
        assertEquals(View.GONE, contarProgresso.visibility)

        // A fresh launch without the permissions is expected to show exactly one non-cancelable
        // dialog.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Alerta", shadowOf(dialog).message)
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        clickPositive(dialog)
        val request = shadowOf(activity).lastRequestedPermission
        // The three media permissions are expected in this order with request code 1, and each
        // must also be declared in the manifest.
        val media = listOf(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        assertEquals(media, request.requestedPermissions.toList())
        assertEquals(1, request.requestCode)
        val declared = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        assertTrue(declared.toList().containsAll(media))

        // Once they are granted, a second launch shows no new dialog, so the shown count stays at
        // 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*media.toTypedArray())
        Robolectric.buildActivity(MyWebview::class.java).setup()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun afterADenialTheRationaleOpensThisAppsSettings() {
        val application = RuntimeEnvironment.getApplication()
        // With the rationale flag set for images, the first dialog shown is the rationale, whose
        // positive button opens this package's app-details settings.
        shadowOf(application.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        Robolectric.buildActivity(MyWebview::class.java).setup()
        val rationale = ShadowDialog.getShownDialogs().first() as AlertDialog
        assertEquals("Configuração", rationale.getButton(AlertDialog.BUTTON_POSITIVE).text)
        clickPositive(rationale)
        val settings = shadowOf(application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.lorrotia.otacoinseleio2026", settings.data.toString())
    }

    @Test
    fun theSiteHandsOverTheUserAndTheOpenChats() {
        val activity = Robolectric.buildActivity(MyWebview::class.java).setup().get()
        // The email is expected back with its space removed and its letters lowercased, while name
        // and photo are stored as given.
        Host.page(activity, "salvarMeusDados", "Bia Souza@Mail.com", "Bia", "https://fotos.example/bia.png")
        Host.page(activity, "salvarMeusDadosPontos", "120")
        Host.page(activity, "salvarMeusDadosIduser", "u7")
        Host.page(activity, "salvarMeusDadosFotoFundo", "fundo.png")
        Host.page(activity, "salvarMeusDadosVerificado", "sim")
        Host.page(activity, "salvarMeusDadosDescri", "Eleitora")
        Host.page(activity, "salvarIdUserChat", "ana@mail.com")
        Host.page(activity, "salvarIdUserChatPublico", "chatpublico")

        val dados = DadosBase(activity)
        val expected = mapOf("email" to "biasouza@mail.com", "nome" to "Bia", "foto" to "https://fotos.example/bia.png",
            "pontos" to "120", "iduser" to "u7", "fundoimagem" to "fundo.png", "verificado" to "sim", "descri" to "Eleitora")
        // Comparing the whole map in one assertion reports every mismatched key at once.
        assertEquals(expected, expected.mapValues { dados.myDados(it.key) })
        // The two chat calls change the globals, not the stored profile.
        assertEquals("ana@mail.com", GlobalVariaveis.idUserChat)
        assertEquals("chatpublico", GlobalVariaveis.idUserChatPublico)
    }
}
