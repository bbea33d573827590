/*
 * Finds the settings views once. mapBindings fills an array with each view whose id appears in
 * sViewsWithIds, at that id's slot, and the private constructor casts the slots into the parent's
 * switch and toolbar fields. The other overrides are empty or return false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.evlelix.statussaver.R;

/**
 * Binds the views of activity_settings; the layout has no variables.
 */
public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      // A slot changed here must change in the constructor's casts too; switch_auto_save is slot
      // 3.
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.switch_notification, 2);
      sViewsWithIds.put(R.id.switch_auto_save, 3);
   }

   public ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 4 slots: the root at 0 and the three ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
   }

   private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (SwitchCompat) bindings[3], (SwitchCompat) bindings[2], (Toolbar) bindings[1]);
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
