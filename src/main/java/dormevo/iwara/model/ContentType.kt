/*
 * Pairs each searchable content type with its API string and a localized label resource.
 */
package dormevo.iwara.model

import androidx.annotation.StringRes
import dormevo.iwara.R

enum class ContentType(val apiValue: String, @StringRes val labelRes: Int) {
    Videos("videos", R.string.search_type_videos),
    Images("images", R.string.search_type_images),
}
