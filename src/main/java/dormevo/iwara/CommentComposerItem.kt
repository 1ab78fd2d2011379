/*
 * Renders a CommentComposer with the profile-comment label as a lazy-list item body, passing the
 * submit state, error and callback through unchanged.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal class CommentComposerItem(
    private val commentSubmitting: Boolean,
    private val commentError: String?,
    private val onSubmitComment: (String) -> Unit,
) {
    /**
     * The scope parameter only fits the lazy item signature and is never read.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CommentComposer(
            stringResource(R.string.label_leave_profile_comment),
            commentSubmitting,
            commentError,
            onSubmitComment,
        )
    }
}
