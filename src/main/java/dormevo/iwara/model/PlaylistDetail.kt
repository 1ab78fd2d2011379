package dormevo.iwara.model

/**
 * One page of a playlist's videos; canEdit is true when the signed-in user owns it.
 */
data class PlaylistDetail(
    val playlist: PlaylistSummary,
    val videos: List<VideoSummary>,
    val page: Int,
    val count: Int,
    val limit: Int,
    val canEdit: Boolean,
)
