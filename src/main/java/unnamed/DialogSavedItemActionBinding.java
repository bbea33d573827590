/*
 * Holds the five action buttons of the saved-item dialog as final text views, filled once by the
 * constructor from views a subclass has found.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogSavedItemActionBinding extends ViewDataBinding {
   public final TextView btnDelete;
   public final TextView btnRepost;
   public final TextView btnSetAs;
   public final TextView btnShare;
   public final TextView btnView;

   /**
    * Parameters run in field-name order, which differs from the layout's slot order.
    */
   public DialogSavedItemActionBinding(Object bindingComponent, View root, int localFieldCount, TextView btnDelete, TextView btnRepost, TextView btnSetAs, TextView btnShare, TextView btnView) {
      super(bindingComponent, root, localFieldCount);
      this.btnDelete = btnDelete;
      this.btnRepost = btnRepost;
      this.btnSetAs = btnSetAs;
      this.btnShare = btnShare;
      this.btnView = btnView;
   }
}
