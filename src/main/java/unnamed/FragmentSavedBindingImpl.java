/*
 * Looks up the saved list views once. mapBindings puts each view listed in sViewsWithIds at its
 * slot, and the private constructor casts the slots into the parent's list, refresh layout and
 * text fields. Nothing is observed, so every binding hook is empty or returns false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evlelix.statussaver.R;

/**
 * Binds the views of fragment_saved; the layout has no variables.
 */
public class FragmentSavedBindingImpl extends FragmentSavedBinding {
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      // Slot numbers here must match the constructor's casts: refresh layout 1, list 2, empty text
      // 3.
      sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
      sViewsWithIds.put(R.id.recycler_view, 2);
      sViewsWithIds.put(R.id.tv_empty, 3);
   }

   public FragmentSavedBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 4 is the root's slot 0 plus three ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
   }

   private FragmentSavedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1], (TextView) bindings[3]);
      // Lets DataBindingUtil recover this binding from the root view.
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
