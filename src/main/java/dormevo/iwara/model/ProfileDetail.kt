/*
 * Immutable snapshot of one loaded user profile, with its content, social and comment lists.
 */
package dormevo.iwara.model

/**
 * Videos and images page separately, each with its own page, count and limit.
 */
data class ProfileDetail(
    val user: IwaraUser,
    val body: String?,
    val headerUrl: String?,
    val videos: List<VideoSummary>,
    val videoPage: Int,
    val videoCount: Int,
    val videoLimit: Int,
    val images: List<ImageSummary>,
    val imagePage: Int,
    val imageCount: Int,
    val imageLimit: Int,
    val followers: List<IwaraUser>,
    val following: List<IwaraUser>,
    val comments: List<CommentItem>,
    val isOwnProfile: Boolean = false,
    val playlists: List<PlaylistSummary> = emptyList(),
)
