/*
 * Shows saved media in a three-column grid driven by SavedViewModel LiveData, which is observed
 * from onActivityCreated. onCreateView must set the binding first, and the adapter is installed
 * before the observers so their adapter casts find it. Adapter callbacks open a per-item action
 * dialog, delete or share a selection, and toggle a selection mode that swaps the options menu
 * items. Deletions are also posted on the default EventBus. The list reloads on swipe, on a
 * refresh request, and on an OK result from the detail screen.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.evlelix.statussaver.MainActivity
import com.evlelix.statussaver.R
import com.evlelix.statussaver.ui.detail.MediaDetailActivity
import org.greenrobot.eventbus.EventBus

class SavedFragment : BaseFragment() {

    private lateinit var savedViewModel: SavedViewModel
    
    /**
     * Kept from onCreateOptionsMenu so selection-mode changes can toggle items later. While it is
     * null, setSelectionMenuVisible does nothing.
     */
    private var menu: Menu? = null

    /**
     * Assigned in onCreateView. Any view access before that throws because the property is
     * lateinit.
     */
    private lateinit var binding: FragmentSavedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()

        savedViewModel = ViewModelProviders.of(this).get(SavedViewModel::class.java)
        // Observers are tied to viewLifecycleOwner, so they stop with the view. A null result is
        // ignored.
        savedViewModel.results.observe(viewLifecycleOwner) { result ->
            result?.let {
                updateResults(it.status, it.data, it.message)
            }
        }
        // A single deletion rescans that path and removes just that item. The count the adapter
        // reports back decides the empty label: 0 items left shows it.
        savedViewModel.deletedPath.observe(viewLifecycleOwner) {
            FileCopier.scanFile(requireContext(), it)
            (binding.recyclerView.adapter as? SavedAdapter)?.removeItem(it) { count ->
                binding.tvEmpty.visibility = if (count == 0) View.VISIBLE else View.GONE
            }
            ShareUtils.showToast(requireContext(), getString(R.string.status_deleted))
        }
        // A bulk deletion rescans every removed path and then reloads the whole list instead of
        // removing items one by one.
        savedViewModel.deletedPaths.observe(viewLifecycleOwner) {
            FileCopier.scanFiles(requireContext(), *it.toTypedArray())
            savedViewModel.load(false)
            ShareUtils.showToast(requireContext(), getString(R.string.status_deleted))
        }
        savedViewModel.savedItem.observe(viewLifecycleOwner) { item ->
            item?.let {
                (binding.recyclerView.adapter as? SavedAdapter)?.addItem(it)
                // A newly saved item means the list is no longer empty.
                binding.tvEmpty.visibility = View.GONE
            }
        }
        // Acts only while the adapter is in selection mode; otherwise the menu and toolbar stay as
        // they are.
        savedViewModel.selectionCleared.observe(viewLifecycleOwner) {
            if ((binding.recyclerView.adapter as? SavedAdapter)?.isSelectionMode == true) {
                (binding.recyclerView.adapter as? SavedAdapter)?.clearSelection()
                updateSelectionMode(false)
            }
        }
        savedViewModel.refreshRequested.observe(viewLifecycleOwner) {
            savedViewModel.load()
        }

        // Without storage permission nothing loads here. The list stays empty until a swipe asks
        // MainActivity to check permission.
        if (hasStoragePermission()) {
            savedViewModel.load()
        }

        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        binding.swipeRefreshLayout.setOnRefreshListener {
            // With permission, any active selection is cleared and the selection menu hidden
            // before reloading. Without it, the spinner is stopped at once because no load will
            // report back to stop it.
            if (hasStoragePermission()) {
                if ((binding.recyclerView.adapter as? SavedAdapter)?.isSelectionMode == true) {
                    (binding.recyclerView.adapter as? SavedAdapter)?.clearSelection()
                    updateSelectionMode(false)
                }
                savedViewModel.load()
            } else {
                binding.swipeRefreshLayout.isRefreshing = false
                (activity as? MainActivity)?.checkStoragePermission()
            }
        }
    }

    private fun setupRecyclerView() {
        // The decoration uses the same span count of 3, so spacing lines up with the columns.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 3)
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(3, resources.getDimensionPixelSize(R.dimen.spacing_grid_item), false)
        )
        // Five callbacks, in order: item click opens the action dialog, delete of a selection,
        // selection-mode change, selected count shown in the title, and share of a selection.
        binding.recyclerView.adapter = SavedAdapter(
            { pics, position ->
                val item = pics[position]

                val view = layoutInflater.inflate(R.layout.dialog_saved_item_action, null)
                val dialog = AlertDialog.Builder(requireContext()).create()
                dialog.setView(view)

                val btnSetAs = view.findViewById<TextView>(R.id.btnSetAs)
                val btnView = view.findViewById<TextView>(R.id.btnView)
                // Set As is offered only for images. The view button reads View for images and
                // Play for anything else.
                btnSetAs.visibility = if (item.isImage) View.VISIBLE else View.GONE
                btnView.text = getString(if (item.isImage) R.string.all_view else R.string.all_play)

                // May show an interstitial before opening the detail screen with the whole list
                // and the clicked position.
                view.findViewById<TextView>(R.id.btnView).setOnClickListener {
                    (activity as? MainActivity)?.maybeShowInterstitial()
                    // Request code 1: the detail screen reports changes back through onActivityResult
                    startActivityForResult(
                        MediaDetailActivity.Companion().createIntent(requireContext(), pics, position, true), 1
                    )
                    dialog.dismiss()
                }

                view.findViewById<TextView>(R.id.btnRepost).setOnClickListener {
                    ShareUtils.repost(requireContext(), item.path, item.isImage)
                    dialog.dismiss()
                }

                view.findViewById<TextView>(R.id.btnShare).setOnClickListener {
                    ShareUtils.share(requireContext(), item.path, item.isImage)
                    dialog.dismiss()
                }

                view.findViewById<TextView>(R.id.btnSetAs).setOnClickListener {
                    ShareUtils.setAs(requireContext(), item.path)
                    dialog.dismiss()
                }

                view.findViewById<TextView>(R.id.btnDelete).setOnClickListener {
                    // The deletedPath observer updates the grid. DeleteEvent carries the item name
                    // to other EventBus subscribers.
                    savedViewModel.deleteItem(item.path)
                    EventBus.getDefault().post(DeleteEvent(item.name))
                    dialog.dismiss()
                }

                dialog.show()
            },
            {
                // Besides the view-model deletion, SavedChangedEvent is posted. The grid reloads
                // when deletedPaths is emitted.
                savedViewModel.deleteItems(it)
                EventBus.getDefault().post(SavedChangedEvent())
            },
            {
                updateSelectionMode(it)
            },
            {
                (activity as? MainActivity)?.setTitleNumber(it)
            },
            {
                ShareUtils.shareMultiple(requireContext(), it)
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSavedBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun updateResults(state: ResultState, items: List<MediaItem>?, message: String?) {
        // SUCCESS and ERROR both stop the spinner, and LOADING starts it. On SUCCESS a null list
        // leaves the grid untouched, while an empty list shows the empty label.
        when (state) {
            ResultState.SUCCESS -> {
                binding.swipeRefreshLayout.isRefreshing = false
                items?.let {
                    (binding.recyclerView.adapter as? SavedAdapter)?.setItems(it)
                    binding.recyclerView.scheduleLayoutAnimation()
                    binding.tvEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                }
            }
            
            ResultState.ERROR -> {
                binding.swipeRefreshLayout.isRefreshing = false
                ShareUtils.showToast(requireContext(), message)
            }
            
            ResultState.LOADING -> {
                binding.swipeRefreshLayout.isRefreshing = true
            }
        }
    }

    /**
     * Entering selection mode enables the up button and swaps the menu; leaving reverses both.
     */
    private fun updateSelectionMode(selectionMode: Boolean) {
        (activity as? MainActivity)?.setHomeUpEnabled(selectionMode)
        setSelectionMenuVisible(selectionMode)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_saved, menu)
        this.menu = menu
        // Selection actions start hidden. setSelectionMenuVisible shows them, and hides the help
        // and WhatsApp entries, while selection mode is on.
        menu.findItem(R.id.action_select_all).isVisible = false
        menu.findItem(R.id.action_delete).isVisible = false
        menu.findItem(R.id.action_share).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setSelectionMenuVisible(visible: Boolean) {
        menu?.run {
            findItem(R.id.action_select_all).isVisible = visible
            findItem(R.id.action_delete).isVisible = visible
            findItem(R.id.action_share).isVisible = visible
            findItem(R.id.action_how_to_use).isVisible = !visible
            findItem(R.id.action_open_whatsapp).isVisible = !visible
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Delete and share end selection mode after the adapter acts, while select all keeps
            // it.
            R.id.action_delete -> {
                (binding.recyclerView.adapter as? SavedAdapter)?.deleteSelected()
                updateSelectionMode(false)
                return true
            }
            
            R.id.action_select_all -> {
                (binding.recyclerView.adapter as? SavedAdapter)?.selectAll()
                return true
            }
            
            R.id.action_share -> {
                (binding.recyclerView.adapter as? SavedAdapter)?.shareSelected()
                updateSelectionMode(false)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1) {
            // Only a successful return from the detail screen started
            // with request code 1 triggers a reload.
            if (resultCode == Activity.RESULT_OK) {
                savedViewModel.load()
            }
        }
    }

    companion object {
        /**
         * Creates a fragment with no arguments.
         */
        fun createInstance(): SavedFragment = SavedFragment()
    }
}
