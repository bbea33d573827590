/*
 * Implements a binding that has nothing to bind: each override does nothing or returns false, so
 * no work is ever pending and every variable is refused.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds nav_header_main, which has no views with ids and no variables.
 */
public class NavHeaderMainBindingImpl extends NavHeaderMainBinding {
   public NavHeaderMainBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Zero local fields means there are no observable fields to watch.
      super(bindingComponent, root, 0);
      // Tags the root view with this binding so the binding can be found from the view later.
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
      // Returning false tells the caller that the variable id is not used by this layout.
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
