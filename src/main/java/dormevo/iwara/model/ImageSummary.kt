/*
 * One image post as a list row: identity, author, view and like counts, rating and imageCount.
 */
package dormevo.iwara.model

data class ImageSummary(
    val id: String,
    val title: String,
    val thumbnailUrl: String?,
    val authorName: String,
    val authorUsername: String,
    val views: Int,
    val likes: Int,
    val rating: String,
    val imageCount: Int,
)
