/*
 * Wraps one ExoPlayer, created on the first setSource and shown in a full-size PlayerView; later
 * setSource calls reuse it with a new file. reset stops the player and empties it but keeps it.
 * release frees it, and the next setSource then builds a fresh one. Only the buffering state is
 * passed on, through Listener.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File

/**
 * One ExoPlayer and the view showing it, shared by the pages of the detail pager.
 */
class VideoPlayerHelper(private val context: Context, private val listener: Listener) {

    interface Listener {
        fun onLoadingChanged(isLoading: Boolean)
    }

    val playerView = PlayerView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private var player: SimpleExoPlayer? = null

    /** Loading while buffering; READY, ENDED and IDLE (also after an error) end it. */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            listener.onLoadingChanged(state == Player.STATE_BUFFERING)
        }
    }

    fun setSource(path: String) {
        // An empty path does nothing and creates no player.
        if (path.isEmpty()) {
            return
        }
        // The listener and the view are connected only when the player is built, so reusing the
        // player never adds the listener twice.
        val exoPlayer = player ?: SimpleExoPlayer.Builder(context).build().also {
            it.addListener(playerListener)
            playerView.player = it
            player = it
        }
        exoPlayer.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(Uri.fromFile(File(path))))
        exoPlayer.prepare()
        // Playback starts on its own as soon as the player is ready.
        exoPlayer.playWhenReady = true
    }

    fun release() {
        player?.release()
        player = null
        // The view is detached so that it no longer points at the released player.
        playerView.player = null
    }

    fun reset() {
        player?.stop()
        player?.clearMediaItems()
    }
}
