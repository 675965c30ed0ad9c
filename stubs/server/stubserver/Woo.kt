// Stand-in for the WooCommerce REST API v3 (BASE_URL + "wp-json/wc/v3/"): products, reviews, orders,
// payment gateways, customers and customer downloads, with consumer-key auth (OAuth1 or Basic).
package stubserver

import java.util.Base64
import java.util.UUID

object Woo {
    private fun bad(message: String, code: String = "woocommerce_rest_invalid_param"): Nothing = throw ApiError(400, message, code)
    private fun notFound(code: String): Nothing = throw ApiError(404, "Invalid ID.", code)
    private fun listRes(all: List<Any?>, page: Int, perPage: Int): Res {
        if (perPage > 100) bad("per_page must be between 1 (inclusive) and 100 (inclusive)")
        // A per_page of zero or below falls back to 10 items per page here. WooCommerce instead
        // rejects it with a 400 error, because per_page must be at least 1.
        val (items, pages) = Store.page(all, page, if (perPage > 0) perPage else 10)
        return jsonRes(200, items, mapOf("X-WP-Total" to all.size.toString(), "X-WP-TotalPages" to pages.toString()))
    }

    fun handle(req: Req, path: String): Res {
        checkKey(req)
        val seg = path.split("/")
        val id = seg.getOrNull(1)?.toIntOrNull()
        return when {
            req.method == "GET" && path == "products" -> products(req)
            req.method == "GET" && path == "products/reviews" -> reviews(req)
            req.method == "GET" && seg[0] == "products" && seg.size == 2 && id != null ->
                jsonRes(200, product(Store.product(id) ?: notFound("woocommerce_rest_product_invalid_id")))
            req.method == "GET" && path == "payment_gateways" ->
                jsonRes(200, Store.gateways.mapIndexed { i, g -> LinkedHashMap(g).apply { put("order", i); put("settings", emptyMap<String, Any>()) } })
            req.method == "GET" && path == "orders" -> orders(req)
            req.method == "POST" && path == "orders" -> jsonRes(201, Orders.create(req))
            seg[0] == "orders" && seg.size == 2 && id != null -> {
                val o = Store.order(id) ?: notFound("woocommerce_rest_shop_order_invalid_id")
                when (req.method) {
                    "GET" -> jsonRes(200, o)
                    "PUT", "POST" -> jsonRes(200, Orders.update(o, req.json))
                    else -> throw ApiError(404, "No route was found matching the URL and request method.", "rest_no_route")
                }
            }
            seg[0] == "customers" && id != null -> {
                val u = Store.user(id) ?: throw ApiError(404, "Invalid resource ID.", "woocommerce_rest_invalid_id")
                when {
                    seg.size == 3 && seg[2] == "downloads" && req.method == "GET" -> jsonRes(200, downloads(u))
                    seg.size == 2 && req.method == "GET" -> jsonRes(200, customer(u))
                    seg.size == 2 && req.method in listOf("PUT", "POST") -> jsonRes(200, updateCustomer(u, req.json))
                    else -> throw ApiError(404, "No route was found matching the URL and request method.", "rest_no_route")
                }
            }
            else -> throw ApiError(404, "No route was found matching the URL and request method.", "rest_no_route")
        }
    }

    /** The consumer key (and secret, where sent) must match ixsanex.consumer_key / ixsanex.consumer_secret. */
    private fun checkKey(req: Req) {
        val key = System.getProperty("ixsanex.consumer_key", "ck_ixsanex")
        val secret = System.getProperty("ixsanex.consumer_secret", "cs_ixsanex")
        val h = req.header("authorization")
        val good = when {
            // For OAuth, both this header form and the query form below compare only the consumer
            // key. No signature, nonce or timestamp is checked, unlike WooCommerce, which verifies
            // the OAuth 1.0a signature.
            h.startsWith("OAuth ", true) -> Regex("oauth_consumer_key=\"([^\"]*)\"").find(h)?.groupValues?.get(1)
                ?.let { java.net.URLDecoder.decode(it, "UTF-8") } == key
            h.startsWith("Basic ", true) -> String(Base64.getDecoder().decode(h.substring(6).trim())) == "$key:$secret"
            req.query.containsKey("consumer_key") -> req.q("consumer_key") == key && req.q("consumer_secret") == secret
            req.query.containsKey("oauth_consumer_key") -> req.q("oauth_consumer_key") == key
            else -> false
        }
        if (!good) throw ApiError(401, "Sorry, you cannot list resources.", "woocommerce_rest_cannot_view")
    }

    // ---- products ----
    fun product(p: J): J {
        val id = int(p["id"])
        val meta = obj(p["meta"])
        val ratings = obj(meta["mlm_ratings"]).values.map { (it as Number).toDouble() }
        val onSale = Store.onSale(p)
        val price = Store.price(p).toString()
        val cats = list(p["categories"]).map { linkedMapOf("id" to int(it), "name" to Store.catName(Store.productCats, int(it)), "slug" to catSlug(int(it))) }
        val link = "${Store.base}wp-json/wc/v3/products/$id"
        // Several fields are fixed for every product: type, sku, featured, stock management,
        // backorders, attributes, variations, upsells and download limit and expiry. WooCommerce
        // reports each product's own settings for these.
        return linkedMapOf("id" to id, "name" to p["name"], "slug" to p["slug"], "permalink" to "${Store.base}product/${p["slug"]}/",
            "date_created" to p["date"], "date_created_gmt" to p["date"], "date_modified" to p["date"], "date_modified_gmt" to p["date"],
            "type" to "simple", "status" to (p["status"] ?: "publish"), "featured" to false, "catalog_visibility" to "visible",
            "description" to p["description"], "short_description" to str(p["short_description"]), "sku" to "",
            "price" to price, "regular_price" to str(p["regular_price"]), "sale_price" to (if (onSale) str(p["sale_price"]) else ""),
            "date_on_sale_from" to null, "date_on_sale_from_gmt" to null,
            "date_on_sale_to" to (if (onSale) Store.date(p["date_on_sale_to"]) else null), "date_on_sale_to_gmt" to (if (onSale) Store.date(p["date_on_sale_to"]) else null),
            "price_html" to "<span class=\"amount\">$price&nbsp;&#x062A;&#x0648;&#x0645;&#x0627;&#x0646;</span>",
            "on_sale" to onSale, "purchasable" to true, "total_sales" to int(p["total_sales"]), "virtual" to (p["virtual"] == true),
            "downloadable" to (p["downloadable"] == true), "downloads" to list(p["downloads"]), "download_limit" to -1, "download_expiry" to -1,
            "external_url" to "", "button_text" to "", "tax_status" to "taxable", "tax_class" to "", "manage_stock" to false,
            "stock_quantity" to null, "stock_status" to (p["stock_status"] ?: "instock"), "backorders" to "no", "backorders_allowed" to false,
            "backordered" to false, "sold_individually" to false, "weight" to "", "dimensions" to mapOf("length" to "", "width" to "", "height" to ""),
            "shipping_required" to (p["virtual"] != true), "shipping_taxable" to (p["virtual"] != true), "shipping_class" to "", "shipping_class_id" to 0,
            "reviews_allowed" to true, "average_rating" to (if (ratings.isEmpty()) "0.00" else "%.2f".format(java.util.Locale.US, ratings.average())),
            "rating_count" to ratings.size,
            "related_ids" to Store.products.filter { q -> int(q["id"]) != id && list(q["categories"]).any { it in list(p["categories"]) } }.map { int(it["id"]) },
            "upsell_ids" to emptyList<Int>(), "cross_sell_ids" to emptyList<Int>(), "parent_id" to 0, "purchase_note" to "",
            "categories" to cats,
            "tags" to list(p["tags"]).mapNotNull { t -> Store.productTags.find { int(it["id"]) == int(t) } },
            "images" to list(p["images"]).mapIndexed { i, src -> linkedMapOf("id" to id * 10 + i, "date_created" to p["date"], "date_modified" to p["date"],
                "src" to src, "name" to str(src).substringAfterLast("/"), "alt" to "") },
            "attributes" to emptyList<Any>(), "default_attributes" to emptyList<Any>(), "variations" to emptyList<Any>(),
            "grouped_products" to emptyList<Any>(), "menu_order" to 0,
            "meta_data" to meta.entries.mapIndexed { i, e -> linkedMapOf("id" to id * 100 + i, "key" to e.key, "value" to e.value) }
                .filter { !(it["key"] == "mlm_ratings" && ratings.isEmpty()) },
            "_links" to mapOf("self" to listOf(mapOf("href" to link)), "collection" to listOf(mapOf("href" to "${Store.base}wp-json/wc/v3/products"))))
    }

    private fun catSlug(id: Int): String {
        fun find(l: List<J>): J? = l.firstNotNullOfOrNull { if (int(it["id"]) == id) it else find(objs(it["childs"])) }
        return str(find(Store.productCats)?.get("slug"))
    }

    private fun products(req: Req): Res {
        // The orderby and order query parameters are ignored, so products are always sorted newest
        // first. That matches only WooCommerce's default ordering.
        var all = Store.products.sortedByDescending { str(it["date"]) }
        val cat = req.q("category")
        if (cat.isNotEmpty()) {
            val ids = cat.split(",").flatMap { Store.catFamily(Store.productCats, it.trim().toIntOrNull() ?: -1) }.toSet()
            all = all.filter { p -> list(p["categories"]).any { int(it) in ids } }
        }
        val search = req.q("search").trim()
        if (search.isNotEmpty()) all = all.filter { p -> listOf("name", "description", "short_description").any { str(p[it]).contains(search, true) } }
        val tag = req.q("tag")
        if (tag.isNotEmpty()) { val ids = tag.split(",").map { it.trim() }; all = all.filter { p -> list(p["tags"]).any { str(it) in ids } } }
        req.q("min_price").toLongOrNull()?.let { min -> all = all.filter { Store.price(it) >= min } }
        req.q("max_price").toLongOrNull()?.let { max -> all = all.filter { Store.price(it) <= max } }
        val slug = req.q("slug")
        if (slug.isNotEmpty()) all = all.filter { it["slug"] == slug }
        if (req.q("include").isNotEmpty()) { val ids = req.q("include").split(","); all = all.filter { str(it["id"]) in ids } }
        return listRes(all.map(::product), req.q("page").toIntOrNull() ?: 1, req.q("per_page").toIntOrNull() ?: 10)
    }

    /** Product reviews are the top-level comments on products (the site keeps both as WordPress comments). */
    private fun reviews(req: Req): Res {
        val ids = req.q("product").split(",").mapNotNull { it.trim().toIntOrNull() }
        val all = Store.comments.filter { c -> Store.product(int(c["post_id"])) != null && (ids.isEmpty() || int(c["post_id"]) in ids) }
            .sortedByDescending { str(it["date"]) }.map { c ->
                val u = c["user"]?.let { Store.user(int(it)) }
                val avatar = if (u != null) Store.avatar(u) else Store.base + "media/avatar-default.jpg"
                val rating = if (u != null) obj(obj(Store.product(int(c["post_id"]))!!["meta"])["mlm_ratings"])[str(u["id"])] else null
                linkedMapOf("id" to int(c["id"]), "date_created" to c["date"], "date_created_gmt" to c["date"], "product_id" to int(c["post_id"]),
                    "status" to "approved", "reviewer" to (if (u != null) Store.displayName(u) else c["name"]),
                    "reviewer_email" to (u?.get("email") ?: c["email"]), "review" to "<p>${c["comment"]}</p>\n", "rating" to int(rating),
                    "verified" to (u != null && Store.purchased(int(u["id"]), int(c["post_id"]))),
                    "reviewer_avatar_urls" to mapOf("24" to avatar, "48" to avatar, "96" to avatar))
            }
        return listRes(all, req.q("page").toIntOrNull() ?: 1, req.q("per_page").toIntOrNull() ?: 10)
    }

    private fun orders(req: Req): Res {
        // Orders always come newest first by creation order. Any orderby or order parameter is
        // ignored, where WooCommerce would honour them.
        var all = Store.orders.reversed()
        req.q("customer").toIntOrNull()?.let { c -> all = all.filter { int(it["customer_id"]) == c } }
        req.q("status").takeIf { it.isNotEmpty() && it != "any" }?.let { s -> all = all.filter { it["status"] in s.split(",") } }
        val search = req.q("search").trim()
        if (search.isNotEmpty()) all = all.filter { o -> str(o["id"]) == search || objs(o["line_items"]).any { str(it["name"]).contains(search, true) } }
        return listRes(all, req.q("page").toIntOrNull() ?: 1, req.q("per_page").toIntOrNull() ?: 10)
    }

    // ---- customers ----
    fun customer(u: J): J = linkedMapOf("id" to int(u["id"]), "date_created" to u["date"], "date_created_gmt" to u["date"],
        "date_modified" to u["date"], "email" to u["email"], "first_name" to u["fname"], "last_name" to u["lname"],
        "role" to u["role"], "username" to u["login"], "billing" to u["billing"], "shipping" to u["shipping"],
        "is_paying_customer" to Store.completedOrders(int(u["id"])).any { long(it["total"]) > 0 }, "avatar_url" to Store.avatar(u),
        "meta_data" to emptyList<Any>())

    private fun updateCustomer(u: J, body: J): J {
        val email = str(body["email"]).trim()
        if (email.isNotEmpty()) {
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) bad("Invalid email address.", "rest_invalid_param")
            if (Store.users.any { it !== u && str(it["email"]).equals(email, true) })
                bad("An account is already registered with your email address.", "registration-error-email-exists")
            u["email"] = email
        }
        if (str(body["password"]).isNotEmpty() && u["pass"] != null) u["pass"] = str(body["password"])
        body["first_name"]?.let { u["fname"] = str(it) }
        body["last_name"]?.let { u["lname"] = str(it) }
        for (kind in listOf("billing", "shipping")) {
            val given = body[kind] as? Map<*, *> ?: continue
            val addr = obj(u[kind])
            for ((k, v) in given) if (addr.containsKey(k.toString())) addr[k.toString()] = str(v)
        }
        return customer(u)
    }

    /** Downloads of the products in the customer's completed orders. */
    private fun downloads(u: J): List<J> = Store.completedOrders(int(u["id"])).flatMap { o ->
        objs(o["line_items"]).flatMap { li ->
            val p = Store.product(int(li["product_id"]))
            // downloads_remaining is always "unlimited" and access always "never" expires,
            // whatever the product's download limit and expiry. WooCommerce derives both from
            // those settings.
            objs(p?.get("downloads")).map { d ->
                linkedMapOf("download_id" to d["id"], "download_url" to "${Store.base}?download_file=${p!!["id"]}&order=${o["order_key"]}&email=${u["email"]}&key=${d["id"]}",
                    "product_id" to int(p["id"]), "product_name" to p["name"], "download_name" to d["name"], "order_id" to int(o["id"]),
                    "order_key" to o["order_key"], "downloads_remaining" to "unlimited", "access_expires" to "never", "access_expires_gmt" to "never",
                    "file" to linkedMapOf("name" to d["name"], "file" to d["file"]),
                    "_links" to mapOf("collection" to listOf(mapOf("href" to "${Store.base}wp-json/wc/v3/customers/${u["id"]}/downloads")),
                        "product" to listOf(mapOf("href" to "${Store.base}wp-json/wc/v3/products/${p["id"]}")),
                        "order" to listOf(mapOf("href" to "${Store.base}wp-json/wc/v3/orders/${o["id"]}"))))
            }
        }
    }
}

/** WooCommerce orders: creation with whole-number totals, cancellation, and the customer the order belongs to. */
object Orders {
    private fun bad(message: String, code: String = "woocommerce_rest_invalid_param"): Nothing = throw ApiError(400, message, code)

    fun create(req: Req): J {
        val b = req.json
        val items = objs(b["line_items"]).map { li ->
            val p = Store.product(int(li["product_id"])) ?: bad("Invalid product ID ${li["product_id"]}.", "woocommerce_rest_invalid_product_id")
            if (p["stock_status"] == "outofstock") bad("«${p["name"]}» موجود نیست", "woocommerce_rest_out_of_stock")
            val qty = maxOf(1, int(li["quantity"]))
            val total = Store.price(p) * qty
            linkedMapOf<String, Any?>("id" to Store.newId(), "name" to p["name"], "product_id" to int(p["id"]), "variation_id" to 0, "quantity" to qty,
                "tax_class" to "", "subtotal" to total.toString(), "subtotal_tax" to "0", "total" to total.toString(), "total_tax" to "0",
                "taxes" to emptyList<Any>(), "meta_data" to emptyList<Any>(), "sku" to "", "price" to Store.price(p))
        }
        val fees = objs(b["fee_lines"]).map { f ->
            val total = long(f["total"] ?: f["amount"])
            if (total <= 0) bad("مبلغ نامعتبر است")
            linkedMapOf<String, Any?>("id" to Store.newId(), "name" to str(f["name"]), "tax_class" to "", "tax_status" to "none",
                "amount" to total.toString(), "total" to total.toString(), "total_tax" to "0", "taxes" to emptyList<Any>(), "meta_data" to emptyList<Any>())
        }
        if (items.isEmpty() && fees.isEmpty()) bad("سفارش خالی است")
        val itemsTotal = items.sumOf { long(it["total"]) }
        var discount = 0L
        val coupons = objs(b["coupon_lines"]).map { cl ->
            val code = str(cl["code"]).trim().lowercase()
            val c = Store.coupons.find { it["code"] == code } ?: bad("Coupon \"$code\" does not exist!", "woocommerce_rest_invalid_coupon")
            // A coupon is applied on its code alone. There is no check of expiry, usage limits,
            // minimum spend or product restrictions, all of which WooCommerce enforces.
            val off = minOf(itemsTotal - discount, if (c["discount_type"] == "percent") itemsTotal * long(c["amount"]) / 100 else long(c["amount"]))
            discount += off
            linkedMapOf<String, Any?>("id" to Store.newId(), "code" to code, "discount" to off.toString(), "discount_tax" to "0", "meta_data" to emptyList<Any>())
        }
        val total = itemsTotal - discount + fees.sumOf { long(it["total"]) }
        val meta = objs(b["meta_data"]).map { linkedMapOf<String, Any?>("id" to Store.newId(), "key" to str(it["key"]), "value" to str(it["value"])) }
        val billing = Store.emptyAddress(true).apply { obj(b["billing"]).forEach { (k, v) -> if (containsKey(k)) put(k, str(v)) } }
        val shipping = Store.emptyAddress(false).apply { obj(b["shipping"]).forEach { (k, v) -> if (containsKey(k)) put(k, str(v)) } }
        val id = Store.newId()
        val now = Store.wc(Store.now())
        val key = "wc_order_" + UUID.randomUUID().toString().replace("-", "").take(13)
        // Whatever the request sends, status is always pending, currency IRT and version fixed,
        // and shipping and tax lines stay empty. WooCommerce honours a status in the body, uses
        // the store currency and builds shipping lines from the request.
        val o: J = linkedMapOf("id" to id, "parent_id" to 0, "number" to id.toString(), "order_key" to key, "created_via" to "rest-api",
            "version" to "5.0.0", "status" to "pending", "currency" to "IRT", "currency_symbol" to "تومان", "date_created" to now, "date_created_gmt" to now,
            "date_modified" to now, "date_modified_gmt" to now, "discount_total" to discount.toString(), "discount_tax" to "0",
            "shipping_total" to "0", "shipping_tax" to "0", "cart_tax" to "0", "total" to total.toString(), "total_tax" to "0",
            "prices_include_tax" to false, "customer_id" to customerOf(req, b, meta, billing), "customer_ip_address" to "127.0.0.1",
            "customer_user_agent" to req.header("user-agent"), "customer_note" to str(b["customer_note"]), "billing" to billing, "shipping" to shipping,
            "payment_method" to str(b["payment_method"]), "payment_method_title" to str(b["payment_method_title"]), "transaction_id" to "",
            "date_paid" to null, "date_paid_gmt" to null, "date_completed" to null, "date_completed_gmt" to null, "cart_hash" to "",
            "meta_data" to meta, "line_items" to items, "tax_lines" to emptyList<Any>(), "shipping_lines" to emptyList<Any>(),
            "fee_lines" to fees, "coupon_lines" to coupons, "refunds" to emptyList<Any>(),
            "payment_url" to "${Store.base}checkout/order-pay/$id/?pay_for_order=true&key=$key")
        Store.orders.add(o)
        // set_paid is honoured for a free order only: any other order is paid on the payment page
        if (b["set_paid"] == true && total == 0L) Store.completeOrder(o)
        return o
    }

    /** The customer: customer_id, else the wallet charge's _customer_user meta, else the user whose email the billing carries. */
    private fun customerOf(req: Req, b: J, meta: List<J>, billing: J): Int {
        int(b["customer_id"]).takeIf { it != 0 && Store.user(it) != null }?.let { return it }
        meta.find { it["key"] == "_customer_user" }?.let { m -> int(m["value"]).takeIf { Store.user(it) != null }?.let { return it } }
        Store.authOrNull(req)?.let { return int(it["id"]) }
        val email = str(billing["email"])
        if (email.isEmpty()) return 0
        return Store.users.find { str(obj(it["billing"])["email"]).equals(email, true) || str(it["email"]).equals(email, true) }?.let { int(it["id"]) } ?: 0
    }

    /** Only cancellation is accepted: payment happens on the payment page, never by a status update. */
    fun update(o: J, body: J): J {
        val status = str(body["status"])
        if (status.isEmpty()) return o
        // WooCommerce lets a REST update set any valid status, but this stub rejects every status
        // other than cancelled.
        if (status != "cancelled") bad("Only cancelling an order is supported.", "woocommerce_rest_invalid_status")
        if (o["status"] !in listOf("pending", "on-hold", "failed", "processing", "cancelled")) bad("این سفارش قابل لغو نیست", "woocommerce_rest_cannot_cancel")
        o["status"] = "cancelled"
        o["date_modified"] = Store.wc(Store.now())
        return o
    }
}
