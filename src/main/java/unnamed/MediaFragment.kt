/*
 * Shows a two-column grid of media items from a view model and turns grid selections into toolbar
 * actions. The media type and statuses type come from the fragment arguments and are used to build
 * the view model once the activity exists. Each of the view model's LiveData streams is observed
 * with the view's lifecycle and routed to a handler that drives the refresh spinner, the adapter,
 * toasts and the host activity. The adapter reports selection changes through callbacks, which
 * swap the menu between selection actions and the normal actions. Media is loaded on resume and on
 * pull-to-refresh when storage permission is granted, and on every reload event.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.evlelix.statussaver.MainActivity
import com.evlelix.statussaver.R
import com.evlelix.statussaver.ui.detail.MediaDetailActivity
import org.greenrobot.eventbus.EventBus

class MediaFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every handler reads it, so handlers must run only while a view
     * exists, which the view-owned observers ensure.
     */
    private lateinit var binding: FragmentMediaBinding

    /**
     * Assigned in onActivityCreated; onResume reads it safely only because the fragment lifecycle
     * runs onActivityCreated first.
     */
    private lateinit var mediaViewModel: MediaViewModel

    /**
     * Kept from onCreateOptionsMenu so updateMenuItems can toggle items later; while it is null,
     * updateMenuItems does nothing.
     */
    private var menu: Menu? = null

    override fun onResume() {
        super.onResume()

        // we should reload the media list whenever our fragment is resumed.
        if (hasStoragePermission()) {
            mediaViewModel.loadMedia()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true)
    }

    /**
     * With visible true, select all, save and share are shown and the two other items are hidden;
     * false does the reverse.
     */
    private fun updateMenuItems(visible: Boolean) {
        menu?.run {
            findItem(R.id.action_select_all).isVisible = visible
            findItem(R.id.action_save).isVisible = visible
            findItem(R.id.action_share).isVisible = visible
            findItem(R.id.action_how_to_use).isVisible = !visible
            findItem(R.id.action_open_whatsapp).isVisible = !visible
        }
    }

    /**
     * true enters selection mode and false leaves it; called from the adapter callback and after
     * save, share, refresh and clear-selection events.
     */
    private fun updateActionMode(visible: Boolean) {
        // enable/disable home button
        (activity as? MainActivity)?.setHomeUpEnabled(visible)

        updateMenuItems(visible)
    }

    private fun setupRecyclerView() {
        // The decoration below is also given 2, matching this span count, so change both together.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 2)
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(2,
                resources.getDimensionPixelSize(R.dimen.spacing_grid_item), false
            )
        )

        // Save requests go to the view model, and their outcomes return through the itemState and
        // saveResult observers rather than through these callbacks.
        val adapter = MediaAdapter(
            openItem = { data, position ->
                (activity as? MainActivity)?.maybeShowInterstitial()

                startActivity(
                    MediaDetailActivity.Companion().createIntent(
                        requireContext(),
                        data,
                        position,
                        false
                    )
                )
            },
            saveItem = {
                mediaViewModel.saveItem(it)
            },
            saveItems = {
                mediaViewModel.saveItems(it)
            },
            updateActionMode = {
                updateActionMode(it)
            },
            setNumSelectedStatuses = {
                (activity as? MainActivity)?.setTitleNumber(it)
            },
            shareStatuses = {
                ShareUtils.shareMultiple(requireContext(), it)
            }
        )

        binding.recyclerView.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The !! throws if the fragment is detached; here the activity has just been created, so
        // it is attached.
        val application = activity!!.application
        // Missing arguments fall back to 1, which the save handlers treat as images.
        // ViewModelProviders returns the existing instance for this fragment, so the factory only
        // matters on the first call.
        val mediaType = arguments?.getInt("media_type") ?: 1
        mediaViewModel = ViewModelProviders.of(this, MediaViewModel.Factory(application, mediaType))
            .get(MediaViewModel::class.java)
        mediaViewModel.setStatusesType(arguments?.getInt("statuses_type") ?: 1)

        setupRecyclerView()

        // Observing with the view as owner ends these observers with the view, so a recreated view
        // does not add a second set; the LiveData null checks skip cleared values.
        mediaViewModel.mediaListState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                handleMediaListState(it.status, it.data, it.message)
            }
        })

        mediaViewModel.itemState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                handleItemState(it.status, it.data, it.message)
            }
        })

        mediaViewModel.emptyMessage.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val adapter = binding.recyclerView.adapter as? MediaAdapter
                adapter?.setEmptyMessage(it)
            }
        })

        // Unlike onResume and pull-to-refresh, this reload runs without checking storage
        // permission.
        mediaViewModel.reloadEvent.observe(viewLifecycleOwner, Observer {
            mediaViewModel.loadMedia()
        })

        mediaViewModel.saveResult.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                handleSaveResult(it.status, it.data, it.message)
            }
        })

        // The selection is cleared and the menu reset only when the adapter is actually in
        // selection mode.
        mediaViewModel.clearSelectionEvent.observe(viewLifecycleOwner, Observer {
            val adapter = binding.recyclerView.adapter as? MediaAdapter
            if (adapter?.isSelectionMode() == true) {
                adapter?.clearSelection()
                updateActionMode(false)
            }
        })

        val swipeRefreshColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        binding.swipeRefreshLayout.setColorSchemeColors(swipeRefreshColor)
        // The layout starts its spinner on swipe, so without permission it must be stopped here
        // before the activity is asked to check permission.
        binding.swipeRefreshLayout.setOnRefreshListener {
            if (hasStoragePermission()) {
                // cancel menu action mode if it's still active
                val adapter = binding.recyclerView.adapter as? MediaAdapter
                if (adapter?.isSelectionMode() == true) {
                    adapter?.clearSelection()
                    updateActionMode(false)
                }

                mediaViewModel.loadMedia()
            } else {
                binding.swipeRefreshLayout.isRefreshing = false
                (activity as? MainActivity)?.checkStoragePermission()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * LOADING shows the spinner. SUCCESS with null data only stops it and leaves the adapter
     * unchanged, while an empty list also shows the empty text. ERROR stops it and shows the
     * message.
     */
    private fun handleMediaListState(state: ResultState, data: List<MediaItem>?, message: String?) {
        when (state) {
            ResultState.LOADING -> {
                binding.swipeRefreshLayout.isRefreshing = true
            }
            ResultState.SUCCESS -> {
                binding.swipeRefreshLayout.isRefreshing = false

                if (null != data) {
                    val adapter = binding.recyclerView.adapter as? MediaAdapter
                    adapter?.setItems(data)
                    binding.recyclerView.scheduleLayoutAnimation()
                    binding.tvEmpty.isVisible = data.isEmpty()
                }
            }
            ResultState.ERROR -> {
                binding.swipeRefreshLayout.isRefreshing = false
                ShareUtils.showToast(requireContext(), message)
            }
        }
    }

    /**
     * Handles a single saved item: on SUCCESS with data it is removed from the adapter by name, a
     * type-specific toast is shown, its path is scanned, the activity is marked saved and a
     * MediaSavedEvent is posted. Null data does nothing.
     */
    private fun handleItemState(state: ResultState, data: MediaItem?, message: String?) {
        when (state) {
            ResultState.SUCCESS -> {
                if (null != data) {
                    (binding.recyclerView.adapter as? MediaAdapter)?.removeItem(data.name)
                    ShareUtils.showToast(
                        requireContext(),
                        getString(if (mediaViewModel.mediaType == 1) R.string.all_image_saved
                        else R.string.all_video_saved)
                    )
                    // The scan runs after the item is removed from the adapter and the message is
                    // shown, so the list updates even if the scan is slow.
                    FileCopier.scanFile(requireContext(), data.path)
                    (activity as? MainActivity)?.setSaved(true)
                    EventBus.getDefault().post(MediaSavedEvent(data))
                }
            }
            ResultState.ERROR -> {
                ShareUtils.showToast(requireContext(), message)
            }
            ResultState.LOADING -> {}
        }
    }

    private fun handleSaveResult(state: ResultState, data: List<String>?, message: String?) {
        when (state) {
            ResultState.SUCCESS -> {
                if (data != null) {
                    // data holds the saved paths, so 0 means every selected item was already
                    // saved, 1 gives the singular text and, for example, 3 gives the plural text.
                    val resultMessage = when (data.size) {
                        0 -> getString(R.string.all_already_saved)
                        1 -> getString(
                            if (mediaViewModel.mediaType == 1) R.string.all_image_saved
                            else R.string.all_video_saved
                        )
                        else -> getString(
                            if (mediaViewModel.mediaType == 1) R.string.all_images_saved
                            else R.string.all_videos_saved
                        )
                    }

                    EventBus.getDefault().post(MediaAlreadySavedEvent())

                    // Each saved path is scanned before the list is reloaded, and the toast is
                    // shown after both calls.
                    FileCopier.scanFiles(requireContext(), *data.toTypedArray())
                    mediaViewModel.loadMedia(false)

                    ShareUtils.showToast(requireContext(), resultMessage)

                    (activity as? MainActivity)?.setSaved(true)
                }
            }
            ResultState.ERROR -> {
                ShareUtils.showToast(requireContext(), message)
            }
            ResultState.LOADING -> {}
        }
    }

    /**
     * Only the selection actions start hidden; the other items keep their inflated visibility
     * until updateMenuItems changes them.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_media, menu)
        this.menu = menu
        menu.findItem(R.id.action_select_all).isVisible = false
        menu.findItem(R.id.action_save).isVisible = false
        menu.findItem(R.id.action_share).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Save and share hand off to the adapter and then leave selection mode, while select all keeps
     * it open; returning true marks the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                (binding.recyclerView.adapter as? MediaAdapter)?.saveSelected()
                updateActionMode(false)
                true
            }
            R.id.action_select_all -> {
                (binding.recyclerView.adapter as? MediaAdapter)?.selectAll()
                true
            }
            R.id.action_share -> {
                (binding.recyclerView.adapter as? MediaAdapter)?.shareSelected()
                updateActionMode(false)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {

        /**
         * The keys match the ones onActivityCreated reads; a fragment built without this factory
         * falls back to 1 for both values.
         */
        fun newInstance(
            mediaType: Int, statusesType: Int
        ): MediaFragment {
            val fragment = MediaFragment()
            val bundle = Bundle().apply {
                putInt("media_type", mediaType)
                putInt("statuses_type", statusesType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
