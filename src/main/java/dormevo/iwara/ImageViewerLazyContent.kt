/*
 * Builds the lazy list for an image detail screen: a header, one preview card per image asset, a
 * comments heading with an optional loading line, a row per comment, and a comment composer at the
 * end. Small function-object classes forward report and submit events to the controller, and fixed
 * key lambdas give list items stable identities.
 */
package dormevo.iwara

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.CommentItem
import dormevo.iwara.model.ImageAsset
import dormevo.iwara.model.ImageDetail

internal class ImageViewerLazyContent(
    private val detail: ImageDetail,
    private val state: AppUiState,
    private val controller: IwaraAppController,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { ImageDetailHeader(detail, controller, state) }
        // Passing the index and total count lets each card show its position, such as 2 of 5.
        lazyColumn.itemsIndexed(detail.assets, key = imageAssetKey) { index, asset ->
            ImagePreviewCard(asset, index, detail.assets.size)
        }
        lazyColumn.item { SectionTitle("评论") }
        // The loading line appears above whatever comments are already loaded, not in place of
        // them.
        if (state.imageViewer.commentsLoading) {
            lazyColumn.item { Text("评论加载中…", color = Color(0xFF98A2B3)) }
        }
        lazyColumn.items(state.imageViewer.comments, key = commentKey) { comment ->
            CommentRow(comment, CommentRowAction(controller, comment))
        }
        lazyColumn.item {
            CommentComposer(
                stringResource(R.string.label_add_comment),
                state.imageViewer.commentSubmitting,
                state.imageViewer.commentError,
                CommentSubmitAction(controller),
            )
        }
    }
}

/**
 * Captures one comment so that each row's report action targets its own comment.
 */
private class CommentRowAction(
    private val controller: IwaraAppController,
    private val comment: CommentItem,
) : () -> Unit {
    override fun invoke() {
        controller.reportComment(comment)
    }
}

private class CommentSubmitAction(private val controller: IwaraAppController) : (String) -> Unit {
    override fun invoke(message: String) {
        controller.submitImageComment(message)
    }
}

/**
 * A non-blank id is used as the key directly. A blank id falls back to the index plus a dash, so
 * index 2 gives "2-", which keeps blank-id assets distinct by position.
 */
private val imageAssetKey: (Int, ImageAsset) -> Any = { index, asset -> asset.id.ifBlank { "$index-${asset.id}" } }

private val commentKey: (CommentItem) -> Any = CommentItem::id
