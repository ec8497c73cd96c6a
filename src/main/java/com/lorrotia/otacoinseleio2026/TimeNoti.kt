/*
 * Persists a single Long under the key noti in the private file TimeNoti.xml, kept apart from the
 * other preference files.
 */
package com.lorrotia.otacoinseleio2026

import android.content.Context
import android.content.SharedPreferences

class TimeNoti {
    private val NOME_ARQUIVO = "TimeNoti.xml"
    private var MODE = Context.MODE_PRIVATE
    private val sharedPreferences: SharedPreferences
    private val context: Context
    private val editor: SharedPreferences.Editor
    private val TIMENOTI = "noti"

    constructor(context: Context){
        this.context = context
        sharedPreferences = this.context.getSharedPreferences(
            NOME_ARQUIVO, MODE
        )
        this.editor = sharedPreferences.edit()
    }

    /**
     * The !! throws NullPointerException on a null argument before anything is written. commit is
     * synchronous.
     */
    fun salvarMensagemPreferencia(noti: Long?) {
        editor.putLong(TIMENOTI, noti!!)
        editor.commit()
    }

    /**
     * Returns a one-entry map whose value is 0 until a value has been saved.
     */
    val dadosUsuario: HashMap<String, Long>
        get() {
            val dadosUsuario = HashMap<String, Long>()
            dadosUsuario[TIMENOTI] = sharedPreferences.getLong(TIMENOTI, 0)
            return dadosUsuario
        }

}
