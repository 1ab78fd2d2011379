/*
 * Lazy list key selector that keys each image by its id.
 */
package dormevo.iwara

import dormevo.iwara.model.ImageSummary

internal object SiteSearchImageKey : (ImageSummary) -> Any {

    override fun invoke(it: ImageSummary): Any = it.id
}
