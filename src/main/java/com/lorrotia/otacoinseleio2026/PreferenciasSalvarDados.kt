/*
 * Keeps a user's profile fields as strings in the private preferences file SalvarDados.xml. Each
 * salvar method writes its keys through one Editor created in the constructor and commits at once.
 * dadosUsuario reads all eight keys back into a new map.
 */
package com.lorrotia.otacoinseleio2026

import android.content.Context
import android.content.SharedPreferences

class PreferenciasSalvarDados {

    private val NOME_ARQUIVO = "SalvarDados.xml"
    /**
     * The file is readable only by this app.
     */
    private var MODE = Context.MODE_PRIVATE
    private val sharedPreferences: SharedPreferences
    private val context: Context
    /**
     * One Editor is reused by every save method. Each method commits before returning, so no
     * pending change carries over into the next call.
     */
    private val editor: SharedPreferences.Editor
    private val CHAVE_NOME = "nome"
    private val CHAVE_EMAIL = "email"
    private val CHAVE_IMAGEM_PERFIL = "foto"
    private val PONTOS = "pontos"
    private val IDUSER = "iduser"
    private val FOTOFUNDO = "fundoimagem"
    private val DESCRI = "descri"
    private val VERIFICADO = "verificado"


    constructor(context: Context){
        this.context = context
        sharedPreferences = this.context.getSharedPreferences(
            NOME_ARQUIVO, MODE
        )
        this.editor = sharedPreferences.edit()
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is dropped.
     * Passing null for any argument removes that key instead of storing a value.
     */
    fun salvarUsuarioPreferencia(nome: String?, email: String?, imagemperfil: String?) {
        editor.putString(CHAVE_NOME, nome)
        editor.putString(CHAVE_EMAIL, email)
        editor.putString(CHAVE_IMAGEM_PERFIL, imagemperfil)
        editor.commit()
    }
    fun salvarUsuarioPreferenciaVerificado(verificado: String?) {
        editor.putString(VERIFICADO, verificado)
        editor.commit()
    }
    fun salvarUsuarioPreferenciaPontos(pontos: String?) {
        editor.putString(PONTOS, pontos)
        editor.commit()
    }
    fun salvarUsuarioPreferenciaIduser(iduser: String?) {
        editor.putString(IDUSER, iduser)
        editor.commit()
    }
    fun salvarUsuarioPreferenciaFotoFundo(fotoFundo: String?) {
        editor.putString(FOTOFUNDO, fotoFundo)
        editor.commit()
    }

    fun salvarUsuarioPreferenciaDescri(descri: String?) {
        editor.putString(DESCRI, descri)
        editor.commit()
    }

    /**
     * The map is rebuilt on each access from the file's current contents. All eight keys are
     * always present, and a key never saved, or saved as null, maps to null.
     */
    val dadosUsuario: HashMap<String, String?>
        get() {
            val dadosUsuario = HashMap<String, String?>()
            dadosUsuario[CHAVE_IMAGEM_PERFIL] = sharedPreferences.getString(CHAVE_IMAGEM_PERFIL, null)
            dadosUsuario[CHAVE_NOME] = sharedPreferences.getString(CHAVE_NOME, null)
            dadosUsuario[CHAVE_EMAIL] = sharedPreferences.getString(CHAVE_EMAIL, null)
            dadosUsuario[FOTOFUNDO] = sharedPreferences.getString(FOTOFUNDO, null)
            dadosUsuario[DESCRI] = sharedPreferences.getString(DESCRI, null)
            dadosUsuario[VERIFICADO] = sharedPreferences.getString(VERIFICADO, null)
            dadosUsuario[PONTOS] = sharedPreferences.getString(PONTOS, null)
            dadosUsuario[IDUSER] = sharedPreferences.getString(IDUSER, null)
            return dadosUsuario
        }
}
