/*
 * Renders the comment at a given lazy list position as a comment row, whose profile click goes to
 * that comment's author.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import dormevo.iwara.model.CommentItem

class CommentRowItem(
    private val items: List<CommentItem>,
    private val onOpenProfile: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws, so the list's item count has
        // to match items.size.
        val comment = items[index]
        // Reuse the profile callback unless the handler or the comment changed
        val onProfileClick = remember(onOpenProfile, comment) { OpenCommentAuthorAction(onOpenProfile, comment) }
        CommentRow(
            comment = comment,
            onProfileClick = onProfileClick,
        )
    }
}
