/*
 * Base of the saved grid item binding: four views as final fields and the bound MediaItem in
 * mItem, which the subclass sets through setItem and getItem returns.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemSavedBinding extends ViewDataBinding {
   public final FrameLayout itemLayout;
   public final ImageView ivPlay;
   public final ImageView ivThumbnail;
   public final FrameLayout multiSelectLayout;
   /**
    * Null until the first setItem.
    */
   protected MediaItem mItem;

   public ItemSavedBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout itemLayout, ImageView ivPlay, ImageView ivThumbnail, FrameLayout multiSelectLayout) {
      super(bindingComponent, root, localFieldCount);
      this.itemLayout = itemLayout;
      this.ivPlay = ivPlay;
      this.ivThumbnail = ivThumbnail;
      this.multiSelectLayout = multiSelectLayout;
   }

   public MediaItem getItem() {
      return this.mItem;
   }

   /**
    * The subclass redraws the views as soon as this is called.
    */
   public abstract void setItem(MediaItem item);
}
