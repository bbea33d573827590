/*
 * Shows one page per media item, inflating a detail layout for each page and giving images a
 * static view and videos a play overlay. A single VideoPlayerHelper is shared by all pages:
 * tapping a video page moves its player view into that page and loads the item. detailBinding
 * records which page hosts the player, so the loading listener and stopPlayback act on that page.
 * pausePlayback releases the player, and resumePlayback reloads currentPath to restore what was
 * released.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evlelix.statussaver.R
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter

class StatusPagerAdapter(context: Context, private val items: List<MediaItem>) : PagerAdapter() {

    private val playerHelper = VideoPlayerHelper(context, object : VideoPlayerHelper.Listener {
        override fun onLoadingChanged(isLoading: Boolean) {
            // Only the page currently holding the player shows the spinner; with no bound page the
            // update is dropped.
            detailBinding?.progressBar?.visibility = if (isLoading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    })

    /**
     * Empty means no video is bound; resumePlayback with an empty path hands that empty source to
     * the player.
     */
    private var currentPath = ""

    fun resumePlayback() {
        playerHelper.setSource(currentPath)
        playerHelper.playerView.onResume()
    }

    fun pausePlayback() {
        playerHelper.release()
        playerHelper.playerView.onPause()
    }

    fun stopPlayback() {
        // Does nothing when no video page is bound, so repeated calls change nothing.
        if (detailBinding != null) {

            currentPath = ""

            val viewParent = playerHelper.playerView.parent
            if (viewParent is ViewGroup) {
                // removeAllViews clears every child of the player's current parent, not only the
                // player view.
                viewParent.removeAllViews()
            }

            detailBinding?.progressBar?.visibility = View.GONE
            detailBinding?.ivPlay?.visibility = View.VISIBLE

            playerHelper.reset()

            detailBinding = null
        }
    }

    /**
     * Binding of the page that hosts the shared player, or null when none does.
     */
    private var detailBinding: ItemStatusDetailBinding? = null

    private fun bindVideo(item: MediaItem, binding: ItemStatusDetailBinding) {
        detailBinding = binding

        // A view can have only one parent, so the player is detached from the page that held it
        // before it is added here.
        val viewParent = playerHelper.playerView.parent
        if (viewParent is ViewGroup) {
            viewParent.removeAllViews()
        }

        binding.playerLayout.visibility = View.VISIBLE
        binding.playerLayout.addView(playerHelper.playerView)
        binding.ivPlay.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE

        currentPath = item.path
        playerHelper.setSource(currentPath)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page's root view as its key, so identity with the view is
        // enough.
        return view == `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged.
        return POSITION_NONE
    }

    override fun getCount(): Int = items.size

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(container.context)

        val binding = DataBindingUtil.inflate<ItemStatusDetailBinding>(inflater, R.layout.item_status_detail, container, false)

        val item = items[position]
        binding.item = item

        if (item.isImage) {
            binding.playerLayout.visibility = View.GONE
        }
        else {
            binding.playerLayout.visibility = View.VISIBLE
            binding.ivPlay.visibility = View.VISIBLE
            binding.playerLayout.setOnClickListener {
                bindVideo(item, binding)
            }
        }

        container.addView(binding.root)
        return binding.root
    }
}
