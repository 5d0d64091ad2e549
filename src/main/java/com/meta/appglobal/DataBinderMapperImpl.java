/*
 * Answers data-binding lookups for this module's seven layouts. A static block fills two maps from
 * one name each: layout id to tag, and tag to layout id. getDataBinder checks the root view's tag
 * against the expected one and builds the matching binding class, and getLayoutId reads the
 * reverse map.
 */
package com.meta.appglobal;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.appglobal.databinding.ActivityMainBindingImpl;
import com.meta.appglobal.databinding.DialogTaskRewardBindingImpl;
import com.meta.appglobal.databinding.FragQrScanBindingImpl;
import com.meta.appglobal.databinding.FragmentSplashBindingImpl;
import com.meta.appglobal.databinding.FragmentMineTaskListBindingImpl;
import com.meta.appglobal.databinding.ItemMineTaskListBannerLayoutBindingImpl;
import com.meta.appglobal.databinding.ItemMineTaskListLayoutBindingImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts to their binding classes by the root tag
 * "layout/NAME_0" that each layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by layout id; a missing id reads back as null, which marks a layout this module
     * doesn't own.
     */
    private static final SparseArray<String> LAYOUT_TO_TAG = new SparseArray<>();
    private static final HashMap<String, Integer> TAG_TO_LAYOUT = new HashMap<>();

    static {
        put(R.layout.activity_main, "activity_main");
        put(R.layout.fragment_splash, "fragment_splash");
        put(R.layout.frag_qr_scan, "frag_qr_scan");
        put(R.layout.dialog_task_reward, "dialog_task_reward");
        put(R.layout.fragment_mine_task_list, "fragment_mine_task_list");
        put(R.layout.item_mine_task_list_layout, "item_mine_task_list_layout");
        put(R.layout.item_mine_task_list_banner_layout, "item_mine_task_list_banner_layout");
    }

    /**
     * Example: activity_main gives the tag layout/activity_main_0, which is stored in both maps.
     */
    private static void put(int layoutId, String name) {
        LAYOUT_TO_TAG.put(layoutId, "layout/" + name + "_0");
        TAG_TO_LAYOUT.put("layout/" + name + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String expected = LAYOUT_TO_TAG.get(layoutId);
        // Returns null rather than throwing for a foreign layout, so a merging mapper can ask
        // another mapper.
        if (expected == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The comparison uses equals on the expected String, so a tag of any other type never
        // matches.
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.activity_main) return new ActivityMainBindingImpl(component, view);
        if (layoutId == R.layout.fragment_splash) return new FragmentSplashBindingImpl(component, view);
        if (layoutId == R.layout.frag_qr_scan) return new FragQrScanBindingImpl(component, view);
        if (layoutId == R.layout.dialog_task_reward) return new DialogTaskRewardBindingImpl(component, view);
        if (layoutId == R.layout.fragment_mine_task_list) return new FragmentMineTaskListBindingImpl(component, view);
        if (layoutId == R.layout.item_mine_task_list_layout) return new ItemMineTaskListLayoutBindingImpl(component, view);
        // Only item_mine_task_list_banner_layout reaches this fallback: unknown ids already
        // returned at the top, and the six other layouts matched above.
        return new ItemMineTaskListBannerLayoutBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Never builds a binding from a view array: it returns null unless a known layout's first
        // view has no tag, and then it throws.
        if (views == null || views.length == 0 || LAYOUT_TO_TAG.get(layoutId) == null || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // Example: layout/frag_qr_scan_0 gives R.layout.frag_qr_scan, while a null or unknown tag
        // gives 0.
        Integer id = tag == null ? null : TAG_TO_LAYOUT.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, _all; every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Empty, so this mapper pulls in no further mappers.
        return Collections.emptyList();
    }
}
