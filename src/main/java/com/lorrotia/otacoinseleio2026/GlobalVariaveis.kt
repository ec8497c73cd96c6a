/*
 * Process-wide chat ids, set from the WebView and read when filtering notifications.
 */
package com.lorrotia.otacoinseleio2026

class GlobalVariaveis {
    companion object{
        @JvmField
        var idUserChat = "123456"
        var idUserChatPublico = "123456"
    }
}
