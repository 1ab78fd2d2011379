/*
 * Zero-argument action that passes one fixed image's id to onOpenImage when invoked.
 */
package dormevo.iwara

import dormevo.iwara.model.ImageSummary

internal class OpenImageAction(
    private val onOpenImage: (String) -> Unit,
    private val image: ImageSummary,
) : () -> Unit {
    override fun invoke() {
        onOpenImage(image.id)
    }
}
