// Backend stand-in: the help centre's endpoints (support departments, chat channel key, FAQs and their answers, contact details).
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object SupportRoutes {

    class Department(val code: String, val name: String)
    class Question(val id: String, val quest: String, val answer: String, val copyTrading: Boolean)
    class Contact(val area: String, val email: String, val phones: List<String>)

    /** The help centre's rows (cs01 FAQs, cs03 contact us, cs04 live chat, cs07 WhatsApp). */
    val departments = CopyOnWriteArrayList(listOf(
        Department("cs01", "FAQs"), Department("cs03", "Contact Us"),
        Department("cs04", "Live Chat"), Department("cs07", "WhatsApp")
    ))
    val questions = CopyOnWriteArrayList(listOf(
        Question("1", "How do I deposit?", "Open <b>Funds</b> and choose a deposit method.", false),
        Question("2", "How long does a withdrawal take?", "Most withdrawals arrive within 1-3 business days.", false),
        Question("3", "How do I copy a strategy?", "Open the strategy and tap <b>Copy</b>.", true)
    ))
    /** The regulator of each country's accounts; other countries have "ASIC". */
    val supervision = ConcurrentHashMap(mapOf("KY" to "CIMA"))
    /** Contact details by country code; "" is the office for every other country. */
    val contacts = ConcurrentHashMap(mapOf(
        "" to Contact("Global", "support@torrovo.example", listOf("+61 2 0000 0000")),
        "GB" to Contact("United Kingdom", "uk.support@torrovo.example", listOf("+44 20 0000 0000"))
    ))
    @Volatile var channelKey = "stand-in-chat-key"
    @Volatile var whatsAppNumber = "+61400000000"

    fun register(b: Backend) {
        b.route("mo/consult/items") { c ->
            val country = userOrNull(c)?.countryCode.orEmpty()
            Backend.ok(mapOf(
                "items" to departments.map { mapOf("code" to it.code, "name" to it.name) },
                "extInfo" to mapOf("customerTime" to "24/5", "contactUsTime" to "Mon-Fri 9:00-18:00"),
                "zendeskInfo" to mapOf("countryName" to country),
                "supervision" to (supervision[country] ?: "ASIC"),
                "whatsAppInfo" to mapOf("number" to whatsAppNumber),
                "hasVipCustomerService" to false
            ))
        }
        b.route("mo/customerService/getCustomerServiceDetail") {
            Backend.ok(mapOf("keyDetail" to channelKey, "systemType" to "android"))
        }
        b.route("mo/consult/quests") { c ->
            val copyTrading = c.param("stFaq") == "1"
            Backend.ok(questions.filter { it.copyTrading == copyTrading }.map { mapOf("id" to it.id, "quest" to it.quest) })
        }
        b.route("mo/consult/answer") { c ->
            val q = questions.firstOrNull { it.id == c.param("questId") }
                ?: return@route Backend.fail("404", "No such question")
            Backend.ok(mapOf("quest" to q.quest, "answer" to q.answer))
        }
        b.route("mo/consult/contactus") { c ->
            val country = userOrNull(c)?.countryCode.orEmpty()
            val contact = contacts[country] ?: contacts.getValue("")
            Backend.ok(listOf(mapOf("area" to contact.area, "email" to contact.email, "phonelist" to contact.phones)))
        }
    }

    /** The signed-in user, or null for a visitor (the help centre opens before login too). */
    private fun userOrNull(c: Backend.Call) = try { c.user() } catch (e: Backend.TokenExpired) { null }
}
