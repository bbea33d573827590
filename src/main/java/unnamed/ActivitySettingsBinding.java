/*
 * Exposes the settings screen's toolbar and two switches as final fields, which SettingsActivity
 * reads and wires right after setContentView.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
   public final SwitchCompat switchAutoSave;
   public final SwitchCompat switchNotification;
   public final Toolbar toolbar;

   /**
    * Parameters come in field-name order, so the subclass passes its slot 3 switch first.
    */
   public ActivitySettingsBinding(Object bindingComponent, View root, int localFieldCount, SwitchCompat switchAutoSave, SwitchCompat switchNotification, Toolbar toolbar) {
      super(bindingComponent, root, localFieldCount);
      this.switchAutoSave = switchAutoSave;
      this.switchNotification = switchNotification;
      this.toolbar = toolbar;
   }
}
