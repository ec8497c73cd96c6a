/*
 * Drives the push service end to end under Robolectric. Each test signs in a user with iduser u7,
 * pushes JSON bodies through Host.push and reads the resulting notifications from Host.shade by
 * id. Private chats are expected under the sender email's hash code, while the election and
 * public-chat topics share id 0 and posts use id 2. The @Before step sets both open-chat globals
 * to a value no sender uses, so a chat counts as open only where a test changes them.
 */
package com.lorrotia.otacoinseleio2026

import android.app.Notification
import android.graphics.Bitmap
import android.os.Looper

import java.io.File
import java.util.Date

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    private val launcherColour = 0x1e88e5
    private val foto = "file://" + File("examples/foto.png").absolutePath
    private val imagem = "file://" + File("examples/imagem.png").absolutePath

    @Before
    fun signIn() {
        GlobalVariaveis.idUserChat = "123456"
        GlobalVariaveis.idUserChatPublico = "123456"
        // The saved name and iduser are what the post test and the own-message test compare
        // senders against.
        DadosBase(context).salvarMeusDados("bia@mail.com", "Bia", "")
        DadosBase(context).salvarMeusDadosIduser("u7")
    }

    /**
     * Builds the five-key JSON body the service reads; mensagem and foto default so most calls
     * name only sender and topic.
     */
    private fun push(email: String, nome: String, topico: String, mensagem: String = "oi", foto: String = "") =
        Host.push(JSONObject(mapOf("email" to email, "nome" to nome, "topico" to topico, "mensagem" to mensagem, "foto" to foto)).toString())

    private fun text(n: Notification?) = n?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /**
     * Masks off alpha and samples the centre, so the result can be compared with launcherColour to
     * tell a sender photo from the default icon.
     */
    private fun largeIconColour(n: Notification) = n.getLargeIcon().bitmap.let { it.getPixel(it.width / 2, it.height / 2) and 0xffffff }

    @Test
    fun privateChatNotifiesOncePerSenderUnlessThatChatIsOpen() {
        // One message mixes bold markup, a readable local image and a relative gif; the assertions
        // below expect the tags stripped and both images shown as "[imagem][GIF]".
        push("ana@mail.com", "Ana", "chatpvu7", "Olha <b>isso</b> <img src='$imagem'> e <img src='x.gif'>", foto)
        // An image file that does not exist is expected to leave no picture: the launcher icon as
        // large icon and BigTextStyle.
        push("joao@mail.com", "João", "chatpvu7", "Oi <img src='file:///nao-existe.png'>")
        val ana = Host.shade().getValue("ana@mail.com".hashCode())
        assertEquals(context.getString(R.string.default_notification_channel_id2), ana.channelId)
        assertEquals("Ana enviou uma mensagem!", ana.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Olha isso [imagem][GIF] e [imagem][GIF]", text(ana))
        val picture = ana.extras.get(Notification.EXTRA_PICTURE) as Bitmap
        assertEquals(0xfdd835, picture.getPixel(0, 0) and 0xffffff)
        assertNotEquals(launcherColour, largeIconColour(ana))
        val joao = Host.shade().getValue("joao@mail.com".hashCode())
        assertEquals(launcherColour, largeIconColour(joao))
        assertEquals(Notification.BigTextStyle::class.java.name, joao.extras.getString(Notification.EXTRA_TEMPLATE))

        // A third message from a sender already shown replaces that notification, so the shade
        // still holds two.
        push("ana@mail.com", "Ana", "chatpvu7", "De novo")
        assertEquals(2, Host.shade().size)
        assertEquals("De novo", text(Host.shade()["ana@mail.com".hashCode()]))

        // Marking this sender's chat as open is expected to suppress its notification entirely.
        GlobalVariaveis.idUserChat = "carlos@mail.com"
        push("carlos@mail.com", "Carlos", "chatpvu7")
        assertNull(Host.shade()["carlos@mail.com".hashCode()])
    }

    @Test
    fun electionAndPublicChatEachShowAtMostOncePerWindow() {
        push("tse@mail.com", "TSE", "eleicao2026u7", "Debate hoje")
        val eleicao = Host.shade().getValue(0)
        assertEquals(context.getString(R.string.default_notification_channel_id), eleicao.channelId)
        assertEquals("TSE", eleicao.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Debate hoje", text(eleicao))
        push("tse@mail.com", "TSE", "eleicao2026u7", "Resultado")
        // assertSame shows that the second election message inside the window posted nothing and
        // left the same object in place.
        assertSame(eleicao, Host.shade()[0])

        // While the public chat is marked open its message is dropped; once it is closed again the
        // message replaces id 0.
        GlobalVariaveis.idUserChatPublico = "chatpublico"
        push("pedro@mail.com", "Pedro", "chatpoliticapublico", "Bom dia")
        assertSame(eleicao, Host.shade()[0])
        GlobalVariaveis.idUserChatPublico = "123456"
        push("pedro@mail.com", "Pedro", "chatpoliticapublico", "Bom dia")
        assertEquals("Bom dia", text(Host.shade()[0]))
        push("pedro@mail.com", "Pedro", "chatpoliticapublico", "Alguém?")
        assertEquals("Bom dia", text(Host.shade()[0]))

        // Back-dating the stored time by 61 s lets the election topic post again.
        TimeNoti(context).salvarMensagemPreferencia(Date().time - 61_000)
        push("tse@mail.com", "TSE", "eleicao2026u7", "Resultado")
        assertEquals("Resultado", text(Host.shade()[0]))
        // For the public chat the test expects 4 minutes to be still inside its window and 6
        // minutes to be past it.
        TimeNotiPublico(context).salvarMensagemPreferencia(Date().time - 4 * 60_000)
        push("pedro@mail.com", "Pedro", "chatpoliticapublico", "Alguém?")
        assertEquals("Resultado", text(Host.shade()[0]))
        TimeNotiPublico(context).salvarMensagemPreferencia(Date().time - 6 * 60_000)
        push("pedro@mail.com", "Pedro", "chatpoliticapublico", "Alguém?")
        assertEquals("Alguém?", text(Host.shade()[0]))
    }

    @Test
    fun postsNotifyUnlessPostedUnderTheUsersOwnName() {
        // A post whose nome equals the saved profile name is dropped; a different name posts on id
        // 2 in the third channel.
        push("posts", "Bia", "posts")
        assertTrue(Host.shade().isEmpty())
        push("posts", "Marta", "posts", "Marta comentou", foto)
        val post = Host.shade().getValue(2)
        assertEquals(context.getString(R.string.default_notification_channel_id3), post.channelId)
        assertEquals("Marta", post.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun theUsersOwnMessagesAreDropped() {
        // A sender email equal to the saved iduser is expected to be dropped on each of the three
        // topics.
        for (topico in listOf("chatpvu7", "eleicao2026u7", "chatpoliticapublico")) push("u7", "Bia", topico)
        assertTrue(Host.shade().isEmpty())
    }

    /**
     * Fires the notification's content intent, runs the main looper so the start is recorded, and
     * returns the nome, foto and email extras.
     */
    private fun tap(id: Int): List<String?> {
        Host.shade().getValue(id).contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(context).nextStartedActivity
        assertNotNull(opened)
        assertEquals(MyWebview::class.java.name, opened.component!!.className)
        return listOf("nome", "foto", "email").map { opened.getStringExtra(it) }
    }

    @Test
    fun tappingANotificationOpensMyWebviewWithItsNewestSender() {
        push("ana@mail.com", "Ana", "chatpvu7", "Oi", foto)
        assertEquals(listOf("Ana", foto, "ana@mail.com"), tap("ana@mail.com".hashCode()))

        push("tse@mail.com", "TSE", "eleicao2026u7")
        push("pedro@mail.com", "Pedro", "chatpoliticapublico")
        push("posts", "Marta", "posts")
        push("posts", "Rui", "posts")
        // Id 0 was last posted by the public-chat message, so tapping it yields that sender; foto
        // falls back to the push default "".
        assertEquals(listOf("Pedro", "", "pedro@mail.com"), tap(0))
        assertEquals(listOf("Rui", "", "posts"), tap(2))
    }
}
