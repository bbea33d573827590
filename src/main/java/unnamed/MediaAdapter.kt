/*
 * Drives the status grid on top of the selection state that SelectableAdapter holds (items,
 * selectedCount, selectionMode). A tap opens an item, or toggles it while selection mode is on. A
 * long press turns selection mode on and toggles the item. The save icon hands one item to
 * saveItem. While items is empty and setEmptyMessage has been called, getItemCount,
 * getItemViewType and the grid's span lookup work together so that one text row fills the grid.
 * saveSelected and removeItem change the list and then notify the grid.
 */
package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The statuses grid. While it has no items and an empty message is set, it shows that message as
 * its one full-width row.
 */
class MediaAdapter(
    private val openItem: (ArrayList<MediaItem>, Int) -> Unit,
    private val saveItem: (MediaItem) -> Unit,
    private val saveItems: (List<MediaItem>) -> Unit,
    private val updateActionMode: (Boolean) -> Unit,
    setNumSelectedStatuses: (Int) -> Unit,
    shareStatuses: (List<MediaItem>) -> Unit
) : SelectableAdapter<MediaAdapter.ViewHolder>(setNumSelectedStatuses, shareStatuses) {

    /**
     * Stays null until setEmptyMessage is called, and while it is null an empty list shows no rows
     * at all.
     */
    private var emptyText: String? = null

    fun setEmptyMessage(text: String) {
        emptyText = text
        // A full refresh is needed because the row count can go from 0 to 1, or the text can
        // change, without any item changing.
        notifyDataSetChanged()
    }

    /** Like shareSelected, but hands the selected items over for saving. */
    fun saveSelected() {
        // The selected items are collected before their flags are cleared, so saveItems gets
        // exactly those items. With 5 items and 2 selected, saveItems receives the 2, every flag
        // is reset and the count becomes 0.
        if (selectedCount > 0) {
            val selected = items.filter { it.isSelected }
            items.forEach { it.isSelected = false }
            selectedCount = 0
            saveItems(selected)
            notifyDataSetChanged()
        }
        // This runs even when nothing was selected, so the call always leaves selection mode.
        // updateActionMode is not called here.
        selectionMode = false
    }

    fun removeItem(name: String) {
        // Items are matched by file name, and only the first match is removed.
        val position = items.indexOfFirst { it.name == name }
        if (position != -1) {
            items.removeAt(position)
            // When the last item goes and a message is set, the count stays at 1 because the
            // message row takes its place. Notifying a single removal would claim a count of 0, so
            // the whole grid is refreshed instead.
            if (items.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * With 0 items and a message the count is 1, and with 0 items and no message it is 0. With 4
     * items it is 4 whether or not a message is set.
     */
    override fun getItemCount(): Int = if (items.isEmpty() && emptyText != null) 1 else items.size

    /**
     * The type depends on the whole list and not on the position: position 0 of an empty list is
     * the message row.
     */
    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) TYPE_EMPTY else TYPE_ITEM

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only a grid needs a span lookup, so any other layout manager returns here unchanged.
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With a span count of 3, the message row takes all 3 columns and each item takes 1.
            override fun getSpanSize(position: Int): Int = if (items.isEmpty()) layoutManager.spanCount else 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == TYPE_EMPTY) {
            val textView = TextView(parent.context)
            textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textView.gravity = Gravity.CENTER
            // 32 dp is converted to pixels, so at density 2.0 the padding is 64 px on every side.
            val padding = (32 * parent.resources.displayMetrics.density).toInt()
            textView.setPadding(padding, padding, padding, padding)
            // A null binding marks the message row, and onBindViewHolder checks for it.
            return ViewHolder(textView, null)
        }
        val binding = ItemMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        // The message row only needs its text set, and it gets no click handlers.
        if (binding == null) {
            (holder.itemView as TextView).text = emptyText
            return
        }
        // The item is captured when the row is bound, for use by toggle and saveItem. Opening uses
        // holder.adapterPosition, which accounts for rows removed since binding.
        val item = items[position]
        binding.item = item
        binding.itemLayout.setOnClickListener {
            if (selectionMode) {
                toggle(item, binding)
            } else {
                // The whole list goes along with the position, so the opener can move through
                // every item.
                openItem(items, holder.adapterPosition)
            }
        }
        binding.itemLayout.setOnLongClickListener {
            if (!selectionMode) {
                selectionMode = true
                // The action mode is started only by the long press that enters selection mode.
                updateActionMode(true)
            }
            toggle(item, binding)
            // Returning true consumes the long press, so no click follows it.
            true
        }
        binding.ivSave.setOnClickListener {
            saveItem(item)
        }
    }

    /** Selection mode ends when the last selected item is unselected. */
    private fun toggle(item: MediaItem, binding: ItemMediaBinding) {
        // The flag, the count (plus or minus 1) and the overlay on this bound view all change
        // together without a rebind.
        item.isSelected = !item.isSelected
        selectedCount += if (item.isSelected) 1 else -1
        binding.multiSelectLayout.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        if (selectedCount == 0) {
            selectionMode = false
            updateActionMode(false)
        } else {
            // Any non-zero count is reported; selecting a third item sends 3.
            countSelectedCallback(selectedCount)
        }
    }

    /**
     * The binding is null only for the message row.
     */
    class ViewHolder(itemView: View, val binding: ItemMediaBinding?) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * These are the two row kinds that getItemViewType returns and onCreateViewHolder builds.
         */
        private const val TYPE_ITEM = 0
        private const val TYPE_EMPTY = 1
    }
}
