// Stand-in for the site's web side: media files (generated images, audio, archives), uploaded files,
// plain site pages, and the payment page of the billing service (checkout/order-pay/{id}/).
package stubserver

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

object Media {
    private fun html(status: Int, title: String, body: String) = Res(status, "text/html; charset=UTF-8",
        "<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>"
            .toByteArray(Charsets.UTF_8))

    fun handle(req: Req, path: String): Res {
        if (req.method != "GET" && req.method != "HEAD") return html(405, "Method not allowed", "")
        Regex("checkout/order-pay/(\\d+)").matchEntire(path)?.let { return payPage(req, it.groupValues[1].toInt()) }
        // Any path under media/ answers 200 with generated bytes, so a name with no file behind it
        // never gets a 404 here, unlike a real web server, which answers 404 for a missing file.
        if (path.startsWith("media/")) return media(path.removePrefix("media/"))
        Store.uploads[path]?.let { (type, bytes) -> return Res(200, type, bytes) }
        if (path.isEmpty()) return html(200, "ایکس‌سانکس", if (req.q("p").isNotEmpty()) postPage(req.q("p").toInt()) else "")
        Store.pages[path]?.let { return html(200, str(it), "<p>${it}</p>") }
        Store.products.find { path == "product/${it["slug"]}" }?.let { return html(200, str(it["name"]), str(it["description"])) }
        return html(404, "صفحه یافت نشد", "")
    }

    private fun postPage(id: Int) = Store.post(id)?.let { "<h2>${it["title"]}</h2>${it["content"]}" } ?: ""

    /**
     * The billing service: the order stays pending and the page says it is unpaid, unless the test hook
     * StubServer.billing says the order is paid; then the order is completed like a free order.
     */
    private fun payPage(req: Req, id: Int): Res {
        val o = Store.order(id) ?: return html(404, "سفارش یافت نشد", "")
        if (req.q("key").isNotEmpty() && req.q("key") != o["order_key"]) return html(403, "کلید سفارش نامعتبر است", "")
        if (o["status"] == "completed") return html(200, "این سفارش پرداخت شده است", "<p>سفارش ${o["id"]}</p>")
        if (o["status"] !in listOf("pending", "failed", "on-hold")) return html(200, "این سفارش قابل پرداخت نیست", "<p>وضعیت: ${o["status"]}</p>")
        if (StubServer.billing(id)) {
            Store.completeOrder(o)
            return html(200, "پرداخت با موفقیت انجام شد", "<p>سفارش ${o["id"]} به مبلغ ${o["total"]} تومان پرداخت شد.</p>")
        }
        return html(200, "پرداخت انجام نشد", "<p>سفارش ${o["id"]} به مبلغ ${o["total"]} تومان پرداخت نشده است و در انتظار پرداخت می ماند.</p>")
    }

    /** Generated media by extension: a small JPEG/PNG, a short silent WAV, a ZIP, or tagged bytes. */
    private fun media(name: String): Res {
        val ext = name.substringAfterLast(".", "").lowercase()
        val seed = name.hashCode()
        // The mp4 and mp3 bodies are short text rather than real video or audio, and the pdf body
        // has only a header line and an end marker rather than a complete document, so a player or
        // reader given these may reject them.
        return when (ext) {
            "jpg", "jpeg", "png" -> {
                val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
                val g = img.createGraphics()
                g.color = Color(seed and 0xFFFFFF); g.fillRect(0, 0, 96, 96)
                g.color = Color.WHITE; g.fillOval(24, 24, 48, 48); g.dispose()
                val out = ByteArrayOutputStream()
                ImageIO.write(img, if (ext == "png") "png" else "jpg", out)
                Res(200, if (ext == "png") "image/png" else "image/jpeg", out.toByteArray())
            }
            "wav" -> Res(200, "audio/wav", wav(1))
            "zip" -> {
                val out = ByteArrayOutputStream()
                ZipOutputStream(out).use { z -> z.putNextEntry(ZipEntry("readme.txt")); z.write("stand-in file $name\n".toByteArray()); z.closeEntry() }
                Res(200, "application/zip", out.toByteArray())
            }
            "mp4" -> Res(200, "video/mp4", "stand-in video $name".toByteArray())
            "mp3" -> Res(200, "audio/mpeg", "stand-in audio $name".toByteArray())
            "pdf" -> Res(200, "application/pdf", "%PDF-1.4\n% stand-in $name\n%%EOF\n".toByteArray())
            else -> Res(200, "application/octet-stream", "stand-in file $name".toByteArray())
        }
    }

    /** A valid 8 kHz mono 16-bit PCM WAV of silence. */
    private fun wav(seconds: Int): ByteArray {
        val data = 8000 * 2 * seconds
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray()); putInt(16); putShort(1); putShort(1)
            putInt(8000); putInt(16000); putShort(2); putShort(16); put("data".toByteArray()); putInt(data)
        }.array()
    }

    /** upload/file (plugin): stores the multipart part "file" and returns its URL, which this server then serves. */
    fun upload(req: Req): Res {
        Store.auth(req)
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(req.contentType)?.groupValues?.get(1)
            ?: throw ApiError(400, "فایلی ارسال نشده است", "no_file")
        val part = parts(req.body, boundary).find { Regex("name=\"file\"").containsMatchIn(it.first) }
            ?: throw ApiError(400, "فایلی ارسال نشده است", "no_file")
        if (part.second.isEmpty()) throw ApiError(400, "فایل خالی است", "empty_file")
        val fileName = Regex("filename=\"([^\"]*)\"").find(part.first)?.groupValues?.get(1)?.substringAfterLast('/')?.ifEmpty { null } ?: "file"
        val id = Store.newId()
        val path = "wp-content/uploads/$id-" + fileName.replace(Regex("[^A-Za-z0-9._-]"), "_")
        val type = when (fileName.substringAfterLast('.', "").lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"; "png" -> "image/png"; "gif" -> "image/gif"; "webp" -> "image/webp"; else -> "application/octet-stream"
        }
        Store.uploads[path] = type to part.second
        return jsonRes(200, linkedMapOf("status" to 200, "data" to linkedMapOf("file_id" to id, "file_url" to Store.base + path)))
    }

    /** Multipart parts as (headers text, body bytes). */
    private fun parts(body: ByteArray, boundary: String): List<Pair<String, ByteArray>> {
        val text = String(body, Charsets.ISO_8859_1)   // byte-preserving
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { raw ->
            val split = raw.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val head = raw.substring(0, split)
            val content = raw.substring(split + 4).removeSuffix("\r\n")
            String(head.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8) to content.toByteArray(Charsets.ISO_8859_1)
        }
    }
}
