/*
 * Tells the data-binding runtime how to create binding objects for this module's two layouts and
 * how to name its variable ids. A layout resource id is first mapped to a local number in
 * LAYOUT_TO_ID. getDataBinder then checks the root view's tag string and builds
 * FragmentHomePageBindingImpl or LayoutIndexSquareBindingImpl. Layouts not listed here get null or
 * 0, which leaves them to the mappers from collectDependencies.
 */
package com.meta.module.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.module.home.databinding.FragmentHomePageBindingImpl;
import com.meta.module.home.databinding.LayoutIndexSquareBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENT_HOME_PAGE = 1;
    private static final int LAYOUT_INDEX_SQUARE = 2;
    /**
     * SparseIntArray.get yields 0 for a missing key and local numbers start at 1, so 0 can only
     * mean a layout from another module.
     */
    private static final SparseIntArray LAYOUT_TO_ID = new SparseIntArray(2);

    static {
        LAYOUT_TO_ID.put(R.layout.fragment_home_page, 1);
        LAYOUT_TO_ID.put(R.layout.layout_index_square, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 7 matches the seven dependency mappers added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(7);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.linecorp.linesdk.DataBinderMapperImpl());
        arrayList.add(new com.meta.common.DataBinderMapperImpl());
        arrayList.add(new com.meta.core.DataBinderMapperImpl());
        arrayList.add(new com.unity3d.player.DataBinderMapperImpl());
        arrayList.add(new com.unity3d.player.meta.DataBinderMapperImpl());
        arrayList.add(new io.rong.imkit.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id outside 0 to 2, because SparseArray.get gives null for a missing
        // key.
        return (String) InnerBrLookup.ID_TO_BR_NAME.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_TO_ID.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The inflated root carries a tag of the form layout/<name>_0. For example,
        // R.layout.layout_index_square maps to 2, and the tag must then equal
        // "layout/layout_index_square_0", or the IllegalArgumentException below is thrown.
        Object tag = view.getTag();
        if (tag != null) {
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/fragment_home_page_0".equals(tag)) {
                        return new FragmentHomePageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
                case 2:
                    if ("layout/layout_index_square_0".equals(tag)) {
                        return new LayoutIndexSquareBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_index_square is invalid. Received: " + tag);
                default:
                    return null;
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Example: "layout/fragment_home_page_0" returns R.layout.fragment_home_page; any other
        // string returns 0.
        Integer tmpVal = InnerLayoutIdLookup.TAG_TO_LAYOUT_ID.get(tag);
        if (tmpVal == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // Returns null for a null or empty array, a layout outside this module, or a first view
        // that already has a tag; only a known layout whose first view has no tag reaches the
        // throw.
        if (view == null || view.length == 0 || LAYOUT_TO_ID.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Under Java class-initialization rules, this map is built only when getLayoutId first touches
     * it.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<>(2);

        private InnerLayoutIdLookup() {
        }

        static {
            TAG_TO_LAYOUT_ID.put("layout/fragment_home_page_0", Integer.valueOf(R.layout.fragment_home_page));
            TAG_TO_LAYOUT_ID.put("layout/layout_index_square_0", Integer.valueOf(R.layout.layout_index_square));
        }
    }

    private static class InnerBrLookup {
        static final SparseArray<String> ID_TO_BR_NAME = new SparseArray<>(3);

        private InnerBrLookup() {
        }

        static {
            ID_TO_BR_NAME.put(0, "_all");
            ID_TO_BR_NAME.put(1, "infoBean");
            ID_TO_BR_NAME.put(2, "viewModel");
        }
    }
}
