/*
 * RecyclerView adapter for saved media items. It adds a press-driven multi-selection mode on top
 * of SelectableAdapter's item list, selection count and callbacks. A long press outside selection
 * mode selects that item and turns the mode on; inside the mode, taps and long presses toggle
 * items, and the mode ends when the count drops to zero. Outside the mode, a tap sends the whole
 * list and the adapter position to onItemClick. deleteSelected hands the selected items to
 * deleteAllCallback instead of removing them, while removeItem drops one item by path.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.evlelix.statussaver.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SavedAdapter extends SelectableAdapter<SavedAdapter.ViewHolder> {
   /**
    * Receives the full item list and the adapter position of the tapped item.
    */
   public final Function2<ArrayList<MediaItem>, Integer, Unit> onItemClick;
   public final Function1<List<MediaItem>, Unit> deleteAllCallback;
   /**
    * Told the new selection-mode state whenever the mode is switched by a press.
    */
   public final Function1<Boolean, Unit> enableMultiSelectCallback;

   public SavedAdapter(Function2<? super ArrayList<MediaItem>, ? super Integer, Unit> onItemClick, Function1<? super List<MediaItem>, Unit> deleteAllCallback, Function1<? super Boolean, Unit> enableMultiSelectCallback, Function1<? super Integer, Unit> countSelectedCallback, Function1<? super List<MediaItem>, Unit> shareAllCallback) {
      super(countSelectedCallback, shareAllCallback);
      // The casts drop the wildcard bounds of the parameters so the values fit the field types.
      this.onItemClick = (Function2)onItemClick;
      this.deleteAllCallback = (Function1)deleteAllCallback;
      this.enableMultiSelectCallback = (Function1)enableMultiSelectCallback;
   }

   /**
    * Clears the selected flag on every item, selected or not, and passes only the selected ones to
    * the callback. The items stay in this adapter's list. Selection mode is switched off even when
    * nothing was selected.
    */
   public final void deleteSelected() {
      if (this.getSelectedCount() > 0) {
         ArrayList selectedItems = new ArrayList();
         Iterator iterator = this.getItems().iterator();

         while(iterator.hasNext()) {
            MediaItem item = (MediaItem)iterator.next();
            if (item.isSelected()) {
               selectedItems.add(item);
            }

            item.setSelected(false);
         }

         this.deleteAllCallback.invoke(selectedItems);
         this.setSelectedCount(0);
      }

      this.setSelectionMode(false);
   }

   @Override
   public int getItemCount() {
      return this.getItems().size();
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      holder.bind(this.getItems().get(position));
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ItemSavedBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_saved, parent, false);
      return new ViewHolder(binding);
   }

   public final void addItem(MediaItem entity) {
      // New items are placed at the top of the list.
      this.getItems().add(0, entity);
      this.notifyItemInserted(0);
   }

   /**
    * Finds the first item whose path matches (Objects.equals also matches two nulls) and does
    * nothing when there is no match. The callback receives the new size before the removal is
    * notified.
    */
   public final void removeItem(String path, Function1<? super Integer, Unit> countItemCallback) {
      Iterator iterator = this.getItems().iterator();

      int position = 0;
      while(true) {
         if (!iterator.hasNext()) {
            position = -1;
            break;
         }

         if (Objects.equals(((MediaItem)iterator.next()).getPath(), path)) {
            break;
         }

         ++position;
      }

      if (position != -1) {
         this.getItems().remove(position);
         countItemCallback.invoke(this.getItems().size());
         this.notifyItemRemoved(position);
      }

   }

   /**
    * Static accessors that the anonymous listeners in ViewHolder use to reach the adapter's
    * callbacks.
    */
   public static final Function1 getCountSelectedCallback(SavedAdapter adapter) {
      return adapter.countSelectedCallback;
   }

   public static final Function1 getEnableMultiSelectCallback(SavedAdapter adapter) {
      return adapter.enableMultiSelectCallback;
   }

   public static final Function2 getOnItemClick(SavedAdapter adapter) {
      return adapter.onItemClick;
   }

   public final class ViewHolder extends RecyclerView.ViewHolder {
      public final ItemSavedBinding binding;

      public ViewHolder(final ItemSavedBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      /**
       * Listeners are installed again on every bind, so each one refers to the item that is
       * currently bound.
       */
      public final void bind(final MediaItem item) {
         this.binding.setItem(item);
         this.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               if (SavedAdapter.this.isSelectionMode()) {
                  item.setSelected(!item.isSelected());
                  if (item.isSelected()) {
                     SavedAdapter adapter = SavedAdapter.this;
                     adapter.setSelectedCount(adapter.getSelectedCount() + 1);
                     // multiSelectLayout shown means the item is selected, and hidden means it is
                     // not.
                     FrameLayout layout = ViewHolder.this.binding.multiSelectLayout;
                     layout.setVisibility(View.VISIBLE);
                  } else {
                     SavedAdapter adapter = SavedAdapter.this;
                     adapter.setSelectedCount(adapter.getSelectedCount() - 1);
                     FrameLayout layout = ViewHolder.this.binding.multiSelectLayout;
                     layout.setVisibility(View.GONE);
                  }

                  // When the last selection is removed, the mode ends and false is reported;
                  // otherwise the new count is reported.
                  if (SavedAdapter.this.getSelectedCount() == 0) {
                     SavedAdapter.this.setSelectionMode(false);
                     SavedAdapter.getEnableMultiSelectCallback(SavedAdapter.this).invoke(SavedAdapter.this.isSelectionMode());
                  } else {
                     SavedAdapter.getCountSelectedCallback(SavedAdapter.this).invoke(SavedAdapter.this.getSelectedCount());
                  }
               } else {
                  // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder's
                  // position is not settled.
                  SavedAdapter.getOnItemClick(SavedAdapter.this).invoke(SavedAdapter.this.getItems(), ViewHolder.this.getAdapterPosition());
               }

            }
         });
         this.binding.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
               ViewHolder holder;
               if (!SavedAdapter.this.isSelectionMode()) {
                  SavedAdapter adapter = SavedAdapter.this;
                  adapter.setSelectedCount(adapter.getSelectedCount() + 1);
                  item.setSelected(true);
                  holder = ViewHolder.this;
                  FrameLayout layout = holder.binding.multiSelectLayout;
                  layout.setVisibility(View.VISIBLE);
                  SavedAdapter.this.setSelectionMode(true);
                  SavedAdapter.getEnableMultiSelectCallback(SavedAdapter.this).invoke(SavedAdapter.this.isSelectionMode());
                  // Entering the mode reports both the mode change and the new count of one more
                  // selected item.
                  SavedAdapter.getCountSelectedCallback(SavedAdapter.this).invoke(SavedAdapter.this.getSelectedCount());
               } else {
                  // Inside selection mode, a long press toggles the item just as a tap does.
                  item.setSelected(!item.isSelected());
                  if (item.isSelected()) {
                     holder = ViewHolder.this;
                     SavedAdapter adapter = SavedAdapter.this;
                     adapter.setSelectedCount(adapter.getSelectedCount() + 1);
                     FrameLayout layout = holder.binding.multiSelectLayout;
                     layout.setVisibility(View.VISIBLE);
                  } else {
                     holder = ViewHolder.this;
                     SavedAdapter adapter = SavedAdapter.this;
                     adapter.setSelectedCount(adapter.getSelectedCount() - 1);
                     FrameLayout layout = holder.binding.multiSelectLayout;
                     layout.setVisibility(View.GONE);
                  }

                  if (SavedAdapter.this.getSelectedCount() == 0) {
                     SavedAdapter.this.setSelectionMode(false);
                     SavedAdapter.getEnableMultiSelectCallback(SavedAdapter.this).invoke(SavedAdapter.this.isSelectionMode());
                  } else {
                     SavedAdapter.getCountSelectedCallback(SavedAdapter.this).invoke(SavedAdapter.this.getSelectedCount());
                  }
               }

               // Returning true consumes the long press, so no click event follows it.
               return true;
            }
         });
      }
   }
}
