/*
 * Zero-argument action that opens a comment author's profile by passing their username to
 * onOpenProfile.
 */
package dormevo.iwara

import dormevo.iwara.model.CommentItem

internal class OpenCommentAuthorAction(
    private val onOpenProfile: (String) -> Unit,
    private val comment: CommentItem,
) : () -> Unit {
    override fun invoke() {
        onOpenProfile(comment.authorUsername)
    }
}
