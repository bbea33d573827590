/*
 * Base of the grid item binding: five views as final fields plus the bound MediaItem. A subclass
 * stores the item in mItem from setItem, and getItem hands it back. inflate creates the binding
 * from item_media.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlelix.statussaver.R;

public abstract class ItemMediaBinding extends ViewDataBinding {
   public final FrameLayout itemLayout;
   public final ImageView ivPlay;
   public final ImageView ivSave;
   public final ImageView ivThumbnail;
   public final FrameLayout multiSelectLayout;
   /**
    * Null until setItem is first called; protected so the subclass can write it.
    */
   protected MediaItem mItem;

   public ItemMediaBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout itemLayout, ImageView ivPlay, ImageView ivSave, ImageView ivThumbnail, FrameLayout multiSelectLayout) {
      super(bindingComponent, root, localFieldCount);
      this.itemLayout = itemLayout;
      this.ivPlay = ivPlay;
      this.ivSave = ivSave;
      this.ivThumbnail = ivThumbnail;
      this.multiSelectLayout = multiSelectLayout;
   }

   public MediaItem getItem() {
      return this.mItem;
   }

   public abstract void setItem(MediaItem item);

   /**
    * Returns the concrete binding DataBindingUtil's mapper chooses for item_media; attachToRoot
    * works as in LayoutInflater.inflate.
    */
   public static ItemMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return DataBindingUtil.inflate(inflater, R.layout.item_media, root, attachToRoot);
   }
}
