/*
 * Callback that shows a short Toast about a download of one fixed video variant.
 */
package dormevo.iwara

import android.content.Context
import android.widget.Toast
import dormevo.iwara.model.VideoVariant

internal class PlayerDownloadToast(
    private val context: Context,
    private val variant: VideoVariant,
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // A null message falls back to the download-started text, which names the variant's
        // display label.
        val finalMessage = message ?: context.getString(
            R.string.message_download_started,
            variantDisplayLabel(context, variant),
        )
        Toast.makeText(context, finalMessage, Toast.LENGTH_SHORT).show()
    }
}
