package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource

internal class CommentComposerItem(
    private val commentSubmitting: Boolean,
    private val commentError: String?,
    private val onSubmitComment: (String) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNUSED_PARAMETER")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The body runs unless the change bits report nothing changed and the composer allows
        // skipping; in that case the previous output is kept.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            // Trace events are emitted only while tracing is active, and each start is paired with
            // an end.
            if (isTraceInProgress()) traceEventStart(
                -380984250,
                changed,
                -1,
                "dormevo.iwara.ProfileBody.<anonymous>.<anonymous> (ProfilePlayerScreens.kt:367)"
            )
            // Arguments are positional: label, submitting flag, error text, then submit callback.
            CommentComposer(
                stringResource(R.string.label_leave_profile_comment),
                commentSubmitting,
                commentError,
                onSubmitComment,
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
