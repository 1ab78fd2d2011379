/*
 * Returns a comment's id as an untyped key, such as a list key.
 */
package dormevo.iwara

import dormevo.iwara.model.CommentItem

internal object CommentIdSelector : (CommentItem) -> Any {
    override fun invoke(comment: CommentItem): Any = comment.id
}
