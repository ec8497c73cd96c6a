/*
 * Shows the app's site in a WebView. onCreate inflates the layout through view binding and turns
 * on JavaScript. It mirrors load progress in a bar and a percentage label, exposes DadosBase to
 * page scripts, loads the site and then starts the permission prompt. The clients and the
 * interface are set before loadUrl, so the first page load already uses them.
 */
package com.lorrotia.otacoinseleio2026

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lorrotia.otacoinseleio2026.databinding.ActivityMyWebviewBinding

class MyWebview : Activity() {

    private val SITE = "https://aplicativo.example/"
    /**
     * Assigned in onCreate before any use; the progress callback below reads it each time the page
     * reports progress.
     */
    private lateinit var binding: ActivityMyWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webview.settings.javaScriptEnabled = true
        // Links open inside the WebView instead of the browser.
        binding.webview.webViewClient = WebViewClient()
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Below 100 both views show, so 40 gives a bar at 40 labelled "40%"; at 100 both
                // go GONE.
                val visibilidade = if (newProgress < 100) View.VISIBLE else View.GONE
                binding.progressBar.progress = newProgress
                binding.progressBar.visibility = visibilidade
                binding.contarProgresso.text = "$newProgress%"
                binding.contarProgresso.visibility = visibilidade
            }
        }
        // The site hands over the signed-in user and the open chat through window.Android.
        binding.webview.addJavascriptInterface(DadosBase(this), "Android")
        binding.webview.loadUrl(SITE)

        Permissoes(this).permissaoexternalStorage()
    }
}
