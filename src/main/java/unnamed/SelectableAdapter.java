/*
 * Base RecyclerView adapter that holds MediaItem objects, each with a selection flag, and a
 * running selectedCount. setItems replaces the list and recounts the selected items, and selectAll
 * switches between all selected and none selected. shareSelected hands the selected items to
 * shareAllCallback and unselects everything, and clearSelection unselects everything. Code that
 * flips a single item's flag must update selectedCount through setSelectedCount, since only
 * setItems recounts from the flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

abstract public class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * In this class only selectAll reports the new count through this callback; clearSelection and
     * shareSelected reset the count without calling it.
     */
    public final Function1<Integer, Unit> countSelectedCallback;

    public final Function1<List<MediaItem>, Unit> shareAllCallback;

    public final ArrayList<MediaItem> items = new ArrayList<MediaItem>();

    public boolean selectionMode;

    public int selectedCount;

    public SelectableAdapter(Function1<? super Integer, Unit> countSelectedCallback, Function1<? super List<MediaItem>, Unit> shareAllCallback) {
        Intrinsics.checkParameterIsNotNull(countSelectedCallback, "countSelectedCallback");
        Intrinsics.checkParameterIsNotNull(shareAllCallback, "shareAllCallback");

        this.countSelectedCallback = (Function1<Integer, Unit>) countSelectedCallback;
        this.shareAllCallback = (Function1<List<MediaItem>, Unit>) shareAllCallback;
    }

    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public final void clearSelection() {
        // When the count is already 0, the item loop and redraw are skipped, relying on
        // selectedCount to match the flags; selection mode ends either way.
        if (this.selectedCount > 0) {
            this.selectedCount = 0;
            Iterator<MediaItem> it = this.items.iterator();
            while (it.hasNext()) {
                it.next().setSelected(false);
            }
            notifyDataSetChanged();
        }
        this.selectionMode = false;
    }

    public final int getSelectedCount() {
        return this.selectedCount;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final ArrayList<MediaItem> getItems() {
        return this.items;
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    public final void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * Copies the elements into items, so later changes to the caller's list do not alter the
     * adapter; the count is rebuilt from the items' flags, e.g. three items with two selected
     * gives 2.
     */
    public final void setItems(List<MediaItem> list) {
        Intrinsics.checkParameterIsNotNull(list, "media");
        this.items.clear();
        this.items.addAll(list);
        this.selectedCount = 0;
        for (MediaItem item : list) {
            if (item.isSelected()) {
                this.selectedCount++;
            }
        }
        notifyDataSetChanged();

    }

    public final void selectAll() {
        // Toggle: when every item is already selected, including an empty list where 0 equals 0,
        // all are cleared; otherwise all are selected, e.g. 2 of 5 selected becomes 5 of 5.
        if (this.selectedCount == this.items.size()) {
            Iterator<MediaItem> it = this.items.iterator();
            while (it.hasNext()) {
                it.next().setSelected(false);
            }
            this.selectedCount = 0;
        } else {
            Iterator<MediaItem> it = this.items.iterator();
            while (it.hasNext()) {
                it.next().setSelected(true);
            }
            this.selectedCount = this.items.size();
        }
        this.countSelectedCallback.invoke(Integer.valueOf(this.selectedCount));
        notifyDataSetChanged();
    }

    public final void shareSelected() {
        if (this.selectedCount > 0) {
            // Every item is unselected while the selected ones are collected; with a count of 0
            // nothing is shared, but selection mode still ends.
            ArrayList arrayList = new ArrayList();
            for (MediaItem mediaItem : this.items) {
                if (mediaItem.isSelected()) {
                    arrayList.add(mediaItem);
                }
                mediaItem.setSelected(false);
            }
            this.selectedCount = 0;
            this.shareAllCallback.invoke(arrayList);
            notifyDataSetChanged();
        }
        this.selectionMode = false;
    }
}
