/*
 * Stores one Long under the key noti in its own private file, TimeNotipublico.xml, independent of
 * the other classes using the same key.
 */
package com.lorrotia.otacoinseleio2026

import android.content.Context
import android.content.SharedPreferences

class TimeNotiPublico {
    private val NOME_ARQUIVO = "TimeNotipublico.xml"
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
     * A null argument throws at !! and nothing is written; a non-null value is committed
     * synchronously.
     */
    fun salvarMensagemPreferencia(noti: Long?) {
        editor.putLong(TIMENOTI, noti!!)
        editor.commit()
    }

    /**
     * Gives a new single-entry map, with 0 as the value when nothing has been stored yet.
     */
    val dadosUsuario: HashMap<String, Long>
        get() {
            val dadosUsuario = HashMap<String, Long>()
            dadosUsuario[TIMENOTI] = sharedPreferences.getLong(TIMENOTI, 0)
            return dadosUsuario
        }

}
