package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import dormevo.iwara.model.CommentItem

class CommentRowItem(
    private val items: List<CommentItem>,
    private val onOpenProfile: (String) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var i = i
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        // The caller left the scope bits worth 2, 4 and 8 unset, so store 4 for a changed scope
        // and 2 otherwise.
        if (i and 0b1110 == 0) {
            i = i or if (composer.changed(scope)) 4 else 2
        }
        // The same applies to index in the bits worth 16, 32 and 64: 32 when changed, 16 when not.
        if (i and 0b1110000 == 0) {
            i = i or if (composer.changed(index)) 32 else 16
        }
        // Skipping needs the masked bits to be exactly 146, such as 128 from the caller plus 2 and
        // 16 for an unchanged scope and index.
        if (i and 0b10110_11011 != 0b1001_0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, i, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            val comment = items[index]
            // Reuse the profile callback unless the handler or the comment changed
            composer.startReplaceableGroup(29297461)
            // The plain or keeps both changed checks running on every pass.
            val profileChanged = composer.changedInstance(onOpenProfile) or composer.changed(comment)
            var onProfileClick = composer.rememberedValue()
            if (profileChanged || onProfileClick === Composer.Empty) {
                onProfileClick = OpenCommentProfileAction(onOpenProfile, comment)
                composer.updateRememberedValue(onProfileClick)
            }
            composer.endReplaceableGroup()
            CommentRow(
                comment = comment,
                onProfileClick = onProfileClick as () -> Unit,
                composer = composer,
                changed = 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
