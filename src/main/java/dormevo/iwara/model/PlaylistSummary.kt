/*
 * Identifies a playlist by id and title, with its video count.
 */
package dormevo.iwara.model

data class PlaylistSummary(
    val id: String,
    val title: String,
    val videoCount: Int,
)
