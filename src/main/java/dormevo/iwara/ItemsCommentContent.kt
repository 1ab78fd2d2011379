/*
 * Renders the comment at the given list index as a row, and turns a click on its author into a
 * profile-open call with that comment's author username.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import dormevo.iwara.model.CommentItem

class ItemsCommentContent(
    private val items: List<CommentItem>,
    private val onOpenProfile: Function1<String, Unit>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The lambda is remembered per callback and item, so it is rebuilt only when either of
        // them changes.
        val onAuthorClick: () -> Unit = remember(onOpenProfile, item) {
            { onOpenProfile(item.authorUsername) }
        }
        CommentRow(item, onAuthorClick)
    }
}
