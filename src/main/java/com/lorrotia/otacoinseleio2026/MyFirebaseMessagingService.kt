/*
 * Turns Firebase data messages into Android notifications. onMessageReceived parses the "body"
 * entry as JSON and compares its topic and sender against the stored user id, the stored name and
 * the chat ids in GlobalVariaveis. It then routes the message to one sender method: private chat,
 * the public topics, or posts. The public topics are rate-limited by timestamps kept in TimeNoti
 * and TimeNotiPublico. Each sender method parses the JSON again, loads the sender photo through
 * Glide, falling back to the launcher icon, and points a PendingIntent at MyWebview. It then
 * creates the channel on Android O and later and posts the notification.
 */
package com.lorrotia.otacoinseleio2026

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.media.RingtoneManager
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Date

import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val TAG = "MyFirebaseMsgService"

    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    /**
     * Each throttle check replaces these with a new instance and a new value, so they carry no
     * state between messages.
     */
    private var notiTime: TimeNoti? = null
    private var loadTime: Long? = null


    private var notiTimePublico: TimeNotiPublico? = null
    private var loadTimePublico: Long? = null

    // Returns true when more than the given number of minutes has passed since the saved time
    private fun wasLoadTimeMoreThanNMinutesAgo(time:Long): Boolean {
        notiTime = TimeNoti(this)
        // TimeNoti reads 0 while no time is saved, so the first message always passes.
        loadTime = notiTime!!.dadosUsuario.get("noti")
        // With no saved value, the current time is used, so the difference is about zero and the
        // check returns false for any non-negative time.
        if (loadTime == null){
            loadTime = Date().time
        }
        val currentDate = Date().time
        // 1 minute gives 60,000 ms and 5 gives 300,000 ms, compared against the milliseconds since
        // the saved time.
        return (currentDate - loadTime!!) > (time * 60 * 1000)
    }

    private fun wasLoadTimeMoreThanNMinutesAgoPublico(time:Long): Boolean {
        notiTimePublico = TimeNotiPublico(this)
        loadTimePublico = notiTimePublico!!.dadosUsuario.get("noti")
        if (loadTimePublico == null){
            loadTimePublico = Date().time
        }
        val currentDate = Date().time
        return (currentDate - loadTimePublico!!) > (time * 60 * 1000)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The "body" entry must hold a JSON object. A missing entry becomes the text "null", and
        // the JSONObject constructor then throws.
        val mensagemRecebida = remoteMessage.data.get("body").toString()
        val mensagemRecebidajson = JSONObject(mensagemRecebida)

        // optString returns "" for absent keys, so a missing field compares as an empty string in
        // the routing below.
        val emailRemetente = mensagemRecebidajson.optString("email")
        val nomeRemetente = mensagemRecebidajson.optString("nome")
        val nomeTopico = mensagemRecebidajson.optString("topico")
        val emailDest = mensagemRecebidajson.optString("emailoutro")

        val dados = DadosBase(this)
        // If no id is stored, iduser is null, and the topic strings built from it below read
        // "chatpvnull" and "eleicao2026null".
        val iduser = dados.myDados("iduser")
        // Messages whose sender email equals the stored user id are dropped before any routing.
        if (emailRemetente != iduser) {

            // For iduser "42", only topic "chatpv42" qualifies. It is skipped when
            // GlobalVariaveis.idUserChat already equals the sender email.
            if (nomeTopico == "chatpv" + iduser && GlobalVariaveis.idUserChat != emailRemetente){
                sendNotificationPV(mensagemRecebida)
            } else if (nomeTopico == "eleicao2026" + iduser) {

                // At most one election notification per minute passes this check. The timestamp is
                // saved only after a notification is posted, so skipped messages do not push the
                // window forward.
                if(wasLoadTimeMoreThanNMinutesAgo(1)){
                    sendNotificationPU(mensagemRecebida)
                    notiTime = TimeNoti(this)
                    notiTime!!.salvarMensagemPreferencia(noti = Date().time)
                }
            }  else if (nomeTopico == "chatpoliticapublico" && GlobalVariaveis.idUserChatPublico != "chatpublico"){
                if(wasLoadTimeMoreThanNMinutesAgoPublico(5)){
                    sendNotificationPU(mensagemRecebida)
                    notiTimePublico = TimeNotiPublico(this)
                    notiTimePublico!!.salvarMensagemPreferencia(noti = Date().time)
                }

            } else if (emailRemetente == "posts") {
                // Posts whose sender name matches the stored "nome" produce no notification.
                if(dados.myDados("nome") == nomeRemetente){
                }else{
                    sendNotificationPOSTS(mensagemRecebida)
                }


            } else if ("chatPrivado" == emailRemetente) {
            }

            remoteMessage.notification?.let {
            }

        }

    }


    private fun sendRegistrationToServer(token: String?) {
    }

    /**
     * Glide's get() blocks until the photo loads. Any failure, including an empty or bad URL,
     * falls back to the launcher icon.
     */
    private fun sendNotificationPU(messageBody: String) {
        val mensagemRecebidajson = JSONObject(messageBody)
        val fotoRecebida = mensagemRecebidajson.optString("foto")
        val nomeRemetente = mensagemRecebidajson.optString("nome")
        val emailRemetente = mensagemRecebidajson.optString("email")
        val mensagemRemetente = mensagemRecebidajson.optString("mensagem")
        if(mensagemRemetente.contains("chatpublicomarcar")){
        }
        val intent = Intent(this, MyWebview::class.java)
        intent.putExtra("nome", nomeRemetente)
        intent.putExtra("foto", fotoRecebida)
        intent.putExtra("email", emailRemetente)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras. FLAG_ONE_SHOT lets it fire only once. FLAG_IMMUTABLE meets the mutability flag
        // that Android 12 and later require.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        var bitmap: Bitmap

        try {

            bitmap = Glide.with(this).asBitmap().load(fotoRecebida).submit(300, 300).get()

        } catch (e: Exception) {

            bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

        }



        // Creating a channel whose id already exists does not reset the user's settings for it, so
        // calling this for every message does no harm.
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder( this, channelId )
            .setSmallIcon( R.drawable.notif )
            .setContentTitle( nomeRemetente )
            .setContentText( mensagemRemetente )
            .setStyle( NotificationCompat.BigTextStyle().bigText( mensagemRemetente ) )
            .setPriority( NotificationCompat.PRIORITY_HIGH )
            .setAutoCancel( true )
            .setLargeIcon( bitmap )
            .setSound( defaultSoundUri )
            .setContentIntent( pendingIntent )

        val notificationManager = getSystemService( Context.NOTIFICATION_SERVICE )
                as NotificationManager

// Since android Oreo notification channel is needed.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            val channel = NotificationChannel(
                channelId,
                "Chat PU",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel( channel )
        }
        // Id 0 means each new public notification replaces the previous one instead of stacking.
        notificationManager.notify( 0, notificationBuilder.build() )
    }
    /**
     * Builds a notification with a custom RemoteViews layout on the fixed channel
     * "chat_notifications". The layout shows name, a circular photo, a fixed time label and the
     * message. It posts with id 1, so each call replaces the last one.
     */
    private fun sendNotificationPV2(messageBody: String) {
        val mensagemRecebidajson = JSONObject(messageBody)
        val fotoRecebida = mensagemRecebidajson.optString("foto")
        val nomeRemetente = mensagemRecebidajson.optString("nome")
        val emailRemetente = mensagemRecebidajson.optString("email")
        val mensagemRemetente = mensagemRecebidajson.optString("mensagem")
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("chat_notifications", "Notificações de Chat", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        val bitmap: Bitmap = try {

            // Photo URLs containing the matched host are replaced by one fixed stored image before
            // loading.
            val novaFoto = if (fotoRecebida.contains("blogspot.com")) {
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/noperfil.jpg?alt=media&token=YOUR_TOKEN"
            } else {
                fotoRecebida
            }
            Glide.with(this)
                .asBitmap()
                .load(novaFoto)
                .submit(300, 300)
                .get()
        } catch (e: Exception) {
            // Se falhar, use uma imagem padrão
            BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        }
        // Transforma o Bitmap em uma imagem redonda
        val circularBitmap = getCircularBitmap(bitmap)

        // The custom layout is set only as the collapsed content, and DecoratedCustomViewStyle
        // wraps it in the system header.
        val collapsedView = RemoteViews(packageName, R.layout.notification_custom)
        collapsedView.setTextViewText(R.id.txtNome, nomeRemetente)
        collapsedView.setImageViewBitmap(R.id.imgPerfil, circularBitmap)
        collapsedView.setTextViewText(R.id.txtTempo, "• Aplicativo.example • Agora")
        collapsedView.setTextViewText(R.id.txtMensagem,mensagemRemetente)

        val notification = NotificationCompat.Builder(this, "chat_notifications")
            .setSmallIcon(R.drawable.chat55)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(collapsedView)
            .setAutoCancel(true)
            .build()

        notificationManager.notify(1, notification) // Use ID diferentes para notificações distintas
    }

    // Função para recortar o Bitmap em um círculo
    private fun getCircularBitmap(bitmap: Bitmap): Bitmap {
        // The output is a square of the shorter side. A 300x200 bitmap gives a 200x200 output with
        // radius 100.
        val size = minOf(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, size, size)
        val radius = size / 2f

        paint.isAntiAlias = true
        // The opaque circle acts as a mask. With SRC_IN, the drawBitmap call keeps source pixels
        // only where the circle was drawn.
        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The same rect serves as source and destination, so the top-left square of the source is
        // kept. For 300x200 that is x from 0 to 199, with no scaling or centring.
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    private fun sendNotificationPV(messageBody: String) {

        val mensagemRecebidajson = JSONObject(messageBody)
        val fotoRecebida = mensagemRecebidajson.optString("foto")
        val nomeRemetente = mensagemRecebidajson.optString("nome")
        val emailRemetente = mensagemRecebidajson.optString("email")
        val mensagemRemetente = mensagemRecebidajson.optString("mensagem")

        if (mensagemRemetente.contains("chatpvchamando")){
        }
        val intent = Intent(this, MyWebview::class.java)
        intent.putExtra("nome", nomeRemetente)
        intent.putExtra("foto", fotoRecebida)
        intent.putExtra("email", emailRemetente)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The hash of the sender email serves as both the PendingIntent request code and the
        // notification id. Each sender gets one slot, and new messages from that sender replace
        // it. An empty email hashes to 0, the id that sendNotificationPU posts with.
        val requestCode = emailRemetente.hashCode()
        Log.e("LERWEB",requestCode.toString())
        val pendingIntent = PendingIntent.getActivity( this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        var bitmap: Bitmap
        try {
            val novaFoto = if (fotoRecebida.contains("blogspot.com")) {
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/noperfil.jpg?alt=media&token=YOUR_TOKEN"
            } else {
                fotoRecebida
            }
            bitmap = Glide.with(this).asBitmap().load(novaFoto).submit(300, 300).get()
        } catch (e: Exception) {bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)}
        // Captures the src of the first img tag quoted with ' or ". For 'hi <img src="a.gif">',
        // imageUrl is "a.gif".
        val regex = Regex("<img\\s+src=['\"](.*?)['\"]")
        val matchResult = regex.find(mensagemRemetente)
        val imageUrl = matchResult?.groups?.get(1)?.value
        // Every img tag, not just the first, becomes the placeholder, so the example above reads
        // "hi [imagem][GIF]".
        val textOnly = mensagemRemetente.replace(Regex("<img[^>]*>"), "[imagem][GIF]")

        // Formatando o texto com Html.fromHtml()
        val formattedText: Spanned
        // The flagged fromHtml overload exists from API 24. Older releases use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            formattedText = Html.fromHtml(textOnly, Html.FROM_HTML_MODE_LEGACY)
        } else {
            formattedText = Html.fromHtml(textOnly) // Compatibilidade com APIs anteriores
        }
        // Both branches post to the same channel and id, and differ only in style. Here the image
        // is loaded with submit() and no size, which fetches it at full resolution.
        if(imageUrl != null){
            // If the image fails to load, the text style is used. submit() with no size loads the
            // image at its full size.
            val imageBitmap: Bitmap? = try { Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .submit()
                .get() } catch (e: Exception) { null }
            val channelId = getString(R.string.default_notification_channel_id2)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder( this, channelId )
                .setSmallIcon( R.drawable.chat55 )
                .setContentTitle( "$nomeRemetente enviou uma mensagem!" )
                .setContentText( formattedText )
                .setStyle(if (imageBitmap != null) {
                    // When expanded, the image appears as the big picture and the large icon, and
                    // the formatted text becomes the summary line.
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(imageBitmap)
                        .bigLargeIcon(imageBitmap)
                        .setSummaryText(formattedText)
                } else {
                    NotificationCompat.BigTextStyle()
                        .bigText(formattedText)
                } )

                .setPriority( NotificationCompat.PRIORITY_HIGH )
                .setAutoCancel( true )
                .setLargeIcon( bitmap )
                .setSound( defaultSoundUri )
                .setContentIntent( pendingIntent )
            val notificationManager = getSystemService( Context.NOTIFICATION_SERVICE )
                    as NotificationManager
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                val channel = NotificationChannel(
                    channelId,
                    "CHAT PV",
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel( channel )
            }
            // Posting with the sender-derived id replaces that sender's earlier notification.
            notificationManager.notify( requestCode, notificationBuilder.build() )
        }else{
            //SIMPLES
            val channelId = getString(R.string.default_notification_channel_id2)
            // Used when the message has no img tag. Tags are still rendered through fromHtml.
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder( this, channelId )
                .setSmallIcon( R.drawable.chat55 )
                .setContentTitle( "$nomeRemetente enviou uma mensagem!" )
                .setContentText( formattedText )

                .setStyle(  NotificationCompat.BigTextStyle()
                    .bigText(formattedText)
                )
                .setPriority( NotificationCompat.PRIORITY_HIGH )
                .setAutoCancel( true )
                .setLargeIcon( bitmap )
                .setSound( defaultSoundUri )
                .setContentIntent( pendingIntent )
            val notificationManager = getSystemService( Context.NOTIFICATION_SERVICE )
                    as NotificationManager
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                val channel = NotificationChannel(
                    channelId,
                    "CHAT PV",
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel( channel )
            }
            notificationManager.notify( requestCode, notificationBuilder.build() )
        }
    }

    /**
     * Posts notifications use fixed request code and notification id 2, so each new one replaces
     * the previous one. The title is the sender name and the body text is empty.
     */
    private fun sendNotificationPOSTS(messageBody: String) {

        val mensagemRecebidajson = JSONObject(messageBody)
        val fotoRecebida = mensagemRecebidajson.optString("foto")
        val nomeRemetente = mensagemRecebidajson.optString("nome")
        val emailRemetente = mensagemRecebidajson.optString("email")
        val mensagemRemetente = mensagemRecebidajson.optString("mensagem")

        val intent = Intent(this, MyWebview::class.java)
        intent.putExtra("nome", nomeRemetente)
        intent.putExtra("foto", fotoRecebida)
        intent.putExtra("email", emailRemetente)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_ONE_SHOT means the tap intent can be used only once. FLAG_UPDATE_CURRENT refreshes
        // its extras for the newest post.
        val pendingIntent = PendingIntent.getActivity(this, 2, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        var bitmap: Bitmap
        try { bitmap = Glide.with(this).asBitmap().load(fotoRecebida).submit(300, 300).get() }
        catch (e: Exception) {bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)}
        if (mensagemRemetente.contains("marcouuser")) {
        }
        // Uses the third channel id resource, with the channel named "COMENTARIOS" on Android O
        // and later.
        val channelId = getString(R.string.default_notification_channel_id3)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder( this, channelId )
            .setSmallIcon( R.drawable.mycoments )
            .setContentTitle( nomeRemetente )
            .setContentText( "" )
            .setPriority( NotificationCompat.PRIORITY_HIGH )
            .setAutoCancel( true )
            .setLargeIcon( bitmap )
            .setSound( defaultSoundUri )
            .setContentIntent( pendingIntent )
        val notificationManager = getSystemService( Context.NOTIFICATION_SERVICE )
                as NotificationManager
// Since android Oreo notification channel is needed.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            val channel = NotificationChannel(
                channelId,
                "COMENTARIOS",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel( channel )
        }
        notificationManager.notify( 2, notificationBuilder.build() )
    }

}
