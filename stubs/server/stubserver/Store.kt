// Stand-in for the site's database (WordPress users, posts, comments; WooCommerce products, orders,
// customers; the plugin's plans, wallet and tickets): plain maps and lists, reseeded from seed.json.
package stubserver

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID

object Store {
    lateinit var base: String
    lateinit var site: J
    var users = mutableListOf<J>()
    var productCats = mutableListOf<J>()
    var productTags = mutableListOf<J>()
    var products = mutableListOf<J>()
    var articles = mutableListOf<J>()
    var postCats = mutableListOf<J>()
    var posts = mutableListOf<J>()
    var comments = mutableListOf<J>()
    var plans = mutableListOf<J>()
    var coupons = mutableListOf<J>()
    var gateways = mutableListOf<J>()
    var pages: J = mutableMapOf()
    var orders = mutableListOf<J>()
    var tickets = mutableListOf<J>()
    /** Wallet transactions: user, type (1 sale, 2 marketing, 5 checkout, 6 recharge, 7 deficit, 8 buy), amount, text... */
    var transactions = mutableListOf<J>()
    /** Bought plans: user, plan_id, start, end. */
    var subscriptions = mutableListOf<J>()
    val tokens = mutableMapOf<String, Int>()
    val refreshTokens = mutableMapOf<String, Int>()
    val codes = mutableMapOf<String, String>()
    val uploads = mutableMapOf<String, Pair<String, ByteArray>>()
    private var nextId = 1000

    fun newId() = ++nextId

    /**
     * Every collection is rebuilt from the seed here and held only in memory, so orders, tickets,
     * tokens, uploads and balance changes are lost on each reset or restart, unlike the database
     * this stands in for.
     */
    @Synchronized fun reset(baseUrl: String) {
        base = baseUrl
        val text = Store::class.java.getResourceAsStream("/stubserver/seed.json")!!.readBytes().toString(Charsets.UTF_8)
        val seed = Json.parse(text.replace("{BASE}", baseUrl)) as J
        site = obj(seed["site"])
        users = objs(seed["users"]).map(::withUserDefaults).toMutableList()
        productCats = objs(seed["product_categories"]).toMutableList()
        productTags = objs(seed["product_tags"]).toMutableList()
        products = objs(seed["products"]).toMutableList()
        products.forEach { p -> listOf("date", "date_on_sale_from", "date_on_sale_to").forEach { if (p[it] != null) p[it] = date(p[it]) } }
        articles = objs(seed["articles"]).toMutableList()
        postCats = objs(seed["post_categories"]).toMutableList()
        posts = objs(seed["posts"]).toMutableList()
        comments = objs(seed["comments"]).toMutableList()
        comments.forEach { it["date"] = date(it["date"]) }
        plans = objs(seed["plans"]).toMutableList()
        coupons = objs(seed["coupons"]).toMutableList()
        gateways = objs(seed["payment_gateways"]).toMutableList()
        pages = obj(seed["pages"])
        orders = mutableListOf(); tickets = mutableListOf(); transactions = mutableListOf(); subscriptions = mutableListOf()
        tokens.clear(); refreshTokens.clear(); codes.clear(); uploads.clear()
        nextId = 1000
    }

    private val addressKeys = listOf("first_name", "last_name", "company", "address_1", "address_2", "city", "state", "postcode", "country")

    fun emptyAddress(withContact: Boolean): J =
        (addressKeys + if (withContact) listOf("email", "phone") else emptyList()).associateWithTo(LinkedHashMap<String, Any?>()) { "" }

    fun withUserDefaults(u: J): J {
        for (k in listOf("fname", "lname", "email", "mobile", "bio", "avatar", "cover", "role", "state", "twitter", "telegram", "instagram", "youtube", "aparat"))
            if (u[k] == null) u[k] = ""
        u["date"] = date(u["date"] ?: "-0d")
        u["balance"] = long(u["balance"])
        u["bookmarks"] = list(u["bookmarks"])
        u["billing"] = emptyAddress(true).apply { putAll(obj(u["billing"])) }
        u["shipping"] = emptyAddress(false).apply { putAll(obj(u["shipping"])) }
        return u
    }

    // ---- lookups ----
    fun user(id: Int) = users.find { int(it["id"]) == id }
    fun product(id: Int) = products.find { int(it["id"]) == id }
    fun post(id: Int) = posts.find { int(it["id"]) == id }
    fun plan(id: Int) = plans.find { int(it["id"]) == id }
    fun order(id: Int) = orders.find { int(it["id"]) == id }
    fun displayName(u: J?): String = when {
        u == null -> ""
        "${u["fname"]}${u["lname"]}".isNotBlank() -> "${u["fname"]} ${u["lname"]}".trim()
        else -> str(u["login"])
    }
    fun avatar(u: J?): String = str(u?.get("avatar")).ifEmpty { base + "media/avatar-default.jpg" }

    /** The user of the plugin call's "Authorization: Bearer <token>", or 401. */
    fun auth(req: Req): J = authOrNull(req) ?: throw ApiError(401, "برای این کار ابتدا وارد حساب کاربری شوید", "jwt_auth_invalid_token")
    fun authOrNull(req: Req): J? {
        val h = req.header("authorization")
        if (!h.startsWith("Bearer ", ignoreCase = true)) return null
        return tokens[h.substring(7).trim()]?.let { user(it) }
    }
    fun issueToken(u: J): String = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = int(u["id"]) }

    // ---- categories ----
    /** Ids of a category and all its descendants. */
    fun catFamily(tree: List<J>, id: Int): Set<Int> {
        fun all(c: J): List<Int> = listOf(int(c["id"])) + objs(c["childs"]).flatMap { all(it) }
        fun find(l: List<J>): J? = l.firstNotNullOfOrNull { if (int(it["id"]) == id) it else find(objs(it["childs"])) }
        return find(tree)?.let { all(it).toSet() } ?: setOf(id)
    }
    fun catName(tree: List<J>, id: Int): String? =
        tree.firstNotNullOfOrNull { if (int(it["id"]) == id) str(it["name"]) else catName(objs(it["childs"]), id) }

    // ---- dates ----
    private val wcFmt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    fun now(): LocalDateTime = LocalDateTime.now().withNano(0)
    /** A seed date: "yyyy-MM-ddTHH:mm:ss", or "+Nd"/"-Nd" from now. Returns the WC format or null. */
    fun date(v: Any?): String? {
        val s = str(v)
        if (s.isEmpty()) return null
        Regex("([+-]\\d+)d").matchEntire(s)?.let { return wc(now().plusDays(it.groupValues[1].toLong())) }
        return wc(LocalDateTime.parse(s))
    }
    fun wc(t: LocalDateTime): String = t.format(wcFmt)
    fun parse(s: Any?): LocalDateTime = LocalDateTime.parse(str(s), wcFmt)
    fun unix(s: Any?): Long = parse(s).toEpochSecond(ZoneOffset.UTC)

    /** Gregorian to Jalali (Solar Hijri) date. */
    fun jalali(d: LocalDate): IntArray {
        val gdm = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
        val gy2 = if (d.monthValue > 2) d.year + 1 else d.year
        var days = 355666 + 365 * d.year + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + d.dayOfMonth + gdm[d.monthValue - 1]
        var jy = -1595 + 33 * (days / 12053); days %= 12053
        jy += 4 * (days / 1461); days %= 1461
        if (days > 365) { jy += (days - 1) / 365; days = (days - 1) % 365 }
        val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
        val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
        return intArrayOf(jy, jm, jd)
    }
    /** Jalali date "yyyy-MM-dd" (sep "-") or "yyyy/MM/dd" of a WC date. */
    fun jDate(wcDate: Any?, sep: String = "-"): String =
        jalali(parse(wcDate).toLocalDate()).let { "%04d$sep%02d$sep%02d".format(it[0], it[1], it[2]) }
    fun jTime(wcDate: Any?): String = str(wcDate).substringAfter("T")

    // ---- money, access, wallet ----
    /** The product's current price: the sale price while its sale dates hold, else the regular price. */
    fun onSale(p: J): Boolean {
        if (str(p["sale_price"]).isEmpty()) return false
        val n = now()
        val from = p["date_on_sale_from"]?.let { parse(date(it)) }
        val to = p["date_on_sale_to"]?.let { parse(date(it)) }
        return (from == null || !from.isAfter(n)) && (to == null || !to.isBefore(n))
    }
    fun price(p: J): Long = long(if (onSale(p)) p["sale_price"] else p["regular_price"])

    fun completedOrders(userId: Int) = orders.filter { int(it["customer_id"]) == userId && it["status"] == "completed" }
    fun purchased(userId: Int, productId: Int) =
        completedOrders(userId).any { o -> objs(o["line_items"]).any { int(it["product_id"]) == productId } }
    fun activePlans(userId: Int): List<J> {
        val n = now()
        return subscriptions.filter { int(it["user"]) == userId && parse(it["end"]).isAfter(n) }
    }
    fun member(userId: Int, productId: Int) =
        activePlans(userId).any { s -> list(plan(int(s["plan_id"]))?.get("products")).any { int(it) == productId } }

    val typeFa = mapOf(1 to "فروش", 2 to "بازاریابی", 5 to "تسویه حساب", 6 to "شارژ کیف پول", 7 to "کسری", 8 to "خرید")

    fun addTransaction(userId: Int, type: Int, amount: Long, text: String, track: String, status: String = "completed"): J {
        val t: J = linkedMapOf("id" to newId(), "user" to userId, "type" to type, "amount" to amount, "text" to text,
            "track" to track, "status" to status, "date" to wc(now()))
        transactions.add(t)
        return t
    }

    /**
     * Completes an order (free order with set_paid, or a paid charge from the payment page): a wallet
     * charge (meta _mlm_charge = 1) adds its total to the balance and a recharge transaction; bought
     * products add a buy transaction for the customer and a sale for the product's vendor.
     */
    fun completeOrder(o: J) {
        val t = wc(now())
        o["status"] = "completed"; o["date_paid"] = t; o["date_completed"] = t; o["date_modified"] = t
        o["transaction_id"] = if (long(o["total"]) > 0) "TX${o["id"]}${System.currentTimeMillis() % 100000}" else ""
        val userId = int(o["customer_id"])
        val u = user(userId)
        val charge = objs(o["meta_data"]).any { it["key"] == "_mlm_charge" && str(it["value"]) == "1" }
        if (charge) {
            if (u != null) {
                u["balance"] = long(u["balance"]) + long(o["total"])
                addTransaction(userId, 6, long(o["total"]), "شارژ کیف پول - سفارش ${o["id"]}", str(o["transaction_id"]))
            }
            return
        }
        for (li in objs(o["line_items"])) {
            val p = product(int(li["product_id"])) ?: continue
            p["total_sales"] = int(p["total_sales"]) + int(li["quantity"])
            if (u != null) addTransaction(userId, 8, long(li["total"]), "خرید ${p["name"]} - سفارش ${o["id"]}", str(o["id"]))
            val vendor = user(int(p["vendor"]))
            if (vendor != null && long(li["total"]) > 0) {
                vendor["balance"] = long(vendor["balance"]) + long(li["total"])
                addTransaction(int(vendor["id"]), 1, long(li["total"]), "فروش ${p["name"]} - سفارش ${o["id"]}", str(o["id"]))
            }
        }
    }

    /** One page of a list and the page count (at least 1). */
    fun <T> page(all: List<T>, page: Int, count: Int): Pair<List<T>, Int> {
        val size = if (count > 0) count else 10
        val pages = maxOf(1, (all.size + size - 1) / size)
        val from = (maxOf(page, 1) - 1) * size
        return (if (from >= all.size) emptyList() else all.subList(from, minOf(all.size, from + size))) to pages
    }
}
