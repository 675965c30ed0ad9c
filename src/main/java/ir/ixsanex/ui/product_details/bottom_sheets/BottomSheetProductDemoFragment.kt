/*
 * Plays a product demo video in a bottom sheet with ExoPlayer. newInstance stores the video URL in
 * arguments, and onCreate reads it back before onCreateView builds a player, attaches it to the
 * view and starts playback. The player lives until onDestroy, which stops it, detaches the
 * listener, releases it and clears the field.
 */
package ir.ixsanex.ui.product_details.bottom_sheets

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.databinding.BottomSheetProductDemoBinding

private const val ARG_PARAM1 = "param1"

class BottomSheetProductDemoFragment : BottomSheetDialogFragment(), Player.EventListener {

    private lateinit var mContext: Context
    private lateinit var demoUrl: String
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the arguments carry no URL, so the fragment must be created through
            // newInstance.
            demoUrl = it.getString(ARG_PARAM1)!!
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(param1: String) =
            BottomSheetProductDemoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }

    private lateinit var binding: BottomSheetProductDemoBinding

    /**
     * Nullable so that onDestroy can release the player and drop the reference.
     */
    private var player: SimpleExoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetProductDemoBinding.inflate(inflater, container, false)
        setupVideoView()
        return binding.root
    }

    private fun setupVideoView() {
        val uri = Uri.parse(demoUrl)
        // A new player is built on every onCreateView from the context saved in onAttach.
        player = SimpleExoPlayer.Builder(mContext).build()
        binding.videoView.player = player
        // With playWhenReady set, playback starts by itself once prepare has buffered enough.
        player?.playWhenReady = true
        val mediaSource = buildMediaSource(uri)
        player?.addMediaSource(mediaSource)
        player?.setPlayWhenReady(true)
        player?.addListener(this)
        player?.prepare()
        player?.play()
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // Loads the media over HTTP. ProgressiveMediaSource reads it as one continuous file and
        // does not treat it as an adaptive stream.
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory(demoUrl)
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
    }

    /**
     * Releasing frees the player's decoders and network resources. Setting the field to null stops
     * any later use of the released instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.removeListener(this)
        player?.release()
        player = null
    }

}
