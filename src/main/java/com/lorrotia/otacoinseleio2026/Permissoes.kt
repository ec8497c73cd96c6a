/*
 * Asks the user for read access to shared media. The permission set depends on the Android
 * version: the three READ_MEDIA_* permissions on API 33 and up, and READ_EXTERNAL_STORAGE below
 * that. The stored context is cast to Activity for the rationale check and the request, so it must
 * be an Activity or those casts throw. One call can raise two dialogs: one opens this app's
 * settings page when the system asks for a rationale, and the other starts the runtime request
 * while any permission is still missing.
 */
package com.lorrotia.otacoinseleio2026

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat

class Permissoes {
    /**
     * Request code 1 is the only code passed to requestPermissions here, so the Activity's
     * permission result callback receives it.
     */
    private val MY_PERMISSIONS_REQUEST = 1
    private val REQUEST_CODE = 20
    private val STORAGE_PERMISSION_CODE = 100
    val context :Context
    constructor(context: Context){
        this.context=context
    }
    fun permissaoexternalStorage(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            val permissoes = arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO
            )

            // This is true for any of the permissions the user denied before without blocking
            // further prompts. The positive button then opens this app's details page in Settings,
            // built from its package name.
            if (permissoes.any { ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, it) }) {
                AlertDialog.Builder(this.context).setMessage("Alerta")

                    .setCancelable(false).setPositiveButton(
                        "Configuração"){ dialog, which ->
                        var intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        context.startActivity(intent)
                    }.setNegativeButton("Cancelar", null).show()
            }
            /**
             * Se a permissão de leitura ainda não foi concedida,
             * mostramos um alerta que leva ao pedido de permissões
             */
            if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                // This check runs on its own rather than as an else of the rationale branch, so a
                // denied permission can show both dialogs in one call. Cancelar only dismisses the
                // dialog.
                if (permissoes.any { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }) {
                    AlertDialog.Builder(this.context).setMessage("Alerta")

                        .setCancelable(false).setPositiveButton(
                            "Continuar"){ dialog, which ->
                            (context as Activity).requestPermissions(permissoes, MY_PERMISSIONS_REQUEST)
                        }.setNegativeButton("Cancelar", null).show()

                }
            }
        }else{
            val permissoes = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE
            )

            // This follows the same two-dialog flow as the branch above, with the single legacy
            // permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder(this.context).setMessage("Alerta")

                    .setCancelable(false).setPositiveButton(
                        "Configuração"){ dialog, which ->
                        var intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        context.startActivity(intent)
                    }.setNegativeButton("Cancelar", null).show()
            }
            /**
             * Se a permissão de leitura ainda não foi concedida,
             * mostramos um alerta que leva ao pedido de permissões
             */
            if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if (context.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder(this.context).setMessage("Alerta")

                        .setCancelable(false).setPositiveButton(
                            "Continuar"){ dialog, which ->
                            (context as Activity).requestPermissions(permissoes, MY_PERMISSIONS_REQUEST)
                        }.setNegativeButton("Cancelar", null).show()

                }
            }
        }


    }
}
