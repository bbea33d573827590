/*
 * Draws a saved item the same way as the media grid item, but without a save icon. setItem stores
 * the item, sets dirty and executes at once, reusing ItemMediaBindingImpl.decode for the
 * thumbnail. dirty backs hasPendingBindings, which executePendingBindings checks before it draws.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.evlelix.statussaver.BR;
import com.evlelix.statussaver.R;

/**
 * Shows a saved item's thumbnail, the play badge for a video and the selection overlay. A new
 * item is bound at once.
 */
public class ItemSavedBindingImpl extends ItemSavedBinding {
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private boolean dirty;

   static {
      sViewsWithIds.put(R.id.item_layout, 1);
      sViewsWithIds.put(R.id.iv_thumbnail, 2);
      sViewsWithIds.put(R.id.iv_play, 3);
      sViewsWithIds.put(R.id.multi_select_layout, 4);
   }

   public ItemSavedBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 5 is the root's slot plus four ids; the casts in the private constructor follow these slot
      // numbers.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
   }

   private ItemSavedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[3], (ImageView) bindings[2], (FrameLayout) bindings[4]);
      setRootTag(root);
   }

   @Override
   public void setItem(MediaItem item) {
      this.mItem = item;
      this.dirty = true;
      executePendingBindings();
   }

   @Override
   protected void executeBindings() {
      // Cleared before drawing, so a null item also leaves nothing pending.
      this.dirty = false;
      if (this.mItem != null) {
         // maxSize 256 keeps the decoded longer side of an image below 512 pixels; a video
         // thumbnail ignores it.
         this.ivThumbnail.setImageBitmap(ItemMediaBindingImpl.decode(this.mItem, 256));
         this.ivPlay.setVisibility(this.mItem.isImage() ? View.GONE : View.VISIBLE);
         // Selection is read only at bind time; nothing here observes later changes.
         this.multiSelectLayout.setVisibility(this.mItem.isSelected() ? View.VISIBLE : View.GONE);
      }
   }

   @Override
   public void invalidateAll() {
      this.dirty = true;
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      return this.dirty;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Only BR.item, id 1, belongs to this layout; false tells the caller the variable is
      // unknown.
      if (variableId != BR.item) {
         return false;
      }
      setItem((MediaItem) variable);
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
