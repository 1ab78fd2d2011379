/*
 * Provides the shared Compose building blocks the screens use: spacing and icon constants, a
 * thumbnail that downloads and decodes its own bitmap, and rows for videos, images, users,
 * playlists and comments. It also provides a horizontal user strip, a pagination bar and a
 * content-type chip row. The rows hold no state of their own: they take a model object and
 * callbacks and report taps upward. AsyncThumbnail, used by every row with an image, keeps the
 * only loaded data, one bitmap per url. PaginationBar and CommentComposer keep just their
 * text-field input, saved across configuration changes.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package dormevo.iwara

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.FirstPage
import androidx.compose.material.icons.automirrored.filled.LastPage
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dormevo.iwara.model.CommentItem
import dormevo.iwara.model.ContentType
import dormevo.iwara.model.ImageSummary
import dormevo.iwara.model.IwaraUser
import dormevo.iwara.model.PlaylistSummary
import dormevo.iwara.model.VideoSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * CompactSpacing is the shared 8 dp gap used for spacing and padding across the screens, so
 * changing it shifts them all together.
 */
object AppMetrics {
    val CompactSpacing: Dp = 8.dp
}

object IwaraIcons {
    /**
     * These getters return the Material icon on each access rather than storing it.
     */
    val Restart: ImageVector get() = Icons.Filled.Refresh
    val Search: ImageVector get() = Icons.Filled.Search
}

@Composable
fun IwaraIcon(icon: ImageVector, contentDescription: String?) {
    Icon(imageVector = icon, contentDescription = contentDescription)
}

/** Loads the bitmap off the main thread; a plain grey box stands in while it is missing or failed. */
@Composable
fun AsyncThumbnail(url: String?, contentDescription: String?, modifier: Modifier) {
    // Keyed on url, so a new url drops the old bitmap at once and the grey box shows until the new
    // one decodes, instead of the previous image.
    var bitmap by remember(url) { mutableStateOf<ImageBitmap?>(null) }
    // Also keyed on url: a url change cancels the previous load's coroutine and starts a new one.
    LaunchedEffect(url) {
        // For a null or blank url nothing is fetched and the grey placeholder stays.
        if (url.isNullOrBlank()) return@LaunchedEffect
        // Back on the main thread before the state is written, whatever dispatcher runs effects.
        withContext(Dispatchers.Main) {
            bitmap = withContext(Dispatchers.IO) {
                // Any failure becomes null and leaves the placeholder. That covers a malformed
                // url, a timeout, and an HTTP error status that makes inputStream throw.
                runCatching {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    // Connecting and reading each give up after 15 seconds, so a stalled server
                    // ends in the placeholder rather than a load that never finishes.
                    connection.connectTimeout = 15_000
                    connection.readTimeout = 15_000
                    try {
                        // decodeStream returns null for data it cannot decode, and the ?. keeps
                        // that null instead of converting it.
                        connection.inputStream.use { BitmapFactory.decodeStream(it) }?.asImageBitmap()
                    } finally {
                        // Runs whether decoding succeeded or threw, so the connection is always
                        // released.
                        connection.disconnect()
                    }
                }.getOrNull()
            }
        }
    }
    val loaded = bitmap
    if (loaded != null) {
        Image(loaded, contentDescription, modifier, contentScale = ContentScale.Crop)
    } else {
        // The placeholder has no content, so it takes its size only from the caller's modifier.
        // Callers need to give it a width and a height.
        Box(modifier.background(Color.LightGray))
    }
}

@Composable
fun SectionTitle(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = AppMetrics.CompactSpacing),
    )
}

/**
 * Shared row layout for videos and images. extra adds lines under the stats and trailing adds
 * content at the row's end; both are empty by default.
 */
@Composable
private fun MediaRow(
    thumbnailUrl: String?,
    title: String,
    authorName: String,
    views: Int,
    likes: Int,
    rating: String,
    onClick: () -> Unit,
    onAuthorClick: () -> Unit,
    extra: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 128 dp wide at 16:9 gives a 72 dp high thumbnail, and clip rounds it with the theme's
        // small shape.
        AsyncThumbnail(thumbnailUrl, null, Modifier.width(128.dp).aspectRatio(16f / 9f).clip(MaterialTheme.shapes.small))
        // weight(1f) gives the text all the width left after the thumbnail and the trailing
        // content. Long titles therefore ellipsize instead of pushing the trailing button off the
        // row.
        Column(Modifier.weight(1f).padding(start = AppMetrics.CompactSpacing)) {
            Text(title, style = MaterialTheme.typography.bodyLarge, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // The author name has its own click target: tapping it runs onAuthorClick instead of
            // the row's onClick.
            Text(
                authorName,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.clickable(onClick = onAuthorClick),
            )
            Text(stringResource(R.string.label_views_likes, views, likes), style = MaterialTheme.typography.bodySmall)
            // Only the exact string "general" gets the general label; every other value shows the
            // ecchi label.
            Text(
                stringResource(if (rating == "general") R.string.rating_general else R.string.rating_ecchi),
                style = MaterialTheme.typography.labelSmall,
            )
            extra()
        }
        trailing()
    }
}

/**
 * Adds an unavailable notice for videos whose available flag is false. The playlist button appears
 * only when onAddToPlaylist is given.
 */
@Composable
fun VideoRow(video: VideoSummary, onClick: () -> Unit, onAuthorClick: () -> Unit, onAddToPlaylist: (() -> Unit)? = null) {
    MediaRow(
        video.thumbnailUrl, video.title, video.authorName, video.views, video.likes, video.rating, onClick, onAuthorClick,
        extra = {
            if (!video.available) {
                Text(stringResource(R.string.label_unavailable_video), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
            }
        },
        trailing = {
            if (onAddToPlaylist != null) {
                IconButton(onClick = onAddToPlaylist) {
                    Icon(Icons.AutoMirrored.Filled.PlaylistAdd, contentDescription = stringResource(R.string.action_add_to_playlist))
                }
            }
        },
    )
}

@Composable
fun ImageRow(image: ImageSummary, onClick: () -> Unit, onAuthorClick: () -> Unit) {
    MediaRow(image.thumbnailUrl, image.title, image.authorName, image.views, image.likes, image.rating, onClick, onAuthorClick)
}

@Composable
fun UserRow(user: IwaraUser, onOpen: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 40 dp round avatar, followed by the display name and the username prefixed by @. A tap
        // anywhere on the row runs onOpen.
        AsyncThumbnail(user.avatarUrl, null, Modifier.size(40.dp).clip(CircleShape))
        Column(Modifier.padding(start = AppMetrics.CompactSpacing)) {
            Text(user.name, style = MaterialTheme.typography.bodyLarge)
            Text("@${user.username}", style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun PlaylistRow(item: PlaylistSummary, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title takes the free width, pushing the count label to the right edge. That label is
        // the videos section label followed by videoCount.
        Text(item.title, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        Text("${stringResource(R.string.section_videos)} ${item.videoCount}", style = MaterialTheme.typography.bodySmall)
    }
}

/** Followers or following as a horizontal strip; a tap opens that user's profile by username. */
@Composable
fun UserStrip(title: String, users: List<IwaraUser>, onOpenProfile: (String) -> Unit) {
    Column {
        SectionTitle(title)
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing),
        ) {
            // An empty list shows one disabled chip with the none label, so the section is not
            // left blank.
            if (users.isEmpty()) {
                AssistChip(onClick = UserStripEmptyAction, label = { Text(stringResource(R.string.label_none)) }, enabled = false)
            }
            users.forEach { user ->
                Column(
                    modifier = Modifier.width(64.dp).clickable { onOpenProfile(user.username) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AsyncThumbnail(user.avatarUrl, null, Modifier.size(48.dp).clip(CircleShape))
                    Text(user.name, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/** page is zero-based; the field takes a one-based page number and clamps it to the pages there are. */
@Composable
fun PaginationBar(page: Int, count: Int, limit: Int, onPageSelected: (Int) -> Unit) {
    // Uses ceiling division, with at least one page. For example, count 45 and limit 20 give
    // (45+19)/20 = 3 pages, while count 0 gives 0 and is raised to 1. A limit of zero or less also
    // gives 1.
    val pageCount = if (limit > 0) maxOf(1, (count + limit - 1) / limit) else 1
    // Saved across configuration changes. It only ever holds digits, because of the filter on the
    // field.
    var jump by rememberSaveable { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = AppMetrics.CompactSpacing)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // On page 0 the first and previous buttons are disabled; on page pageCount - 1 the
            // next and last buttons are.
            IconButton(onClick = { onPageSelected(0) }, enabled = page > 0) {
                Icon(Icons.Filled.FirstPage, stringResource(R.string.action_first_page))
            }
            IconButton(onClick = { onPageSelected(page - 1) }, enabled = page > 0) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, stringResource(R.string.action_previous_page))
            }
            // Shown one-based: page 0 of 3 pages reads as page 1 of 3.
            Text(stringResource(R.string.label_page_indicator, page + 1, pageCount))
            IconButton(onClick = { onPageSelected(page + 1) }, enabled = page < pageCount - 1) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, stringResource(R.string.action_next_page))
            }
            IconButton(onClick = { onPageSelected(pageCount - 1) }, enabled = page < pageCount - 1) {
                Icon(Icons.AutoMirrored.Filled.LastPage, stringResource(R.string.action_last_page))
            }
        }
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.label_page_total_count, count), style = MaterialTheme.typography.bodySmall)
            OutlinedTextField(
                value = jump,
                onValueChange = { value -> jump = value.filter(Char::isDigit) },
                label = { Text(stringResource(R.string.label_jump_to_page)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.weight(1f).padding(horizontal = AppMetrics.CompactSpacing),
            )
            Button(onClick = {
                jump.toIntOrNull()?.let { onPageSelected((it - 1).coerceIn(0, pageCount - 1)) }
                jump = ""
            }) { Text(stringResource(R.string.action_go_to_page)) }
        }
    }
}

@Composable
fun ContentTypeToggleBar(contentType: ContentType, onContentTypeChange: (ContentType) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing)) {
        // One chip per ContentType entry, in declaration order. Tapping the already selected chip
        // calls onContentTypeChange with the same type again.
        ContentType.entries.forEach { type ->
            FilterChip(
                selected = type == contentType,
                onClick = { onContentTypeChange(type) },
                label = { Text(stringResource(type.labelRes)) },
            )
        }
    }
}

/** A tap on the avatar or the author's name runs onProfileClick. */
@Composable
fun CommentRow(comment: CommentItem, onProfileClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        // clickable comes after clip, so the tap area and ripple follow the circle.
        AsyncThumbnail(comment.authorAvatarUrl, null, Modifier.size(36.dp).clip(CircleShape).clickable(onClick = onProfileClick))
        Column(Modifier.weight(1f).padding(start = AppMetrics.CompactSpacing)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    comment.authorName,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.clickable(onClick = onProfileClick),
                )
                Text(comment.createdAt, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(start = AppMetrics.CompactSpacing))
            }
            Text(comment.body, style = MaterialTheme.typography.bodyMedium)
            // Shows only the reply count; the replies themselves are not listed here.
            Text(stringResource(R.string.label_replies, comment.numReplies), style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** Sends the typed text and clears the field; the button is disabled while a comment is being posted. */
@Composable
fun CommentComposer(label: String, sending: Boolean, error: String?, onSend: (String) -> Unit) {
    // Saved across configuration changes, so a half-typed comment survives rotation.
    var text by rememberSaveable { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = AppMetrics.CompactSpacing)) {
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            label = { Text(label) },
            modifier = Modifier.fillMaxWidth(),
        )
        if (error != null) {
            Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        Button(
            onClick = {
                onSend(text)
                text = ""
            },
            enabled = !sending && text.isNotBlank(),
            modifier = Modifier.align(Alignment.End),
        ) { Text(stringResource(if (sending) R.string.label_posting else R.string.label_post)) }
    }
}
