package dormevo.iwara.model

/**
 * rating is the API's string ("general" or "ecchi"); available is false when the video can't be played.
 */
data class VideoSummary(
    val id: String,
    val title: String,
    val thumbnailUrl: String?,
    val authorName: String,
    val authorUsername: String,
    val views: Int,
    val likes: Int,
    val rating: String,
    val available: Boolean,
)
