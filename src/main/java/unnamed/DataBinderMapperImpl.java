/*
 * Maps inflated layouts to generated data-binding classes. layoutIdMap turns each layout resource
 * ID into a local index from 1 to 10. getDataBinder looks up that index, checks the root view's
 * tag against the expected "layout/<name>_0" string, and builds the matching binding; it throws
 * when the tag is missing or different. Unmapped layouts yield null, and the View[] overload
 * returns null whenever it does not throw. collectDependencies adds the base adapters mapper,
 * getLayoutId turns a tag back into a resource ID, and convertBrIdToString names the two BR IDs it
 * knows.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evlelix.statussaver.BR;

import com.evlelix.statussaver.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The capacity of 10 matches the ten entries below; SparseIntArray.get returns 0 for an
     * unknown key, which the binders treat as an unmapped layout.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(10);

    static {
        layoutIdMap.put(R.layout.activity_main, 1);
        layoutIdMap.put(R.layout.activity_media_detail, 2);
        layoutIdMap.put(R.layout.activity_settings, 3);
        layoutIdMap.put(R.layout.dialog_saved_item_action, 4);
        layoutIdMap.put(R.layout.fragment_media, 5);
        layoutIdMap.put(R.layout.fragment_saved, 6);
        layoutIdMap.put(R.layout.item_media, 7);
        layoutIdMap.put(R.layout.item_saved, 8);
        layoutIdMap.put(R.layout.item_status_detail, 9);
        layoutIdMap.put(R.layout.nav_header_main, 10);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.item_media gives 7, and the view's tag must then equal
        // "layout/item_media_0"; an unmapped ID gives 0 and falls through to return null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag gets its own message, separate from the wrong-tag
            // IllegalArgumentException thrown in each case.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for " +
                            "activity_main is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_media_detail_0".equals(tag)) {
                        return new ActivityMediaDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for " +
                            "activity_media_detail is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_settings_0".equals(tag)) {
                        return new ActivitySettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for " +
                            "activity_settings is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/dialog_saved_item_action_0".equals(tag)) {
                        return new DialogSavedItemActionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for " +
                            "dialog_saved_item_action is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_media_0".equals(tag)) {
                        return new FragmentMediaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for " +
                            "fragment_media is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/fragment_saved_0".equals(tag)) {
                        return new FragmentSavedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for " +
                            "fragment_saved is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/item_media_0".equals(tag)) {
                        return new ItemMediaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for " +
                            "item_media is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/item_saved_0".equals(tag)) {
                        return new ItemSavedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for " +
                            "item_saved is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/item_status_detail_0".equals(tag)) {
                        return new ItemStatusDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for " +
                            "item_status_detail is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/nav_header_main_0".equals(tag)) {
                        return new NavHeaderMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for " +
                            "nav_header_main is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout IDs absent from layoutIdMap, because every mapped index has a
        // case that returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // A null or empty array returns null before any lookup; for a mapped layout, only the
        // first view's tag is checked.
        if (views == null || views.length == 0) {
            return null;
        }
        if (layoutIdMap.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The only dependency is the data-binding library's base adapters mapper, returned in a
        // list sized for one entry.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        // A tag "layout/<name>_0" names the layout R.layout.<name>; anything else maps to 0.
        try {
            // The call removes the first 7 characters (the length of "layout/") and the last 2
            // (the length of "_0"). Example: "layout/item_saved_0" gives "item_saved", whose
            // static field value is then read by reflection. A null or short tag, or a name with
            // no matching field, throws and ends in the catch.
            return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only BR.item and BR._all have names here; any other ID returns null.
        return id == BR.item ? "item" : id == BR._all ? "_all" : null;
    }
}
