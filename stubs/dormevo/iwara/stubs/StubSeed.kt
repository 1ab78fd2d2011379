// A stand-in for the site's API used by the tests and the start command: this file loads the
// stand-in's seed data (stubs/seed.json or another file) into the server's memory.
package dormevo.iwara.stubs

import dormevo.iwara.stubs.StubSiteServer.StubComment
import dormevo.iwara.stubs.StubSiteServer.StubImage
import dormevo.iwara.stubs.StubSiteServer.StubPlaylist
import dormevo.iwara.stubs.StubSiteServer.StubUser
import dormevo.iwara.stubs.StubSiteServer.StubVideo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Seed shape: {"users": [...], "variants": [names], "sites": {"tv": {...}, "ai": {...}}}. Users
 * name the users they follow by username; videos, images, comments and playlists name their
 * author or owner by username. A video lists its tags space-separated, may be "private" (listed
 * but unavailable) and may list "pending" variants (no file yet). An image lists its asset names.
 */
internal fun loadSeed(seed: JSONObject, users: MutableMap<String, StubUser>, sites: Map<String, StubSiteServer.Site>) {
    for (u in seed.getJSONArray("users").objects()) {
        val user = StubUser(
            u.getString("id"), u.getString("username"), u.getString("name"), u.getString("email"),
            u.getString("password"), u.optString("bio"), u.optJSONArray("follows").strings(),
        )
        users[user.id] = user
    }
    fun userId(username: String) = users.values.firstOrNull { it.username == username }?.id ?: error("seed: unknown user $username")
    fun JSONObject.tags() = optString("tags").split(' ').filter { it.isNotEmpty() }
    val variantNames = seed.optJSONArray("variants").strings().ifEmpty { listOf("Source", "540", "preview") }
    val siteSeeds = seed.getJSONObject("sites")
    for ((key, site) in sites) {
        val s = siteSeeds.optJSONObject(key) ?: continue
        site.categories += s.optJSONArray("categories").strings()
        for (v in s.optJSONArray("videos").objects()) {
            val pending = v.optJSONArray("pending").strings()
            val title = v.getString("title")
            site.videos[v.getString("id")] = StubVideo(
                v.getString("id"), title, userId(v.getString("author")), v.tags(), v.optInt("views"), v.optInt("likes"),
                v.optString("rating", "general"), v.getString("created"), !v.optBoolean("private"),
                v.optString("body", "《$title》的简介。"), variantNames.map { it to (it !in pending) },
            )
        }
        for (i in s.optJSONArray("images").objects()) {
            val id = i.getString("id")
            val title = i.getString("title")
            site.images[id] = StubImage(
                id, title, userId(i.getString("author")), i.tags(), i.optInt("views"), i.optInt("likes"),
                i.optString("rating", "general"), i.getString("created"), i.optString("body", "《$title》的说明。"),
                i.getJSONArray("assets").strings().mapIndexed { n, name -> "$id-a${n + 1}" to name },
            )
        }
        site.comments += s.optJSONArray("comments").objects().map { c ->
            StubComment(c.getString("id"), c.getString("on"), c.getString("target"), userId(c.getString("author")), c.getString("body"), c.getString("created"))
        }.sortedByDescending { it.createdAt }
        for (p in s.optJSONArray("playlists").objects()) {
            site.playlists[p.getString("id")] = StubPlaylist(p.getString("id"), userId(p.getString("owner")), p.getString("title"), p.optJSONArray("videos").strings())
        }
    }
}

private fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }

private fun JSONArray?.strings(): List<String> = if (this == null) emptyList() else (0 until length()).map { getString(it) }
