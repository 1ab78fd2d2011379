/*
 * A video's summary plus description, author avatar and its quality variants.
 */
package dormevo.iwara.model

data class VideoDetail(
    val summary: VideoSummary,
    val description: String?,
    val authorAvatarUrl: String?,
    val variants: List<VideoVariant>,
)
