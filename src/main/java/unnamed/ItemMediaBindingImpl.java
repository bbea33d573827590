package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.evlelix.statussaver.BR;
import com.evlelix.statussaver.R;

/**
 * Shows an item's thumbnail, the play badge for a video and the selection overlay. A new item is
 * bound at once.
 */
public class ItemMediaBindingImpl extends ItemMediaBinding {
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private boolean dirty;

   static {
      sViewsWithIds.put(R.id.item_layout, 1);
      sViewsWithIds.put(R.id.iv_thumbnail, 2);
      sViewsWithIds.put(R.id.iv_play, 3);
      sViewsWithIds.put(R.id.iv_save, 4);
      sViewsWithIds.put(R.id.multi_select_layout, 5);
   }

   public ItemMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
   }

   private ItemMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[2], (FrameLayout) bindings[5]);
      setRootTag(root);
   }

   /**
    * An image scaled down by powers of two until its longer side is below twice maxSize, or a
    * video's thumbnail; null when the file cannot be read.
    */
   static Bitmap decode(MediaItem item, int maxSize) {
      if (!item.isImage()) {
         return ThumbnailUtils.createVideoThumbnail(item.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
      }
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(item.getPath(), options);
      int longerSide = Math.max(options.outWidth, options.outHeight);
      options.inSampleSize = 1;
      while (longerSide / (options.inSampleSize * 2) >= maxSize) {
         options.inSampleSize *= 2;
      }
      options.inJustDecodeBounds = false;
      return BitmapFactory.decodeFile(item.getPath(), options);
   }

   @Override
   public void setItem(MediaItem item) {
      this.mItem = item;
      this.dirty = true;
      executePendingBindings();
   }

   @Override
   protected void executeBindings() {
      this.dirty = false;
      if (this.mItem != null) {
         this.ivThumbnail.setImageBitmap(decode(this.mItem, 256));
         this.ivPlay.setVisibility(this.mItem.isImage() ? View.GONE : View.VISIBLE);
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
