/*
 * Builds the scaffold's lazy-list body by running the given content with the bound detail, then
 * appending a compact-height spacer.
 */
package dormevo.iwara

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import dormevo.iwara.model.ProfileDetail

internal class ProfileScaffoldContent(
  private val content: LazyListScope.(ProfileDetail) -> Unit,
  private val detail: ProfileDetail,
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // Content runs first so the spacer lands after every item it adds.
    content.invoke(scope, detail)
    // Trailing item after the profile content.
    scope.item {
      Spacer(modifier = Modifier.height(AppMetrics.CompactSpacing))
    }
  }
}
