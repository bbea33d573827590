/*
 * Base of a detail page binding: the image, play badge, player container and progress bar as final
 * fields. The bound MediaItem sits in mItem, set by the subclass and read through getItem.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ItemStatusDetailBinding extends ViewDataBinding {
   public final ImageView ivImage;
   public final ImageView ivPlay;
   public final FrameLayout playerLayout;
   public final ProgressBar progressBar;
   protected MediaItem mItem;

   /**
    * The constructor only stores the views; the subclass draws them.
    */
   public ItemStatusDetailBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivImage, ImageView ivPlay, FrameLayout playerLayout, ProgressBar progressBar) {
      super(bindingComponent, root, localFieldCount);
      this.ivImage = ivImage;
      this.ivPlay = ivPlay;
      this.playerLayout = playerLayout;
      this.progressBar = progressBar;
   }

   public MediaItem getItem() {
      return this.mItem;
   }

   public abstract void setItem(MediaItem item);
}
