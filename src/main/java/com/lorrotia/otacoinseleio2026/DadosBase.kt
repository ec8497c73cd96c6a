/*
 * Exposes storage and chat-state setters to JavaScript running in a WebView, plus one native-only
 * reader. Each annotated method builds a fresh PreferenciasSalvarDados from the held context and
 * forwards a single value to its matching save call. The two chat-id setters instead write to
 * static fields in GlobalVariaveis, which MyFirebaseMessagingService reads to decide which
 * notifications to suppress. myDados has no @JavascriptInterface, so page scripts cannot call it;
 * the messaging service uses it to read "iduser" and "nome".
 */
package com.lorrotia.otacoinseleio2026

import android.content.Context
import android.webkit.JavascriptInterface

class DadosBase(val context: Context) {



     /**
      * Looks the key up in dadosUsuario and returns that value, or null when the key has no entry.
      */
     fun myDados(infor:String?):String?{

        val dados = PreferenciasSalvarDados(context = context)

        if(dados.dadosUsuario.get(infor) !=null) {
            return dados.dadosUsuario.get(infor)
        }
        return null
    }


    @JavascriptInterface
    fun salvarMeusDados(email:String?,nome:String?,foto:String?){

        val dados = PreferenciasSalvarDados(context = context)
        dados.salvarUsuarioPreferencia(nome, email!!.replace(" ","").lowercase(), foto)
    }
    @JavascriptInterface
    fun salvarMeusDadosPontos(pontos:String?) {
        val dados = PreferenciasSalvarDados(context = context)

        dados.salvarUsuarioPreferenciaPontos(pontos=pontos)
    }
    @JavascriptInterface
    fun salvarMeusDadosIduser(iduser:String?){
        val dados = PreferenciasSalvarDados(context = context)
        dados.salvarUsuarioPreferenciaIduser(iduser=iduser)
    }
    @JavascriptInterface
    fun salvarMeusDadosFotoFundo(fotoFundo:String?){
        val dados = PreferenciasSalvarDados(context = context)
        dados.salvarUsuarioPreferenciaFotoFundo(fotoFundo = fotoFundo)
    }

    @JavascriptInterface
    fun salvarMeusDadosVerificado(verificado:String?){
        val dados = PreferenciasSalvarDados(context = context)
        dados.salvarUsuarioPreferenciaVerificado(verificado = verificado)
    }


    @JavascriptInterface
    fun salvarMeusDadosDescri(descri: String?) {
        val dados = PreferenciasSalvarDados(context = context)
        dados.salvarUsuarioPreferenciaDescri(descri = descri)
    }


    @JavascriptInterface
    fun salvarIdUserChat(idUserChat: String) {
        // Held in memory only, so the value is lost when the process ends. The messaging service
        // skips private-chat notifications whose sender email equals this value.
        GlobalVariaveis.idUserChat = idUserChat
    }

    @JavascriptInterface
    fun salvarIdUserChatPublico(idUserChatPublico: String) {
        GlobalVariaveis.idUserChatPublico = idUserChatPublico
    }
}
