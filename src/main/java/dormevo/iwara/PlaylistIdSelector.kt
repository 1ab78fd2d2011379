/*
 * Returns a playlist summary's id as an untyped key, such as a list key.
 */
package dormevo.iwara

import dormevo.iwara.model.PlaylistSummary

internal object PlaylistIdSelector : (PlaylistSummary) -> Any {
    override fun invoke(playlist: PlaylistSummary): Any = playlist.id
}
