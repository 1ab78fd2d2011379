/*
 * Plays a video with ExoPlayer inside Compose and shows its details, comments and actions below
 * it. PlayerScreen owns one player for as long as it is composed, picks a playable variant from
 * the loaded detail and feeds that variant's URL in. The overlay state is refreshed through
 * refreshPlayerState by a player listener, by a 500 ms poll and after button presses. Taps and
 * drags on the video toggle the controls or change the seek position, the window brightness or the
 * music volume. Each interaction bumps a nonce that restarts the three-second auto-hide, and
 * fullscreen hides the app bar and the detail list.
 */
package dormevo.iwara

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import androidx.activity.compose.BackHandler
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState
import dormevo.iwara.model.VideoVariant
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * Held in a Ref during a drag and shared by the drag start, update, end and cancel handlers.
 */
enum class PlayerGestureMode { Seek, Brightness, Volume }

/** What a drag on the video is changing, shown centred over the video while the drag lasts. */
data class PlayerGestureFeedback(val icon: ImageVector, val label: String)

/** isPlaying is the wish to play (play pressed, not ended), so the button doesn't flicker while buffering. */
data class PlayerOverlayState(
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val isPlaying: Boolean = false,
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
)

/**
 * Takes a snapshot of the player into a new PlayerOverlayState, stores it in the composable state
 * and then passes the same value to the callback. A negative position or duration, such as
 * C.TIME_UNSET before the duration is known, is clamped to 0, so an unprepared player reads 0:00 /
 * 0:00. The video size stays 0x0 until the player reports one.
 */
fun refreshPlayerState(player: ExoPlayer, state: MutableState<PlayerOverlayState>, callback: State<(PlayerOverlayState) -> Unit>) {
    val next = PlayerOverlayState(
        positionMs = player.currentPosition.coerceAtLeast(0L),
        durationMs = player.duration.coerceAtLeast(0L),
        isPlaying = player.playWhenReady && player.playbackState != Player.STATE_ENDED,
        videoWidth = player.videoSize.width,
        videoHeight = player.videoSize.height,
    )
    state.value = next
    callback.value(next)
}

/** Flips the controls and bumps the nonce, which restarts the auto-hide timer. */
fun toggleControls(visible: MutableState<Boolean>, nonce: MutableState<Int>) {
    // The nonce changes even when the controls are being hidden, so the effect keyed on it
    // restarts; that effect only waits while the controls are visible.
    visible.value = !visible.value
    nonce.value += 1
}

/** "m:ss", or "h:mm:ss" from one hour up. */
fun formatDuration(ms: Long): String {
    // Example: 3 725 000 ms gives a total of 3725 s, so h is 1, m is 2 and s is 5, printed as
    // 1:02:05. 59 999 ms truncates to 59 s and prints 0:59. Locale.ROOT keeps ASCII digits in
    // every locale.
    val total = ms.coerceAtLeast(0L) / 1000L
    val h = total / 3600L
    val m = total % 3600L / 60L
    val s = total % 60L
    return if (h > 0L) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
}

/** The window's brightness override, 0.5 while the window follows the system setting. */
fun currentWindowBrightness(activity: Activity): Float =
    activity.window.attributes.screenBrightness.takeIf { it >= 0f } ?: 0.5f

/**
 * The attributes are reassigned after they are changed, because the window applies the new
 * brightness only on that assignment. The override affects this window only, and a negative value
 * hands brightness back to the system setting.
 */
fun setWindowBrightness(activity: Activity, fraction: Float) {
    val attributes = activity.window.attributes
    attributes.screenBrightness = fraction
    activity.window.attributes = attributes
}

/**
 * Maps the current step of the music stream to the range 0..1. For example, step 9 of 15 gives
 * 0.6. A max of 0 returns 0 instead of dividing by zero.
 */
fun currentMusicVolumeFraction(audioManager: AudioManager): Float {
    val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    return if (max > 0) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max else 0f
}

/**
 * The fraction is clamped to 0..1 and rounded to a whole step, so 0.63 of 15 (9.45) sets step 9
 * and 1.4 sets step 15. Flags 0 means the system volume panel is not shown.
 */
fun setMusicVolumeFraction(audioManager: AudioManager, fraction: Float) {
    val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (fraction.coerceIn(0f, 1f) * max).roundToInt(), 0)
}

/** "Source" and "preview" get their own names; other variants are named by the site (e.g. "540"). */
fun variantDisplayLabel(context: Context, variant: VideoVariant): String = when (variant.name) {
    "Source" -> context.getString(R.string.quality_source)
    "preview" -> context.getString(R.string.quality_preview)
    else -> variant.name
}

/**
 * Unwraps ContextWrapper layers until it finds an Activity. It returns null when the chain ends
 * without one, so the activity handed to the gesture handlers can be null.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Two different opt-in annotations are needed: the androidx one covers Media3's UnstableApi for
 * PlayerView, and kotlin.OptIn covers the experimental TopAppBar.
 */
@OptIn(UnstableApi::class)
@kotlin.OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerScreen(state: AppUiState, controller: IwaraAppController) {
    val playerState = state.player
    val detail = playerState.detail
    val context = LocalContext.current
    // Keyed on the context, so the lookup runs again only when the context changes.
    val activity = remember(context) { context.findActivity() }
    val audioManager = remember(context) { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    // Built once while the screen stays composed and reused for every video, because the effect
    // below swaps media items into it. The DisposableEffect hands its disposal to
    // PlayerReleaseEffect.
    val player = remember { ExoPlayer.Builder(context).build() }
    DisposableEffect(player) { PlayerReleaseEffect(player) }

    // Local state shared by the listener, the poll, the gestures and the auto-hide. isScrubbing
    // pauses polling and hiding during a drag, and controlsNonce only needs to change in order to
    // restart the hide timer.
    val overlay = remember { mutableStateOf(PlayerOverlayState()) }
    val isScrubbing = remember { mutableStateOf(false) }
    val controlsVisible = remember { mutableStateOf(true) }
    val controlsNonce = remember { mutableStateOf(0) }
    val feedback = remember { mutableStateOf<PlayerGestureFeedback?>(null) }
    var fullscreen by remember { mutableStateOf(false) }
    var downloadDialog by remember { mutableStateOf(false) }
    val playlistTarget = remember { PlaylistTargetIdState() }

    // A no-op callback passed to refreshPlayerState, which requires one. rememberUpdatedState lets
    // long-lived handlers always call the latest lambda.
    val stateChanged = rememberUpdatedState<(PlayerOverlayState) -> Unit> {}
    // Any gesture shows the controls and restarts the hide timer.
    val interaction = rememberUpdatedState<() -> Unit> {
        controlsVisible.value = true
        controlsNonce.value += 1
    }
    // Scrubbing is tied to the feedback: it is true exactly while a drag has feedback on screen.
    val feedbackChanged = rememberUpdatedState<(PlayerGestureFeedback?) -> Unit> {
        feedback.value = it
        isScrubbing.value = it != null
    }
    val toggleOnTap = remember { TogglePlayerControlsOnTap(controlsVisible, controlsNonce) }
    // The tap handler ignores the position, so Offset.Zero is passed.
    val tapCallback = rememberUpdatedState<() -> Unit> { toggleOnTap(Offset.Zero) }

    // The listener is created and added for this player instance, and PlayerListenerRemoval is
    // returned as the effect result so that disposal runs it for the same player and listener.
    DisposableEffect(player) {
        val listener = PlayerViewportListener(isScrubbing, player, overlay, stateChanged)
        player.addListener(listener)
        PlayerListenerRemoval(player, listener)
    }
    // Prefers the variant named Source that has a URL, then the first variant with any URL.
    // Example: [preview(url), Source(no url), 540(url)] picks preview. The result is null when
    // there is no detail or no variant has a URL.
    val variant = remember(detail) {
        detail?.variants?.let { all -> all.firstOrNull { it.name == "Source" && it.url != null } ?: all.firstOrNull { it.url != null } }
    }
    // Keyed on the URL, so a new detail with the same URL does not reload the player, and a null
    // URL leaves it untouched. playWhenReady starts playback once the media is buffered.
    LaunchedEffect(variant?.url) {
        val url = variant?.url ?: return@LaunchedEffect
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true
        refreshPlayerState(player, overlay, stateChanged)
    }
    // Events don't report playback progress, so the position is polled.
    LaunchedEffect(player) {
        // Loops until the screen leaves composition, which cancels the coroutine at delay. Polling
        // is skipped during a drag, so the shown position doesn't change mid-drag.
        while (true) {
            delay(500L)
            if (!isScrubbing.value) refreshPlayerState(player, overlay, stateChanged)
        }
    }
    // Every nonce change cancels the previous wait and starts a new one. After 3 s the controls
    // hide only if the video is still playing and no drag is running, so a paused video keeps its
    // controls.
    LaunchedEffect(controlsNonce.value) {
        if (controlsVisible.value) {
            delay(3000L)
            if (overlay.value.isPlaying && !isScrubbing.value) controlsVisible.value = false
        }
    }
    // Composed after IwaraApp's handler, so it takes precedence while enabled: back first leaves
    // fullscreen and only then changes route.
    BackHandler(enabled = fullscreen) { fullscreen = false }

    Scaffold(
        topBar = {
            if (!fullscreen) {
                TopAppBar(
                    title = { Text(detail?.summary?.title.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    navigationIcon = {
                        IconButton(onClick = { controller.back() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                        }
                    },
                )
            }
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // In fullscreen the box fills the screen; otherwise it is a 16:9 box across the width.
            // Taps and drags are detected in separate pointerInput blocks.
            Box(
                (if (fullscreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth().aspectRatio(16f / 9f))
                    .background(Color.Black)
                    .pointerInput(Unit) { detectTapGestures(onTap = PlayerGestureTapAction(tapCallback)) }
                    .pointerInput(player, activity, audioManager) {
                        // Per-drag values live in Refs shared by the four handler objects, which
                        // write them at drag start and read them on each move and at the end. The
                        // block is keyed on player, activity and audioManager, so the Refs are
                        // recreated whenever any of these changes.
                        val startX = Ref.FloatRef()
                        val totalDx = Ref.FloatRef()
                        val totalDy = Ref.FloatRef()
                        val startPosition = Ref.LongRef()
                        val duration = Ref.LongRef()
                        val startBrightness = Ref.FloatRef()
                        val startVolume = Ref.FloatRef()
                        val seekTarget = Ref.LongRef()
                        val mode = Ref.ObjectRef<PlayerGestureMode?>()
                        detectDragGestures(
                            onDragStart = PlayerGestureDragStart(
                                startX, totalDx, totalDy, startPosition, player, duration, startBrightness,
                                activity, startVolume, audioManager, mode, seekTarget, interaction,
                            ),
                            onDragEnd = PlayerGestureDragEnd(mode, duration, player, seekTarget, interaction, feedbackChanged),
                            onDragCancel = PlayerGestureDragCancel(mode, interaction, feedbackChanged),
                            onDrag = PlayerGestureDragUpdate(
                                totalDx, totalDy, mode, startX, this, duration, seekTarget, startPosition, context,
                                startBrightness, activity, startVolume, audioManager, feedbackChanged,
                            ),
                        )
                    },
            ) {
                // The built-in controller is turned off because this screen draws its own overlay;
                // the factory runs once, so the same player stays attached.
                AndroidView(
                    factory = { ctx -> PlayerView(ctx).also { v -> v.useController = false; v.player = player } },
                    modifier = Modifier.fillMaxSize(),
                )
                // The detail has loaded, but no variant has a URL to play.
                if (detail != null && variant == null) {
                    Text(stringResource(R.string.label_unavailable_video), color = Color.White, modifier = Modifier.align(Alignment.Center))
                }
                feedback.value?.let { fb ->
                    Row(
                        Modifier.align(Alignment.Center)
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
                            .padding(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(fb.icon, contentDescription = null, tint = Color.White)
                        Text(fb.label, color = Color.White)
                    }
                }
                // The values are read once from overlay so that the button icon and the time text
                // agree.
                if (controlsVisible.value) {
                    val o = overlay.value
                    Column(
                        Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                            .background(Color.Black.copy(alpha = 0.45f))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            IconButton(onClick = {
                                if (player.playWhenReady && player.playbackState != Player.STATE_ENDED) {
                                    player.pause()
                                } else {
                                    if (player.playbackState == Player.STATE_ENDED) player.seekTo(0L)
                                    player.play()
                                }
                                refreshPlayerState(player, overlay, stateChanged)
                                controlsNonce.value += 1
                            }) {
                                Icon(
                                    if (o.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                                    contentDescription = stringResource(if (o.isPlaying) R.string.action_pause else R.string.action_play),
                                    tint = Color.White,
                                )
                            }
                            Text(
                                stringResource(R.string.label_player_position, formatDuration(o.positionMs), formatDuration(o.durationMs)),
                                color = Color.White,
                                style = MaterialTheme.typography.bodySmall,
                                modifier = Modifier.weight(1f),
                            )
                            // Toggling fullscreen also restarts the hide timer.
                            IconButton(onClick = {
                                fullscreen = !fullscreen
                                controlsNonce.value += 1
                            }) {
                                Icon(
                                    if (fullscreen) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
                                    contentDescription = stringResource(if (fullscreen) R.string.action_exit_fullscreen else R.string.action_enter_fullscreen),
                                    tint = Color.White,
                                )
                            }
                        }
                        Text(stringResource(R.string.label_gesture_hint), color = Color.White, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
            // The details, comments and composer are not composed in fullscreen.
            if (!fullscreen) {
                if (playerState.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
                val site = playerState.site
                val comments = playerState.comments
                // Remembered per controller and site so the rows get a stable lambda; profiles
                // open on the same site as the video.
                val openProfile = remember(controller, site) { { username: String -> controller.openProfile(username, site = site) } }
                LazyColumn(
                    Modifier.weight(1f).fillMaxWidth(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing),
                ) {
                    playerState.error?.let { error ->
                        item { Text(error, color = MaterialTheme.colorScheme.error) }
                    }
                    if (detail != null) {
                        val summary = detail.summary
                        item { Text(summary.title, style = MaterialTheme.typography.titleLarge) }
                        item {
                            Text(
                                summary.authorName,
                                color = MaterialTheme.colorScheme.primary,
                                modifier = Modifier.clickable { openProfile(summary.authorUsername) },
                            )
                        }
                        item { Text(stringResource(R.string.label_views_likes, summary.views, summary.likes), style = MaterialTheme.typography.bodySmall) }
                        // A null or blank description adds no item.
                        detail.description?.takeIf { it.isNotBlank() }?.let { description ->
                            item { Text(description, style = MaterialTheme.typography.bodyMedium) }
                        }
                        item {
                            Row(horizontalArrangement = Arrangement.spacedBy(AppMetrics.CompactSpacing)) {
                                // Setting the target id makes AddToPlaylistDialog appear below the
                                // scaffold.
                                FilledTonalButton(onClick = { playlistTarget.value = summary.id }) {
                                    Text(stringResource(R.string.action_add_to_playlist))
                                }
                                FilledTonalButton(onClick = { downloadDialog = true }) {
                                    Text(stringResource(R.string.action_download))
                                }
                            }
                        }
                    }
                    item { SectionTitle(stringResource(R.string.section_comments)) }
                    // CommentIdSelector picks the key for each index, and every comment gets the
                    // null content type.
                    items(
                        comments.size,
                        key = ItemsKeyByIndex(CommentIdSelector, comments),
                        contentType = ItemsContentTypeByIndex(ItemsNullContentType, comments),
                    ) { i -> ItemsCommentContent(comments, openProfile)(this, i) }
                    if (playerState.commentsLoading) {
                        item { Text(stringResource(R.string.label_loading), style = MaterialTheme.typography.bodySmall) }
                    }
                    // The composer appears only once a video has loaded; without one, only a
                    // comment error can appear.
                    if (detail != null) {
                        item {
                            PlayerDetailCommentComposerItem(
                                playerState.commentSubmitting,
                                playerState.commentError,
                                onSubmitComment = controller::submitVideoComment,
                            )(this)
                        }
                    } else {
                        playerState.commentError?.let { error ->
                            item { Text(error, color = MaterialTheme.colorScheme.error) }
                        }
                    }
                }
            }
        }
    }

    // A null target means no dialog, and ClearPlaylistTargetAction is passed as the dismiss
    // handler.
    playlistTarget.value?.let { videoId ->
        AddToPlaylistDialog(controller, videoId, onDismiss = ClearPlaylistTargetAction(playlistTarget))
    }
    // The dialog also needs a loaded detail. It lists every variant, not only the one being
    // played; picking one closes the dialog and then calls downloadVideo with a toast helper for
    // that variant. There is no confirm button, because choosing a quality is itself the action.
    if (downloadDialog && detail != null) {
        AlertDialog(
            onDismissRequest = { downloadDialog = false },
            title = { Text(stringResource(R.string.title_download_quality)) },
            text = {
                Column {
                    Text(stringResource(R.string.label_download_quality_hint))
                    detail.variants.forEach { v ->
                        TextButton(onClick = {
                            downloadDialog = false
                            controller.downloadVideo(detail, v, PlayerDownloadToast(context, v))
                        }) { Text(variantDisplayLabel(context, v)) }
                    }
                }
            },
            confirmButton = {},
        )
    }
}
