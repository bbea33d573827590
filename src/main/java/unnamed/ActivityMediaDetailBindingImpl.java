/*
 * Looks up the media detail views once: mapBindings stores each view listed in sViewsWithIds at
 * that id's slot, then the private constructor casts the slots into the parent's fields, passing 0
 * observed fields. Every binding hook afterward is empty or returns false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.evlelix.statussaver.R;
import com.evlelix.statussaver.ui.widget.ViewPagerFixed;

/**
 * Binds the views of activity_media_detail; the layout has no variables.
 */
public class ActivityMediaDetailBindingImpl extends ActivityMediaDetailBinding {
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      // Slots run 1 to 6. The constructor reads them in parameter order, not slot order, so
      // iv_action from slot 6 is passed first.
      sViewsWithIds.put(R.id.view_pager, 1);
      sViewsWithIds.put(R.id.iv_back, 2);
      sViewsWithIds.put(R.id.iv_share, 3);
      sViewsWithIds.put(R.id.iv_repost, 4);
      sViewsWithIds.put(R.id.iv_set_as, 5);
      sViewsWithIds.put(R.id.iv_action, 6);
   }

   public ActivityMediaDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 7 is the root's slot 0 plus six ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
   }

   private ActivityMediaDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView) bindings[6], (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[3], (ViewPagerFixed) bindings[1]);
      // Lets DataBindingUtil find this binding again from the root view.
      setRootTag(root);
   }

   @Override
   protected void executeBindings() {
   }

   @Override
   public void invalidateAll() {
   }

   @Override
   public boolean hasPendingBindings() {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
