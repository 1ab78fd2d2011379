/*
 * Maps an image summary to its id, returned as Any.
 */
package dormevo.iwara

import dormevo.iwara.model.ImageSummary

internal object HomeFeedImageIdSelector : (ImageSummary) -> Any {
    override fun invoke(it: ImageSummary): Any {
        return it.id
    }
}
