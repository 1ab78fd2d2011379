/*
 * Two sort options, each pairing an apiValue string with a string-resource label; Latest's
 * apiValue is "date".
 */
package dormevo.iwara.model

import androidx.annotation.StringRes
import dormevo.iwara.R

enum class FeedSort(
    val apiValue: String,
    @param:StringRes val labelRes: Int,
) {
    Trending(apiValue = "trending", labelRes = R.string.feed_sort_trending),
    Latest(apiValue = "date", labelRes = R.string.feed_sort_latest),
}
