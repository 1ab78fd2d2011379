/*
 * Lazy list key selector that keys each video by its id.
 */
package dormevo.iwara

import dormevo.iwara.model.VideoSummary

internal object SiteSearchVideoKey : (VideoSummary) -> Any {

    override fun invoke(it: VideoSummary): Any = it.id
}
