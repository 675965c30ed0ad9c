// Stand-in for the site's "mlm-api" WordPress plugin (BASE_URL + "wp-json/mlm-api/v1/"): accounts,
// profile, categories, posts, comments, bookmarks, ratings, plans, tickets and wallet. Every call is
// a POST answered {"status": 200, "data": ...}; errors are 4xx with {"message": ...}.
package stubserver

/**
 * Routes each POST by the path after the mlm-api prefix. Accounts, uploads, plans, tickets and the
 * wallet go to Accounts, Media, Plans and Tickets, and the rest is answered here from Store.
 * Successes are built by ok (data) or done (message), and failures are thrown as ApiError. A
 * non-POST request gets 404 with code rest_no_route, while an unknown path gets the same message
 * with code not_found.
 */
object Plugin {
    private fun ok(data: Any?) = jsonRes(200, linkedMapOf("status" to 200, "data" to data))
    private fun done(message: String) = jsonRes(200, linkedMapOf("status" to 200, "message" to message))
    private fun bad(message: String): Nothing = throw ApiError(400, message, "bad_request")
    private fun missing(message: String): Nothing = throw ApiError(404, message, "not_found")

    fun handle(req: Req, path: String): Res {
        if (req.method != "POST") throw ApiError(404, "No route was found matching the URL and request method.", "rest_no_route")
        return when (path) {
            "get/info" -> siteInfo()
            "category/get" -> categories(req)
            "user/login" -> Accounts.login(req)
            "user/register" -> Accounts.register(req)
            "token/refresh" -> Accounts.refresh(req)
            "password/code" -> Accounts.sendCode(req)
            "password/reset" -> Accounts.resetPassword(req)
            "user/profile/get" -> ok(Accounts.profile(Store.auth(req)))
            "user/profile/save" -> Accounts.saveProfile(req)
            "user/stats" -> Accounts.stats(req)
            "upload/file" -> Media.upload(req)
            "posts/search" -> searchPosts(req)
            "posts/details" -> postDetails(req)
            "posts/author" -> author(req)
            "posts/articles" -> articles(req)
            "posts/rate" -> rate(req)
            "comments/get" -> comments(req)
            "comments/new" -> newComment(req)
            "user/access" -> access(req)
            "bookmark/add", "bookmark/remove" -> bookmark(req, path == "bookmark/add")
            "bookmark/search" -> bookmarks(req)
            "get/plans" -> Plans.plans(req)
            "subscribe/plans" -> Plans.plansList(req)
            "subscribe/list" -> Plans.planProducts(req)
            "subscribe/new" -> Plans.buy(req)
            "subscribe/history" -> Plans.history(req)
            "tickets/search" -> Tickets.list(req)
            "tickets/details" -> Tickets.details(req)
            "tickets/new" -> Tickets.create(req)
            "tickets/reply" -> Tickets.reply(req)
            "tickets/contacts" -> Tickets.contacts(req)
            "wallet/transactions" -> Plans.transactions(req)
            "wallet/withdrawal" -> Plans.withdrawal(req)
            else -> missing("No route was found matching the URL and request method.")
        }
    }

    private fun siteInfo(): Res {
        val s = Store
        val sales = s.products.sumOf { int(it["total_sales"]) }   // completed orders add to total_sales
        val stats = linkedMapOf<String, Any?>("users_cnt" to s.users.size, "products_cnt" to s.products.size.toString(),
            "sales_cnt" to sales.toString(), "posts_cnt" to s.posts.size.toString(), "comments_cnt" to s.comments.size.toString(),
            "tickets_cnt" to s.tickets.size.toString())
        return ok(linkedMapOf("slides" to s.site["slides"], "app_color" to s.site["app_color"], "stats" to stats))
    }

    /** Category tree with counts: products (direct) or posts (direct) per category. */
    private fun categories(req: Req): Res {
        val product = req.b("type") == "product_category"
        val tree = if (product) Store.productCats else Store.postCats
        fun count(id: Int) = if (product) Store.products.count { p -> list(p["categories"]).any { int(it) == id } }
            else Store.posts.count { p -> list(p["categories"]).any { int(it) == id } }
        fun node(c: J): J = linkedMapOf("id" to int(c["id"]), "name" to c["name"], "slug" to str(c["slug"]),
            "description" to str(c["description"]), "count" to count(int(c["id"])), "childs" to objs(c["childs"]).map(::node))
        val id = req.b("id")
        if (req.b("type") !in listOf("product_category", "category")) bad("نوع دسته بندی نامعتبر است")
        val roots = if (id.isEmpty() || id == "0") tree else {
            fun find(l: List<J>): J? = l.firstNotNullOfOrNull { if (str(it["id"]) == id) it else find(objs(it["childs"])) }
            objs((find(tree) ?: missing("دسته بندی یافت نشد"))["childs"])
        }
        return ok(roots.map(::node))
    }

    // ---- posts ----
    private fun postItem(p: J): J = linkedMapOf("id" to int(p["id"]), "title" to p["title"], "image" to p["image"],
        "views" to int(p["views"]), "date" to Store.jDate(p["date"]), "time" to Store.jTime(p["date"]),
        "author_name" to Store.displayName(Store.user(int(p["author"]))))

    private fun searchPosts(req: Req): Res {
        var all = Store.posts.sortedByDescending { str(it["date"]) }
        val cat = req.b("category")
        if (cat.isNotEmpty()) {
            val id = cat.toIntOrNull() ?: -1
            val family = Store.catFamily(Store.postCats, id)
            all = all.filter { p -> list(p["categories"]).any { int(it) in family } }
        }
        val keyword = req.b("keyword").trim()
        if (keyword.isNotEmpty()) all = all.filter { str(it["title"]).contains(keyword, true) || str(it["content"]).contains(keyword, true) }
        val userId = req.b("user_id")
        if (userId.isNotEmpty()) all = all.filter { str(it["author"]) == userId }
        val (items, pages) = Store.page(all, req.q("paged").toIntOrNull() ?: 1, req.b("count").toIntOrNull() ?: 10)
        return ok(linkedMapOf("items" to items.map(::postItem), "all_pages" to pages))
    }

    private fun postDetails(req: Req): Res {
        val p = Store.post(req.bi("post_id")) ?: missing("مطلب یافت نشد")
        p["views"] = int(p["views"]) + 1
        return ok(postItem(p) + mapOf("url" to "${Store.base}?p=${p["id"]}", "description" to p["content"],
            "category" to list(p["categories"]).map { mapOf("id" to int(it), "name" to Store.catName(Store.postCats, int(it))) }))
    }

    private fun author(req: Req): Res {
        val id = req.bi("post_id")
        val authorId = Store.product(id)?.get("vendor") ?: Store.post(id)?.get("author") ?: missing("مطلب یافت نشد")
        val u = Store.user(int(authorId))
        return ok(linkedMapOf("author_id" to int(authorId), "author_name" to Store.displayName(u), "author_avatar" to Store.avatar(u)))
    }

    private fun articles(req: Req): Res {
        val p = Store.product(req.bi("post_id")) ?: missing("محصول یافت نشد")
        val u = Store.auth(req)
        val uid = int(u["id"])
        if (!Store.purchased(uid, int(p["id"])) && !Store.member(uid, int(p["id"])) && int(p["vendor"]) != uid)
            throw ApiError(401, "برای مشاهده جلسات، ابتدا این دوره را خریداری کنید", "no_access")
        val items = Store.articles.filter { int(it["product_id"]) == int(p["id"]) }.mapIndexed { i, a ->
            linkedMapOf("id" to int(p["id"]) * 100 + i + 1, "title" to a["title"], "text" to a["text"], "image" to a["image"],
                "childs" to objs(a["lessons"]).mapIndexed { j, l ->
                    linkedMapOf("id" to (int(p["id"]) * 100 + i + 1) * 100 + j + 1, "title" to l["title"], "text" to l["text"],
                        "content" to l["content"], "access" to true)
                })
        }
        return ok(linkedMapOf("items" to items))
    }

    // ---- ratings, access, bookmarks ----
    private fun rate(req: Req): Res {
        val u = Store.auth(req)
        val p = Store.product(req.bi("post_id")) ?: missing("محصول یافت نشد")
        val rate = (req.json["rate"] as? Number)?.toDouble() ?: req.b("rate").toDoubleOrNull() ?: 0.0
        if (rate < 1 || rate > 5) bad("امتیاز باید بین ۱ تا ۵ باشد")
        val meta = obj(p["meta"]).also { p["meta"] = it }
        val ratings = obj(meta["mlm_ratings"]).also { meta["mlm_ratings"] = it }
        ratings[str(u["id"])] = if (rate % 1.0 == 0.0) rate.toLong() else rate
        return done("امتیاز شما ثبت شد")
    }

    private fun access(req: Req): Res {
        val uid = int(Store.auth(req)["id"])
        val pid = req.bi("post_id")
        Store.product(pid) ?: missing("محصول یافت نشد")
        val purchased = Store.purchased(uid, pid)
        val member = Store.member(uid, pid)
        return ok(linkedMapOf("access" to (purchased || member), "purchased" to purchased, "member" to member))
    }

    private fun bookmark(req: Req, add: Boolean): Res {
        val u = Store.auth(req)
        val pid = req.bi("post_id").takeIf { it != 0 } ?: req.bi("product_id")
        Store.product(pid) ?: missing("محصول یافت نشد")
        val marks = list(u["bookmarks"])
        val has = marks.any { int(it) == pid }
        if (add) { if (has) bad("این محصول قبلا نشان شده است"); marks.add(pid) }
        else { if (!has) bad("این محصول در نشان شده ها نیست"); marks.removeAll { int(it) == pid } }
        return done(if (add) "به نشان شده ها اضافه شد" else "از نشان شده ها حذف شد")
    }

    private fun bookmarks(req: Req): Res {
        val u = Store.auth(req)
        val items = list(u["bookmarks"]).mapNotNull { Store.product(int(it)) }.map { p ->
            linkedMapOf("post_id" to int(p["id"]), "title" to p["name"], "price" to Store.price(p).toString(),
                "image" to list(p["images"]).firstOrNull())
        }
        return ok(linkedMapOf("products" to items))
    }

    // ---- comments (of posts and products alike) ----
    private fun commentItem(c: J): J {
        val u = c["user"]?.let { Store.user(int(it)) }
        val target = Store.product(int(c["post_id"])) ?: Store.post(int(c["post_id"]))
        val authorId = int(target?.get("vendor") ?: target?.get("author"))
        val label = when {
            u != null && int(u["id"]) == authorId -> listOf(if (target?.get("vendor") != null) "فروشنده" else "نویسنده")
            u != null && Store.purchased(int(u["id"]), int(c["post_id"])) -> listOf("خریدار")
            u != null && u["role"] == "administrator" -> listOf("مدیر")
            else -> emptyList()
        }
        return linkedMapOf("id" to str(c["id"]), "parent" to str(c["parent"] ?: 0),
            "name" to (if (u != null) Store.displayName(u) else c["name"]), "comment" to c["comment"],
            "avatar" to if (u != null) Store.avatar(u) else Store.base + "media/avatar-default.jpg",
            "date" to Store.jDate(c["date"]), "time" to Store.jTime(c["date"]), "label" to label)
    }

    private fun comments(req: Req): Res {
        val id = req.bi("post_id").takeIf { it != 0 } ?: req.bi("product_id")
        if (Store.product(id) == null && Store.post(id) == null) missing("مطلب یافت نشد")
        val all = Store.comments.filter { int(it["post_id"]) == id }
        val out = mutableListOf<J>()
        fun thread(parent: Int) = all.filter { int(it["parent"]) == parent }.sortedBy { str(it["date"]) }
        fun walk(parent: Int) { for (c in thread(parent)) { out.add(commentItem(c)); walk(int(c["id"])) } }
        walk(0)
        return ok(linkedMapOf("items" to out))
    }

    private fun newComment(req: Req): Res {
        val id = listOf("productId", "product_id", "post_id").map { req.bi(it) }.firstOrNull { it != 0 } ?: 0
        if (Store.product(id) == null && Store.post(id) == null) missing("مطلب یافت نشد")
        val u = Store.authOrNull(req)
        val name = req.b("full_name").trim().ifEmpty { Store.displayName(u) }
        val email = req.b("email").trim().ifEmpty { str(u?.get("email")) }
        val text = listOf("review", "comment").map { req.b(it).trim() }.firstOrNull { it.isNotEmpty() } ?: ""
        if (name.isEmpty() || email.isEmpty()) bad("نام و ایمیل را وارد کنید")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) bad("ایمیل نامعتبر است")
        if (text.isEmpty()) bad("متن دیدگاه را وارد کنید")
        val parent = req.bi("parent")
        if (parent != 0 && Store.comments.none { int(it["id"]) == parent && int(it["post_id"]) == id }) bad("دیدگاه والد یافت نشد")
        val owner = u ?: Store.users.find { str(it["email"]).equals(email, true) && it["pass"] != null }
        val c: J = linkedMapOf("id" to Store.newId(), "post_id" to id, "parent" to parent, "name" to name, "email" to email,
            "comment" to text, "date" to Store.wc(Store.now()))
        if (owner != null) c["user"] = int(owner["id"])
        Store.comments.add(c)
        return ok(linkedMapOf("id" to int(c["id"]), "title" to (Store.product(id)?.get("name") ?: Store.post(id)?.get("title"))))
    }
}
