package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evlelix.statussaver.R

/**
 * The main screen's pages: images, videos and saved items. Only the visible page is resumed.
 */
class MainPagerAdapter(private val context: Context, fm: FragmentManager, private var tab: Int) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = intArrayOf(R.string.tab_images, R.string.tab_videos, R.string.tab_saved)

    /**
     * Filled from instantiateItem, which can hand back a page the manager restored instead of one
     * getItem made, so setSelectedTab reaches the pages actually attached. A slot stays null until
     * its page is first attached.
     */
    private val fragments = arrayOfNulls<Fragment>(3)

    override fun getCount(): Int = 3

    override fun getItem(position: Int): Fragment = when (position) {
        // 1 and 2 are the media types, images and videos. The tab is the source each page starts
        // with.
        0 -> MediaFragment.newInstance(1, tab)
        1 -> MediaFragment.newInstance(2, tab)
        else -> SavedFragment.createInstance()
    }

    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        fragments[position] = fragment as Fragment
        return fragment
    }

    /**
     * New pages get the source; existing ones get it in their arguments, which a re-attached page
     * reads again.
     */
    fun setSelectedTab(tab: Int) {
        this.tab = tab
        // Null slots and the saved page fail the safe cast and are skipped.
        for (fragment in fragments) {
            (fragment as? MediaFragment)?.arguments?.putInt("statuses_type", tab)
        }
    }
}
