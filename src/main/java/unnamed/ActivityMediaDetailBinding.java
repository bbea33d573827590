/*
 * Holds the media detail screen's views as public final fields that callers use directly. The
 * constructor fills them once from views a subclass has already found, and the pager is of the
 * ViewPagerFixed type.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.evlelix.statussaver.ui.widget.ViewPagerFixed;

public abstract class ActivityMediaDetailBinding extends ViewDataBinding {
   public final ImageView ivAction;
   public final ImageView ivBack;
   public final ImageView ivRepost;
   public final ImageView ivSetAs;
   public final ImageView ivShare;
   public final ViewPagerFixed viewPager;

   /**
    * localFieldCount goes straight to ViewDataBinding; the subclass passes 0.
    */
   public ActivityMediaDetailBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivAction, ImageView ivBack, ImageView ivRepost, ImageView ivSetAs, ImageView ivShare, ViewPagerFixed viewPager) {
      super(bindingComponent, root, localFieldCount);
      this.ivAction = ivAction;
      this.ivBack = ivBack;
      this.ivRepost = ivRepost;
      this.ivSetAs = ivSetAs;
      this.ivShare = ivShare;
      this.viewPager = viewPager;
   }
}
