/*
 * Key selector for playlist rows: returns each summary's id unchanged.
 */
package dormevo.iwara

import dormevo.iwara.model.PlaylistSummary

internal object MyProfilePlaylistId : Function1<PlaylistSummary, Any?> {
  override fun invoke(it: PlaylistSummary): Any? = it.id
}
