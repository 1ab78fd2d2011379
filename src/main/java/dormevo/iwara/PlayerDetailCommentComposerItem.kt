/*
 * Shows the comment input as a lazy-list item. The submitting flag, the error text and the submit
 * callback are captured at construction and passed to the composer.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal class PlayerDetailCommentComposerItem(
    private val commentSubmitting: Boolean,
    private val commentError: String?,
    private val onSubmitComment: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The label is read from string resources, so it follows the device locale.
        CommentComposer(
            label = stringResource(R.string.label_add_comment),
            sending = commentSubmitting,
            error = commentError,
            onSend = onSubmitComment
        )
    }
}
