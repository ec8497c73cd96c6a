/*
 * Holds one Long under the key noti in the private file TimePOST.xml, so its value never mixes
 * with the other files using that key.
 */
package com.lorrotia.otacoinseleio2026

import android.content.Context
import android.content.SharedPreferences

class TimePOST {
    private val NOME_ARQUIVO = "TimePOST.xml"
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
     * !! throws NullPointerException on null before the write; otherwise commit saves the value
     * synchronously.
     */
    fun salvarMensagemPreferencia(noti: Long?) {
        editor.putLong(TIMENOTI, noti!!)
        editor.commit()
    }

    /**
     * Reads the stored value fresh on each access, returning 0 in the map if none was ever saved.
     */
    val dadosUsuario: HashMap<String, Long>
        get() {
            val dadosUsuario = HashMap<String, Long>()
            dadosUsuario[TIMENOTI] = sharedPreferences.getLong(TIMENOTI, 0)
            return dadosUsuario
        }

}
