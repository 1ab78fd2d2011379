// A stand-in for the site's JSON API, used by the tests and the start command (the real site can't
// be reached here). One local HttpServer serves both sites, under /tv and /ai, from the seed data in
// stubs/seed.json (or another file given to it). It does the real work: accounts, tokens, sorting,
// paging, search, comments, playlists and reports, all kept in memory for the life of the server.
package dormevo.iwara.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import dormevo.iwara.model.IwaraSite
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import org.json.JSONArray
import org.json.JSONObject

class StubSiteServer(private val seedFile: File = defaultSeedFile(), private val requestedPort: Int = 0) {

    data class StubUser(
        val id: String, val username: String, val name: String,
        val email: String, val password: String, val bio: String, val follows: List<String>,
    )

    /** variants: name to whether its file is ready. */
    data class StubVideo(
        val id: String, val title: String, val authorId: String, val tags: List<String>, val views: Int, val likes: Int,
        val rating: String, val created: String, val available: Boolean, val body: String, val variants: List<Pair<String, Boolean>>,
    )

    /** assets: asset id to file name. */
    data class StubImage(
        val id: String, val title: String, val authorId: String, val tags: List<String>, val views: Int, val likes: Int,
        val rating: String, val created: String, val body: String, val assets: List<Pair<String, String>>,
    )

    /** targetType is "video", "image" or "profile"; for a profile targetId is the user id. */
    data class StubComment(
        val id: String, val targetType: String, val targetId: String, val authorId: String, val body: String, val createdAt: String,
    )

    data class StubPlaylist(val id: String, val ownerId: String, val title: String, val videoIds: List<String>)

    data class StubReport(val commentId: String, val reporterUsername: String)

    internal class Site(val key: String) {
        val categories = mutableListOf<String>()
        val videos = LinkedHashMap<String, StubVideo>()
        val images = LinkedHashMap<String, StubImage>()
        val comments = mutableListOf<StubComment>() // newest first
        val playlists = LinkedHashMap<String, StubPlaylist>()
        val reports = mutableListOf<StubReport>()
    }

    private class Fail(val status: Int, message: String) : Exception(message)

    private class Reply(val status: Int, val contentType: String, val bytes: ByteArray)

    private val lock = Any()
    private val usersById = LinkedHashMap<String, StubUser>()
    private val sites = mapOf("tv" to Site("tv"), "ai" to Site("ai"))
    private val tokens = ConcurrentHashMap<String, String>() // token to user id
    private val sequence = AtomicInteger(1000)
    private val log = CopyOnWriteArrayList<String>()
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    /** When true, every request is answered 500 with the message "服务器错误". */
    @Volatile var failing: Boolean = false

    init {
        loadSeed(JSONObject(seedFile.readText(Charsets.UTF_8)), usersById, sites)
    }

    // For tests

    val port: Int get() = server?.address?.port ?: error("stub server not started")

    fun start(): StubSiteServer = apply {
        check(server == null) { "already started" }
        val threads = Executors.newCachedThreadPool { Thread(it, "stub-site").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0).apply {
            setExecutor(threads)
            createContext("/") { handle(it) }
            start()
        }
        pool = threads
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
    }

    fun baseUrl(site: IwaraSite): String = baseUrl(siteKey(site))

    /** siteKey is "tv" or "ai". */
    fun baseUrl(siteKey: String): String = "http://${InetAddress.getLoopbackAddress().hostAddress}:$port/$siteKey"

    val users: List<StubUser> get() = synchronized(lock) { usersById.values.toList() }

    fun playlists(site: IwaraSite): List<StubPlaylist> = synchronized(lock) { siteOf(site).playlists.values.toList() }

    fun comments(site: IwaraSite): List<StubComment> = synchronized(lock) { siteOf(site).comments.toList() }

    fun reports(site: IwaraSite): List<StubReport> = synchronized(lock) { siteOf(site).reports.toList() }

    /** Every request seen, as "METHOD /path?query", oldest first. */
    val requests: List<String> get() = log.toList()

    private fun siteKey(site: IwaraSite) = site.name.lowercase()
    private fun siteOf(site: IwaraSite) = sites.getValue(siteKey(site))

    // HTTP

    private inner class Call(val exchange: HttpExchange, val site: Site, val seg: List<String>) {
        val method: String = exchange.requestMethod.uppercase()
        val params: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        private val host = exchange.requestHeaders.getFirst("Host") ?: "${InetAddress.getLoopbackAddress().hostAddress}:$port"
        val body: JSONObject by lazy {
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            if (text.isBlank()) JSONObject() else runCatching { JSONObject(text) }.getOrElse { throw Fail(400, "请求格式错误") }
        }
        val user: StubUser? by lazy {
            val header = exchange.requestHeaders.getFirst("Authorization") ?: return@lazy null
            val token = header.removePrefix("Bearer").trim()
            tokens[token]?.let(usersById::get) ?: throw Fail(401, "登录已失效，请重新登录")
        }

        fun signedIn(): StubUser = user ?: throw Fail(401, "请先登录")
        fun int(name: String, default: Int) = params[name]?.toIntOrNull() ?: default
        fun url(path: String) = "http://$host/${site.key}/$path"
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            log += "${exchange.requestMethod} ${exchange.requestURI}"
            if (failing) throw Fail(500, "服务器错误")
            val seg = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map(::decode)
            val site = sites[seg.firstOrNull()] ?: throw Fail(404, "站点不存在")
            synchronized(lock) { route(Call(exchange, site, seg.drop(1))) }
        } catch (f: Fail) {
            json(JSONObject().put("message", f.message), f.status)
        } catch (e: Exception) {
            json(JSONObject().put("message", "服务器错误"), 500)
        }
        exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        exchange.responseBody.use { it.write(reply.bytes) }
    }

    private fun route(call: Call): Reply {
        val s = call.seg
        val m = call.method
        return when {
            m == "POST" && s == listOf("user", "login") -> login(call)
            m == "GET" && s == listOf("user") -> json(userJson(call, call.signedIn()))
            m == "GET" && s.size == 3 && s[0] == "user" && s[2] in setOf("followers", "following") -> follows(call, s[1], s[2])
            m == "GET" && s == listOf("videos") -> json(page(call, listVideos(call, call.site.videos.values), FEED_LIMIT) { videoJson(call, it) })
            m == "GET" && s == listOf("images") -> json(page(call, listImages(call, call.site.images.values), FEED_LIMIT) { imageJson(call, it) })
            m == "GET" && s == listOf("tags") -> json(JSONObject().put("results", JSONArray(call.site.categories)))
            m == "GET" && s.size == 2 && s[0] == "video" -> json(videoJson(call, video(call, s[1]), detail = true))
            m == "GET" && s.size == 2 && s[0] == "image" -> json(imageJson(call, image(call, s[1]), detail = true))
            m == "GET" && s.size == 2 && s[0] == "profile" -> profile(call, s[1])
            s.size == 3 && s[0] in TARGETS && s[2] == "comments" && m == "GET" -> commentsOf(call, s[0], s[1])
            s.size == 3 && s[0] in TARGETS && s[2] == "comments" && m == "POST" -> addComment(call, s[0], s[1])
            m == "POST" && s.size == 3 && s[0] == "comment" && s[2] == "report" -> report(call, s[1])
            m == "GET" && s == listOf("search") -> search(call)
            m == "GET" && s == listOf("playlists") -> ownPlaylists(call)
            m == "POST" && s == listOf("playlists") -> createPlaylist(call)
            m == "GET" && s.size == 2 && s[0] == "playlist" -> playlistDetail(call, s[1])
            m == "DELETE" && s.size == 2 && s[0] == "playlist" -> deletePlaylist(call, s[1])
            m == "POST" && s.size == 3 && s[0] == "playlist" && s[2] == "videos" -> addToPlaylist(call, s[1])
            m == "DELETE" && s.size == 4 && s[0] == "playlist" && s[2] == "videos" -> removeFromPlaylist(call, s[1], s[3])
            m == "GET" && s.firstOrNull() == "files" -> file(call, s.drop(1))
            else -> throw Fail(404, "接口不存在")
        }
    }

    // Accounts and profiles

    private fun login(call: Call): Reply {
        val email = call.body.optString("email").trim()
        val password = call.body.optString("password")
        val user = usersById.values.firstOrNull { it.email.equals(email, ignoreCase = true) && it.password == password }
            ?: throw Fail(401, "邮箱或密码错误")
        val token = UUID.randomUUID().toString()
        tokens[token] = user.id
        return json(JSONObject().put("token", token))
    }

    private fun userById(id: String) = usersById[id] ?: throw Fail(404, "用户不存在")

    private fun follows(call: Call, userId: String, relation: String): Reply {
        val user = userById(userId)
        val list = if (relation == "following") {
            user.follows.mapNotNull { name -> usersById.values.firstOrNull { it.username == name } }
        } else {
            usersById.values.filter { user.username in it.follows }
        }
        return json(JSONObject().put("results", JSONArray(list.map { userJson(call, it) })))
    }

    private fun profile(call: Call, username: String): Reply {
        val user = usersById.values.firstOrNull { it.username == username } ?: throw Fail(404, "用户不存在")
        return json(JSONObject().put("user", userJson(call, user)).put("body", user.bio).put("header", call.url("files/header/${user.id}.png")))
    }

    // Videos, images, search

    private fun <T> sorted(call: Call, items: Collection<T>, score: (T) -> Int, created: (T) -> String, id: (T) -> String): List<T> =
        if (call.params["sort"] == "date") {
            items.sortedWith(compareByDescending(created).thenBy(id))
        } else {
            items.sortedWith(compareByDescending(score).thenBy(id))
        }

    private fun listVideos(call: Call, items: Collection<StubVideo>): List<StubVideo> {
        val tag = call.params["tag"]?.takeIf { it.isNotEmpty() }
        val owner = call.params["user"]
        val kept = items.filter { (tag == null || tag in it.tags) && (owner == null || it.authorId == owner) }
        return sorted(call, kept, { it.views + it.likes }, { it.created }, { it.id })
    }

    private fun listImages(call: Call, items: Collection<StubImage>): List<StubImage> {
        val tag = call.params["tag"]?.takeIf { it.isNotEmpty() }
        val owner = call.params["user"]
        val kept = items.filter { (tag == null || tag in it.tags) && (owner == null || it.authorId == owner) }
        return sorted(call, kept, { it.views + it.likes }, { it.created }, { it.id })
    }

    private fun video(call: Call, id: String) = call.site.videos[id] ?: throw Fail(404, "视频不存在")
    private fun image(call: Call, id: String) = call.site.images[id] ?: throw Fail(404, "图片不存在")

    private fun search(call: Call): Reply {
        val text = call.params["query"].orEmpty().trim()
        fun hit(vararg fields: String) = fields.any { it.contains(text, ignoreCase = true) }
        val result = when (call.params["type"] ?: "videos") {
            "videos" -> page(call, listVideos(call, call.site.videos.values.filter { hit(it.title) }), SEARCH_LIMIT) { videoJson(call, it) }
            "images" -> page(call, listImages(call, call.site.images.values.filter { hit(it.title) }), SEARCH_LIMIT) { imageJson(call, it) }
            "users" -> page(call, usersById.values.filter { hit(it.username, it.name) }, SEARCH_LIMIT) { userJson(call, it) }
            else -> throw Fail(400, "不支持的搜索类型")
        }
        return json(result)
    }

    // Comments

    private fun targetExists(call: Call, type: String, id: String) = when (type) {
        "video" -> id in call.site.videos
        "image" -> id in call.site.images
        else -> id in usersById
    }

    private fun commentsOf(call: Call, type: String, targetId: String): Reply {
        if (!targetExists(call, type, targetId)) throw Fail(404, "评论对象不存在")
        val list = call.site.comments.filter { it.targetType == type && it.targetId == targetId }
        return json(page(call, list, COMMENT_LIMIT) { commentJson(call, it) })
    }

    private fun addComment(call: Call, type: String, targetId: String): Reply {
        val user = call.signedIn()
        val text = call.body.optString("body").trim()
        if (text.isEmpty()) throw Fail(400, "评论内容不能为空")
        if (!targetExists(call, type, targetId)) throw Fail(404, "评论对象不存在")
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
        val comment = StubComment("${call.site.key}-c${sequence.incrementAndGet()}", type, targetId, user.id, text, now)
        call.site.comments.add(0, comment)
        return json(commentJson(call, comment), 201)
    }

    private fun report(call: Call, commentId: String): Reply {
        val user = call.signedIn()
        if (call.site.comments.none { it.id == commentId }) throw Fail(404, "评论不存在")
        call.site.reports += StubReport(commentId, user.username)
        return json(JSONObject().put("ok", true))
    }

    // Playlists

    private fun ownPlaylists(call: Call): Reply {
        val user = call.signedIn()
        val list = call.site.playlists.values.filter { it.ownerId == user.id }
        return json(JSONObject().put("results", JSONArray(list.map { playlistJson(call, it) })))
    }

    private fun createPlaylist(call: Call): Reply {
        val user = call.signedIn()
        val title = call.body.optString("title").trim()
        if (title.isEmpty()) throw Fail(400, "播放列表标题不能为空")
        val playlist = StubPlaylist("${call.site.key}-pl${sequence.incrementAndGet()}", user.id, title, emptyList())
        call.site.playlists[playlist.id] = playlist
        return json(playlistJson(call, playlist), 201)
    }

    private fun playlist(call: Call, id: String) = call.site.playlists[id] ?: throw Fail(404, "播放列表不存在")

    private fun editable(call: Call, id: String): StubPlaylist {
        val user = call.signedIn()
        return playlist(call, id).also { if (it.ownerId != user.id) throw Fail(403, "无权修改他人的播放列表") }
    }

    private fun playlistDetail(call: Call, id: String): Reply {
        val playlist = playlist(call, id)
        val videos = playlist.videoIds.mapNotNull { call.site.videos[it] }
        return json(page(call, videos, FEED_LIMIT) { videoJson(call, it) }.put("playlist", playlistJson(call, playlist)))
    }

    private fun deletePlaylist(call: Call, id: String): Reply {
        call.site.playlists.remove(editable(call, id).id)
        return json(JSONObject().put("ok", true))
    }

    private fun addToPlaylist(call: Call, id: String): Reply {
        val playlist = editable(call, id)
        val videoId = video(call, call.body.optString("videoId")).id
        if (videoId in playlist.videoIds) throw Fail(409, "该视频已在播放列表中")
        call.site.playlists[id] = playlist.copy(videoIds = playlist.videoIds + videoId)
        return json(JSONObject().put("ok", true))
    }

    private fun removeFromPlaylist(call: Call, id: String, videoId: String): Reply {
        val playlist = editable(call, id)
        if (videoId !in playlist.videoIds) throw Fail(404, "播放列表中没有该视频")
        call.site.playlists[id] = playlist.copy(videoIds = playlist.videoIds - videoId)
        return json(JSONObject().put("ok", true))
    }

    // Files: tiny generated PNGs and a few bytes standing for each ready video file

    private fun file(call: Call, path: List<String>): Reply {
        val site = call.site
        val name = path.lastOrNull()?.substringBeforeLast('.') ?: throw Fail(404, "文件不存在")
        val found = when (path.firstOrNull()) {
            "thumb" -> if (name in site.videos || name in site.images) 32 to 18 else null
            "image" -> if (site.images.values.any { img -> img.assets.any { it.first == name } }) 24 to 32 else null
            "avatar" -> if (name in usersById) 16 to 16 else null
            "header" -> if (name in usersById) 48 to 16 else null
            "video" -> if (path.size == 3 && site.videos[path[1]]?.variants?.contains(name to true) == true) {
                val bytes = "\u0000\u0000\u0000\u0018ftypmp42 stub ${site.key} ${path[1]} $name\n".toByteArray()
                return Reply(200, "video/mp4", bytes)
            } else {
                null
            }
            else -> null
        } ?: throw Fail(404, "文件不存在")
        val colour = (path.joinToString("/").hashCode() and 0xFFFFFF) or 0x303030
        return Reply(200, "image/png", png(found.first, found.second, colour))
    }

    private fun png(width: Int, height: Int, rgb: Int): ByteArray {
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { out ->
            repeat(height) {
                out.write(0)
                repeat(width) { out.write(rgb shr 16 and 255); out.write(rgb shr 8 and 255); out.write(rgb and 255) }
            }
        }
        val bytes = ByteArrayOutputStream()
        val data = DataOutputStream(bytes)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, content: ByteArray) {
            val typed = type.toByteArray() + content
            data.writeInt(content.size)
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        val header = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) } }
        chunk("IHDR", header.toByteArray())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return bytes.toByteArray()
    }

    // JSON

    private fun json(body: JSONObject, status: Int = 200) =
        Reply(status, "application/json; charset=utf-8", body.toString().toByteArray(Charsets.UTF_8))

    private fun <T> page(call: Call, items: List<T>, defaultLimit: Int, map: (T) -> JSONObject): JSONObject {
        val limit = call.int("limit", defaultLimit).coerceIn(1, 100)
        val page = call.int("page", 0).coerceAtLeast(0)
        val slice = items.drop(page * limit).take(limit)
        return JSONObject().put("count", items.size).put("page", page).put("limit", limit).put("results", JSONArray(slice.map(map)))
    }

    private fun userJson(call: Call, user: StubUser) = JSONObject().put("id", user.id).put("username", user.username)
        .put("name", user.name).put("avatar", call.url("files/avatar/${user.id}.png"))

    private fun videoJson(call: Call, video: StubVideo, detail: Boolean = false): JSONObject {
        val json = JSONObject().put("id", video.id).put("title", video.title).put("thumbnail", call.url("files/thumb/${video.id}.png"))
            .put("user", userJson(call, userById(video.authorId))).put("views", video.views).put("likes", video.likes)
            .put("rating", video.rating).put("available", video.available).put("createdAt", video.created).put("tags", JSONArray(video.tags))
        if (!detail) return json
        val files = if (!video.available) emptyList() else video.variants.map { (name, ready) ->
            JSONObject().put("name", name).put("url", if (ready) call.url("files/video/${video.id}/$name.mp4") else JSONObject.NULL)
        }
        return json.put("body", video.body).put("files", JSONArray(files))
    }

    private fun imageJson(call: Call, image: StubImage, detail: Boolean = false): JSONObject {
        val json = JSONObject().put("id", image.id).put("title", image.title).put("thumbnail", call.url("files/thumb/${image.id}.png"))
            .put("user", userJson(call, userById(image.authorId))).put("views", image.views).put("likes", image.likes)
            .put("rating", image.rating).put("imageCount", image.assets.size).put("createdAt", image.created).put("tags", JSONArray(image.tags))
        if (!detail) return json
        val files = image.assets.map { (id, name) -> JSONObject().put("id", id).put("name", name).put("url", call.url("files/image/$id.png")) }
        return json.put("body", image.body).put("files", JSONArray(files))
    }

    private fun commentJson(call: Call, comment: StubComment) = JSONObject().put("id", comment.id).put("body", comment.body)
        .put("user", userJson(call, userById(comment.authorId))).put("createdAt", comment.createdAt).put("numReplies", 0)

    private fun playlistJson(call: Call, playlist: StubPlaylist) = JSONObject().put("id", playlist.id).put("title", playlist.title)
        .put("numVideos", playlist.videoIds.size).put("user", userJson(call, userById(playlist.ownerId)))

    companion object {
        const val FEED_LIMIT = 24
        const val SEARCH_LIMIT = 32
        const val COMMENT_LIMIT = 50
        private val TARGETS = setOf("video", "image", "profile")

        /** A path segment: '+' stays a plus there. */
        private fun decode(value: String): String = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8")

        /** -Diwara.stub.seed=FILE, else stubs/seed.json in the working folder or one above it. */
        fun defaultSeedFile(): File {
            System.getProperty("iwara.stub.seed")?.let { return File(it) }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                File(dir, "stubs/seed.json").takeIf { it.isFile }?.let { return it }
                dir = dir.parentFile
            }
            error("stubs/seed.json not found; pass the seed file")
        }
    }
}
