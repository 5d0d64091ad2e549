/*
 * Creates the binding object for a view inflated from one of four layouts. getDataBinder first
 * checks that the layout id is known, then requires the root view's tag to name that same layout
 * before it builds the matching binding class. getLayoutId does the reverse lookup, from tag to
 * id. The mapper declares no dependent mappers and names only binding id 0.
 */
package com.meta.core;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.core.databinding.BaseActivityFragBindingImpl;
import com.meta.core.databinding.BaseTitleBarLayoutBindingImpl;
import com.meta.core.databinding.LayoutLightLoadBindingImpl;
import com.meta.core.databinding.LayoutLoadDialodBindingImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the core module's data-bound layouts to their binding classes by the root tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Tag to layout id; filled once in the static block and only read afterwards.
     */
    private static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<>(4);

    static {
        TAG_TO_LAYOUT_ID.put("layout/base_activity_frag_0", R.layout.base_activity_frag);
        TAG_TO_LAYOUT_ID.put("layout/base_title_bar_layout_0", R.layout.base_title_bar_layout);
        TAG_TO_LAYOUT_ID.put("layout/layout_light_load_0", R.layout.layout_light_load);
        TAG_TO_LAYOUT_ID.put("layout/layout_load_dialod_0", R.layout.layout_load_dialod);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Layouts not in the map yield null rather than an error.
        if (!TAG_TO_LAYOUT_ID.containsValue(layoutId)) {
            return null;
        }
        // A known layout whose root view has no tag fails with an exception.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Both the id and the tag must match, so a view tagged for another layout falls through to
        // the IllegalArgumentException below.
        if (layoutId == R.layout.base_activity_frag && "layout/base_activity_frag_0".equals(tag)) {
            return new BaseActivityFragBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.base_title_bar_layout && "layout/base_title_bar_layout_0".equals(tag)) {
            return new BaseTitleBarLayoutBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_light_load && "layout/layout_light_load_0".equals(tag)) {
            return new LayoutLightLoadBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_load_dialod && "layout/layout_load_dialod_0".equals(tag)) {
            return new LayoutLoadDialodBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // None of the four layouts is built from several root views: the result is null unless the
        // first view of a known layout has no tag, in which case it throws.
        if (views == null || views.length == 0 || !TAG_TO_LAYOUT_ID.containsValue(layoutId) || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag maps to 0, e.g. "layout/other_0" gives 0.
        Integer id = tag == null ? null : TAG_TO_LAYOUT_ID.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
