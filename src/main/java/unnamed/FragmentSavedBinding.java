/*
 * Holds the saved list screen's refresh layout, list and empty-state text as final fields, and
 * offers inflate to create the binding from fragment_saved. The fields match the media list
 * binding's, under a different layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evlelix.statussaver.R;

public abstract class FragmentSavedBinding extends ViewDataBinding {
   public final RecyclerView recyclerView;
   public final SwipeRefreshLayout swipeRefreshLayout;
   public final TextView tvEmpty;

   public FragmentSavedBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, TextView tvEmpty) {
      super(bindingComponent, root, localFieldCount);
      this.recyclerView = recyclerView;
      this.swipeRefreshLayout = swipeRefreshLayout;
      this.tvEmpty = tvEmpty;
   }

   /**
    * The concrete type comes from DataBindingUtil's mapper for fragment_saved; with attachToRoot
    * true the new view is added to root.
    */
   public static FragmentSavedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return DataBindingUtil.inflate(inflater, R.layout.fragment_saved, root, attachToRoot);
   }
}
