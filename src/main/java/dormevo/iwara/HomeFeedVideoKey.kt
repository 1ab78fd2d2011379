/*
 * Maps each video summary to its id, usable as a per-item list key.
 */
package dormevo.iwara

import dormevo.iwara.model.VideoSummary

internal object HomeFeedVideoKey : (VideoSummary) -> Any {
    override fun invoke(video: VideoSummary): Any {
        return video.id
    }
}
