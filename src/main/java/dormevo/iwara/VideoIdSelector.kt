/*
 * Stateless single instance that maps each video to its id.
 */
package dormevo.iwara

import dormevo.iwara.model.VideoSummary

internal object VideoIdSelector : (VideoSummary) -> String {
    override fun invoke(video: VideoSummary): String = video.id
}
