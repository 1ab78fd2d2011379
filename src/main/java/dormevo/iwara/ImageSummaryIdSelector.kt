/*
 * Returns an image summary's id as an untyped key, such as a list key.
 */
package dormevo.iwara

import dormevo.iwara.model.ImageSummary

internal object ImageSummaryIdSelector : (ImageSummary) -> Any {
    override fun invoke(image: ImageSummary): Any = image.id
}
