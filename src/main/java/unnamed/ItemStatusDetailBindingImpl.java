/*
 * Binds one detail page. setItem stores the item, sets dirty and executes at once, and
 * executeBindings decodes a large bitmap into ivImage through ItemMediaBindingImpl.decode. The
 * play badge, player container and progress bar are never touched here. invalidateAll sets dirty
 * and schedules a later redraw of the same item.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.evlelix.statussaver.BR;
import com.evlelix.statussaver.R;

/**
 * Shows a page of the detail pager: the image, or a video's thumbnail under the player. A new
 * item is bound at once.
 */
public class ItemStatusDetailBindingImpl extends ItemStatusDetailBinding {
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private boolean dirty;

   static {
      sViewsWithIds.put(R.id.iv_image, 1);
      sViewsWithIds.put(R.id.player_layout, 2);
      sViewsWithIds.put(R.id.iv_play, 3);
      sViewsWithIds.put(R.id.progress_bar, 4);
   }

   public ItemStatusDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 5 slots: the root plus four ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
   }

   private ItemStatusDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (FrameLayout) bindings[2], (ProgressBar) bindings[4]);
      setRootTag(root);
   }

   @Override
   public void setItem(MediaItem item) {
      this.mItem = item;
      // Needed before executePendingBindings, which skips drawing when nothing is pending.
      this.dirty = true;
      executePendingBindings();
   }

   @Override
   protected void executeBindings() {
      this.dirty = false;
      if (this.mItem != null) {
         // With maxSize 1080, a 4000-pixel-wide image stops at sample size 2, since 4000/4 = 1000
         // is below 1080, so it decodes about 2000 wide.
         this.ivImage.setImageBitmap(ItemMediaBindingImpl.decode(this.mItem, 1080));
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
      // Other variable ids return false so the caller knows they are not part of this layout.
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
