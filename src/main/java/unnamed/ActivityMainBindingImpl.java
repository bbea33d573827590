/*
 * Builds the main screen's binding in one pass. mapBindings walks the root view and puts each view
 * whose id is in sViewsWithIds into that id's slot of an array, and the private constructor casts
 * each slot into the matching field. Slot 0 holds the root, which is cast to DrawerLayout. The
 * remaining overrides do nothing and report no pending work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evlelix.statussaver.R;
import com.evlelix.statussaver.ui.widget.ViewPagerFixed;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the views of activity_main; the layout has no variables.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      // Each slot number must agree with the cast in the private constructor; for example, ad_view
      // goes to slot 4 and is cast to PublisherAdView.
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.tab_layout, 2);
      sViewsWithIds.put(R.id.view_pager, 3);
      sViewsWithIds.put(R.id.ad_view, 4);
      sViewsWithIds.put(R.id.nav_view, 5);
   }

   public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Array size 6 is the root's slot plus the five ids above.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
   }

   private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (PublisherAdView) bindings[4], (DrawerLayout) bindings[0], (NavigationView) bindings[5], (TabLayout) bindings[2], (Toolbar) bindings[1], (ViewPagerFixed) bindings[3]);
      // Tags the root with this binding so DataBindingUtil can find it again from the view.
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
