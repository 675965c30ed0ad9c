// Stand-in for the site plugin's account calls (login with JWT-like tokens, register, token refresh,
// SMS reset code, profile, stats) and its ticket system.
package stubserver

import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import kotlin.random.Random

object Accounts {
    private fun ok(data: Any?) = jsonRes(200, linkedMapOf("status" to 200, "data" to data))
    private fun done(message: String) = jsonRes(200, linkedMapOf("status" to 200, "message" to message))
    private fun bad(message: String): Nothing = throw ApiError(400, message, "bad_request")
    private val mobileRe = Regex("09\\d{9}")
    private val emailRe = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

    fun login(req: Req): Res {
        val login = req.b("login").trim()
        val pass = req.b("pass")
        if (login.isEmpty() || pass.isEmpty()) bad("نام کاربری و رمز عبور را وارد کنید")
        val u = Store.users.find { it["pass"] != null && (str(it["login"]).equals(login, true) || it["mobile"] == login || str(it["email"]).equals(login, true)) }
        if (u == null || u["pass"] != pass) throw ApiError(401, "نام کاربری یا رمز عبور اشتباه است", "invalid_credentials")
        val refresh = UUID.randomUUID().toString().replace("-", "")
        Store.refreshTokens[refresh] = int(u["id"])
        return ok(linkedMapOf("access_token" to Store.issueToken(u), "refresh_token" to refresh, "user_id" to int(u["id"]),
            "display_name" to Store.displayName(u)))
    }

    fun register(req: Req): Res {
        val uname = req.b("uname").trim()
        val mobile = req.b("mobile").trim()
        val pass = req.b("pass")
        if (!Regex("[A-Za-z0-9_.@-]{3,}").matches(uname)) bad("نام کاربری باید حداقل ۳ حرف انگلیسی یا عدد باشد")
        if (!mobileRe.matches(mobile)) bad("شماره موبایل نامعتبر است")
        if (pass.length < 6) bad("رمز عبور باید حداقل ۶ کاراکتر باشد")
        if (Store.users.any { str(it["login"]).equals(uname, true) }) bad("این نام کاربری قبلا ثبت شده است")
        if (Store.users.any { it["mobile"] == mobile }) bad("این شماره موبایل قبلا ثبت شده است")
        val u = Store.withUserDefaults(linkedMapOf("id" to Store.newId(), "login" to uname, "pass" to pass, "mobile" to mobile, "role" to "customer"))
        Store.users.add(u)
        return jsonRes(200, linkedMapOf("status" to 200, "message" to "ثبت نام انجام شد، وارد شوید", "data" to mapOf("user_id" to u["id"])))
    }

    fun refresh(req: Req): Res {
        val uid = Store.refreshTokens[req.b("token")] ?: throw ApiError(401, "توکن نامعتبر است، دوباره وارد شوید", "jwt_auth_invalid_token")
        return ok(linkedMapOf("access_token" to Store.issueToken(Store.user(uid)!!)))
    }

    fun sendCode(req: Req): Res {
        val mobile = req.b("mobile").trim()
        if (!mobileRe.matches(mobile)) bad("شماره موبایل نامعتبر است")
        Store.users.find { it["mobile"] == mobile && it["pass"] != null } ?: bad("کاربری با این شماره موبایل یافت نشد")
        val code = (10000 + Random.nextInt(90000)).toString()
        Store.codes[mobile] = code
        println("stub server: reset code for $mobile is $code")
        return ok(linkedMapOf("code_sent" to true))
    }

    fun resetPassword(req: Req): Res {
        val mobile = req.b("mobile").trim()
        val code = req.b("code").trim()
        val pass = req.b("pass")
        val u = Store.users.find { it["mobile"] == mobile && it["pass"] != null } ?: bad("کاربری با این شماره موبایل یافت نشد")
        if (code.isEmpty() || Store.codes[mobile] != code) bad("کد تایید اشتباه است")
        if (pass.length < 6) bad("رمز عبور باید حداقل ۶ کاراکتر باشد")
        u["pass"] = pass
        Store.codes.remove(mobile)
        return done("رمز عبور تغییر کرد")
    }

    private val profileKeys = listOf("fname", "lname", "email", "mobile", "bio", "avatar", "cover", "state", "twitter", "aparat", "telegram", "instagram", "youtube")

    fun profile(u: J): J = linkedMapOf<String, Any?>("id" to int(u["id"]), "login" to u["login"], "role" to u["role"],
        "display_name" to Store.displayName(u)).apply { profileKeys.forEach { put(it, str(u[it])) } }

    fun saveProfile(req: Req): Res {
        val u = Store.auth(req)
        val email = req.b("email").trim()
        val mobile = req.b("mobile").trim()
        if (email.isNotEmpty() && !emailRe.matches(email)) bad("ایمیل نامعتبر است")
        if (email.isNotEmpty() && Store.users.any { it !== u && str(it["email"]).equals(email, true) }) bad("این ایمیل متعلق به کاربر دیگری است")
        if (mobile.isNotEmpty() && !mobileRe.matches(mobile)) bad("شماره موبایل نامعتبر است")
        if (mobile.isNotEmpty() && Store.users.any { it !== u && it["mobile"] == mobile }) bad("این شماره موبایل متعلق به کاربر دیگری است")
        for (k in profileKeys) if (req.json.containsKey(k)) u[k] = req.b(k).trim()
        return done("پروفایل ذخیره شد")
    }

    fun stats(req: Req): Res {
        val u = Store.auth(req)
        val uid = int(u["id"])
        val mine = Store.transactions.filter { int(it["user"]) == uid }
        fun sum(vararg types: Int) = mine.filter { int(it["type"]) in types }.sumOf { long(it["amount"]) }.toDouble()
        val today = LocalDate.now()
        val chart = (6 downTo 0).map { back ->
            val day = today.minusDays(back.toLong())
            val ofDay = mine.filter { Store.parse(it["date"]).toLocalDate() == day }
            linkedMapOf("in" to ofDay.filter { int(it["type"]) in listOf(1, 2, 6) }.sumOf { long(it["amount"]) },
                "out" to ofDay.filter { int(it["type"]) in listOf(5, 7, 8) }.sumOf { long(it["amount"]) },
                "time" to day.atStartOfDay().toEpochSecond(ZoneOffset.UTC))
        }
        val filled = listOf("fname", "lname", "email", "mobile", "bio", "avatar").count { str(u[it]).isNotEmpty() }
        val myProducts = Store.products.filter { int(it["vendor"]) == uid }.map { int(it["id"]) }.toSet()
        val sales = Store.orders.filter { it["status"] == "completed" }.sumOf { o -> objs(o["line_items"]).count { int(it["product_id"]) in myProducts } }
        return ok(linkedMapOf("balance" to long(u["balance"]), "last_withdrawal" to (mine.lastOrNull { int(it["type"]) == 5 }?.let { long(it["amount"]) } ?: 0L),
            "total_income" to sum(1, 2), "total_withdrawal" to sum(5),
            "posts_cnt" to Store.posts.count { int(it["author"]) == uid }.toString(), "products_cnt" to myProducts.size.toString(),
            "subsets_cnt" to Store.users.count { int(it["referrer"]) == uid }.toString(), "sales_cnt" to sales,
            "profile_fill" to filled * 100 / 6, "chart_data" to chart))
    }
}

object Tickets {
    private val statusFa = mapOf("1" to "در انتظار پاسخ", "2" to "پاسخ داده شده", "3" to "در حال بررسی", "4" to "بسته شده")
    private fun ok(data: Any?) = jsonRes(200, linkedMapOf("status" to 200, "data" to data))
    private fun bad(message: String): Nothing = throw ApiError(400, message, "bad_request")

    private fun mine(u: J) = Store.tickets.filter { int(it["sender"]) == int(u["id"]) || int(it["recipient"]) == int(u["id"]) }
    private fun ticket(u: J, id: Int) = mine(u).find { int(it["id"]) == id } ?: throw ApiError(404, "تیکت یافت نشد", "not_found")
    private fun name(id: Any?) = Store.displayName(Store.user(int(id)))

    fun list(req: Req): Res {
        val u = Store.auth(req)
        val all = mine(u).sortedByDescending { str(it["updated"]) }
        val (items, pages) = Store.page(all, req.q("paged").toIntOrNull() ?: 1, req.b("count").toIntOrNull() ?: 20)
        return jsonRes(200, linkedMapOf("status" to 200, "crypt_data" to linkedMapOf("items" to items.map {
            linkedMapOf("id" to str(it["id"]), "reciver" to name(it["recipient"]), "sender" to name(it["sender"]), "title" to it["title"],
                "status" to it["status"], "status_fa" to statusFa[it["status"]], "local_date" to Store.jDate(it["date"], "/") + " " + Store.jTime(it["date"]))
        }, "all_pages" to pages.toString())))
    }

    fun details(req: Req): Res {
        val t = ticket(Store.auth(req), req.bi("ticket_id"))
        fun local(d: Any?) = Store.jDate(d, "/") + " " + Store.jTime(d)
        return ok(linkedMapOf("id" to str(t["id"]), "status" to t["status"], "status_fa" to statusFa[t["status"]],
            "reciver" to name(t["recipient"]), "sender" to name(t["sender"]), "title" to t["title"],
            "post_id" to int(t["post_id"]), "post_title" to (Store.product(int(t["post_id"]))?.get("name") ?: ""),
            "unit" to t["unit"], "content" to t["content"], "local_date" to local(t["date"]),
            "replies" to objs(t["replies"]).map { linkedMapOf("id" to str(it["id"]), "sender" to name(it["sender"]), "content" to it["content"], "local_date" to local(it["date"])) }))
    }

    fun create(req: Req): Res {
        val u = Store.auth(req)
        val recipient = req.bi("recipient").let { if (it == 0) 1 else it }   // "0" = the site's support (admin)
        if (Store.user(recipient) == null || recipient == int(u["id"])) bad("گیرنده نامعتبر است")
        val postId = req.bi("post_id")
        if (postId != 0 && Store.product(postId) == null) bad("محصول نامعتبر است")
        if (req.b("title").isBlank()) bad("عنوان تیکت را وارد کنید")
        if (req.b("content").isBlank()) bad("متن تیکت را وارد کنید")
        val now = Store.wc(Store.now())
        Store.tickets.add(linkedMapOf("id" to Store.newId(), "sender" to int(u["id"]), "recipient" to recipient, "subject" to req.b("subject"),
            "title" to req.b("title").trim(), "content" to req.b("content"), "unit" to req.b("unit"), "post_id" to postId, "status" to "1",
            "date" to now, "updated" to now, "replies" to mutableListOf<Any?>()))
        return jsonRes(200, linkedMapOf("status" to 200, "message" to "تیکت ارسال شد"))
    }

    fun reply(req: Req): Res {
        val u = Store.auth(req)
        val t = ticket(u, req.bi("parent"))
        if (t["status"] == "4") bad("این تیکت بسته شده است")
        if (req.b("content").isBlank()) bad("متن پاسخ را وارد کنید")
        val now = Store.wc(Store.now())
        list(t["replies"]).add(linkedMapOf("id" to Store.newId(), "sender" to int(u["id"]), "content" to req.b("content"), "date" to now))
        t["status"] = if (int(t["sender"]) == int(u["id"])) "1" else "2"
        t["updated"] = now
        return jsonRes(200, linkedMapOf("status" to 200, "message" to "پاسخ ثبت شد"))
    }

    /** Placeholder first, then the site's support, then the vendor of each product the user bought. */
    fun contacts(req: Req): Res {
        val u = Store.auth(req)
        val bought = Store.completedOrders(int(u["id"])).flatMap { o -> objs(o["line_items"]).map { int(it["product_id"]) } }.distinct()
        val out = mutableListOf<Any?>(linkedMapOf("title" to "انتخاب کنید", "vendor" to "0", "post_id" to null),
            linkedMapOf("title" to "پشتیبانی سایت", "vendor" to "1", "post_id" to null))
        bought.mapNotNull { Store.product(it) }.forEach { out.add(linkedMapOf("title" to it["name"], "vendor" to str(it["vendor"]), "post_id" to int(it["id"]))) }
        return ok(out)
    }
}
