/*
 * Holds one comment as displayed, with its author's details and reply count; the avatar URL may be
 * null.
 */
package dormevo.iwara.model

data class CommentItem(
    val id: String,
    val body: String,
    val authorName: String,
    val authorUsername: String,
    val authorAvatarUrl: String?,
    val createdAt: String,
    val numReplies: Int,
)
