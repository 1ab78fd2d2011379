package dormevo.iwara

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import dormevo.iwara.model.ImageSummary

class ImageRowItem(
    private val items: List<ImageSummary>,
    private val onOpenImage: (String) -> Unit,
    private val onOpenProfile: (String) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var i = i
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        // The caller gave no scope state in the bits worth 2, 4 and 8, so record 4 if the scope
        // changed and 2 if not.
        if (i and 0b1110 == 0) {
            i = i or if (composer.changed(scope)) 4 else 2
        }
        // Likewise for index in the bits worth 16, 32 and 64: 32 if changed, 16 if not.
        if (i and 0b1110000 == 0) {
            i = i or if (composer.changed(index)) 32 else 16
        }
        // Skipping needs the masked bits to equal exactly 146. For example, 128 from the caller,
        // plus 2 for an unchanged scope and 16 for an unchanged index, gives 146.
        if (i and 0b10110_11011 != 0b1001_0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, i, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            val image = items[index]
            // Reuse the click callbacks unless the handler or the image changed
            composer.startReplaceableGroup(29296823)
            // The plain or, not ||, makes both changed checks run on every pass.
            val openChanged = composer.changedInstance(onOpenImage) or composer.changed(image)
            var onClick = composer.rememberedValue()
            // Empty means nothing is remembered yet, so the first pass always builds the callback.
            if (openChanged || onClick === Composer.Empty) {
                onClick = OpenImageAction(onOpenImage, image)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(29296886)
            val profileChanged = composer.changedInstance(onOpenProfile) or composer.changed(image)
            var onProfileClick = composer.rememberedValue()
            if (profileChanged || onProfileClick === Composer.Empty) {
                onProfileClick = OpenImageProfileAction(onOpenProfile, image)
                composer.updateRememberedValue(onProfileClick)
            }
            composer.endReplaceableGroup()
            ImageRow(
                image = image,
                onClick = onClick as () -> Unit,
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
