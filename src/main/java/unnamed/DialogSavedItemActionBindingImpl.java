/*
 * Finds the dialog's five buttons in one pass. mapBindings stores each view listed in
 * sViewsWithIds at its slot, and the private constructor casts the slots into the parent's fields
 * in parameter order. The remaining overrides are empty or return false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.evlelix.statussaver.R;

/**
 * Binds the views of dialog_saved_item_action; the layout has no variables.
 */
public class DialogSavedItemActionBindingImpl extends DialogSavedItemActionBinding {
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      // Slots follow layout order, so btnDelete is slot 5 yet the first constructor argument.
      sViewsWithIds.put(R.id.btnView, 1);
      sViewsWithIds.put(R.id.btnRepost, 2);
      sViewsWithIds.put(R.id.btnShare, 3);
      sViewsWithIds.put(R.id.btnSetAs, 4);
      sViewsWithIds.put(R.id.btnDelete, 5);
   }

   public DialogSavedItemActionBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 6 is root slot 0 plus five ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
   }

   private DialogSavedItemActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
      // Makes the binding retrievable from its root view through DataBindingUtil.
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
