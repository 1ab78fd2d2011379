/*
 * Search categories, each pairing a string value with a label resource.
 */
package dormevo.iwara.model

import dormevo.iwara.R

enum class SearchType(val apiValue: String, val labelRes: Int) {
    Videos("videos", R.string.search_type_videos),
    Images("images", R.string.search_type_images),
    Users("users", R.string.search_type_users),
}
