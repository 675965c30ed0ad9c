// Stand-in for the site plugin's membership plans (bought with the wallet balance) and its wallet
// (transactions by type, withdrawal requests).
package stubserver

import java.time.LocalDateTime

/**
 * Answers the plan and wallet routes from the in-memory Store. The plan listings read Store.plans
 * and the caller's active subscriptions. Buy and withdrawal first check the caller's balance, then
 * subtract from it directly on the user map, and record the charge through Store.addTransaction. A
 * bought plan starts at the latest end of a running subscription to the same plan, if there is
 * one. The paged lists go through Store.page for their items and all_pages.
 */
object Plans {
    private fun ok(data: Any?) = jsonRes(200, linkedMapOf("status" to 200, "data" to data))
    private fun bad(message: String): Nothing = throw ApiError(400, message, "bad_request")
    private const val TOMAN = "&nbsp;&#x062A;&#x0648;&#x0645;&#x0627;&#x0646;"

    private fun active(u: J?) = if (u == null) emptyList() else Store.activePlans(int(u["id"])).map { int(it["plan_id"]) }.distinct()

    /** get/plans: the plans (price a number) and the ids of the user's active plans. */
    fun plans(req: Req): Res {
        val u = Store.authOrNull(req)
        return ok(linkedMapOf("plans" to Store.plans.map {
            linkedMapOf("id" to int(it["id"]), "name" to it["name"], "text" to it["text"], "price" to long(it["price"]),
                "time" to int(it["time"]), "count" to list(it["products"]).size)
        }, "active_plans" to active(u)))
    }

    /** subscribe/plans: the plans with a formatted price and whether the user holds each. */
    fun plansList(req: Req): Res {
        val act = active(Store.authOrNull(req))
        return ok(linkedMapOf("plans" to Store.plans.map {
            linkedMapOf("id" to int(it["id"]), "name" to it["name"], "text" to it["text"], "price" to String.format(java.util.Locale.US, "%,d", long(it["price"])) + TOMAN,
                "time" to int(it["time"]), "active" to (int(it["id"]) in act))
        }))
    }

    fun planProducts(req: Req): Res {
        val plan = Store.plan(req.bi("plan_id")) ?: throw ApiError(404, "اشتراک یافت نشد", "not_found")
        val all = list(plan["products"]).mapNotNull { Store.product(int(it)) }
        val (items, pages) = Store.page(all, req.bi("paged"), req.bi("count"))
        return ok(linkedMapOf("items" to items.map {
            linkedMapOf("id" to int(it["id"]), "title" to it["name"], "image" to list(it["images"]).firstOrNull())
        }, "all_pages" to pages))
    }

    /** subscribe/new: charges the wallet; a running plan of the same kind is extended. */
    fun buy(req: Req): Res {
        val u = Store.auth(req)
        val plan = Store.plan(req.bi("plan_id")) ?: throw ApiError(404, "اشتراک یافت نشد", "not_found")
        val price = long(plan["price"])
        if (long(u["balance"]) < price) bad("موجودی کیف پول شما برای خرید این اشتراک کافی نیست")
        u["balance"] = long(u["balance"]) - price
        val uid = int(u["id"])
        val running = Store.activePlans(uid).filter { int(it["plan_id"]) == int(plan["id"]) }.maxOfOrNull { Store.parse(it["end"]) }
        val start = maxOf(running ?: Store.now(), Store.now())
        val id = Store.newId()
        Store.subscriptions.add(linkedMapOf("id" to id, "user" to uid, "plan_id" to int(plan["id"]), "bought" to Store.wc(Store.now()),
            "start" to Store.wc(start), "end" to Store.wc(start.plusDays(long(plan["time"])))))
        Store.addTransaction(uid, 8, price, "خرید ${plan["name"]}", "P$id")
        return jsonRes(200, linkedMapOf("status" to 200, "message" to "اشتراک ${plan["name"]} فعال شد"))
    }

    fun history(req: Req): Res {
        val uid = int(Store.auth(req)["id"])
        val all = Store.subscriptions.filter { int(it["user"]) == uid }.sortedByDescending { str(it["bought"]) }
        val (items, pages) = Store.page(all, req.bi("paged"), req.bi("count"))
        val now = Store.now()
        return ok(linkedMapOf("items" to items.map { s ->
            val plan = Store.plan(int(s["plan_id"]))
            val state = when { Store.parse(s["start"]).isAfter(now) -> "رزرو" ; Store.parse(s["end"]).isAfter(now) -> "فعال"; else -> "منقضی شده" }
            linkedMapOf("id" to int(s["id"]), "date" to Store.jDate(s["bought"], "/"), "end_date" to Store.jDate(s["end"], "/"),
                "status_fa" to state, "plan_data" to linkedMapOf("id" to int(s["plan_id"]), "name" to plan?.get("name")))
        }, "all_pages" to pages))
    }

    fun transactions(req: Req): Res {
        val uid = int(Store.auth(req)["id"])
        val type = req.bi("type")
        val all = Store.transactions.filter { int(it["user"]) == uid && (type == 0 || int(it["type"]) == type) }.reversed()
        val (items, pages) = Store.page(all, req.bi("paged"), req.bi("count"))
        val statusFa = mapOf("completed" to "انجام شده", "pending" to "در انتظار بررسی")
        return ok(linkedMapOf("items" to items.map {
            linkedMapOf("id" to int(it["id"]), "text" to it["text"], "status" to (statusFa[it["status"]] ?: it["status"]),
                "type" to int(it["type"]), "type_fa" to Store.typeFa[int(it["type"])], "amount" to long(it["amount"]).toString(),
                "track" to it["track"], "date" to Store.jDate(it["date"]), "time" to Store.jTime(it["date"]))
        }, "all_pages" to pages))
    }

    /** wallet/withdrawal: a checkout request; the amount leaves the balance at once and waits for review. */
    fun withdrawal(req: Req): Res {
        val u = Store.auth(req)
        val amount = req.b("amount").trim()
        if (!Regex("\\d+").matches(amount) || amount.toLong() <= 0) bad("مبلغ نامعتبر است")
        if (amount.toLong() > long(u["balance"])) bad("مبلغ درخواستی بیشتر از موجودی شماست")
        if (!Regex("\\d{16}").matches(req.b("card_number").trim())) bad("شماره کارت باید ۱۶ رقم باشد")
        if (!Regex("(IR)?\\d{24}").matches(req.b("sheba_number").trim().uppercase())) bad("شماره شبا باید ۲۴ رقم باشد")
        if (req.b("holder_name").isBlank()) bad("نام صاحب حساب را وارد کنید")
        u["balance"] = long(u["balance"]) - amount.toLong()
        Store.addTransaction(int(u["id"]), 5, amount.toLong(), "درخواست تسویه به کارت ${req.b("card_number").takeLast(4)}",
            "W${LocalDateTime.now().toLocalDate().toString().replace("-", "")}${Store.newId()}", "pending")
        return jsonRes(200, linkedMapOf("status" to 200, "message" to "درخواست تسویه ثبت شد"))
    }
}
