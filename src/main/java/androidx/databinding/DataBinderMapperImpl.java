/*
 * Builds the single mapper that DataBindingUtil consults by registering each module's mapper with
 * MergedDataBinderMapper, which answers a lookup from whichever registered mapper knows the
 * layout.
 */
package androidx.databinding;

/**
 * The app-wide mapper DataBindingUtil uses: merges the mappers of the modules whose bindings are
 * built. Each module adds its own line in the constructor below.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.meta.core.DataBinderMapperImpl());
        addMapper(new io.rong.imkit.DataBinderMapperImpl());
        addMapper(new com.meta.common.DataBinderMapperImpl());
        addMapper(new com.meta.appglobal.DataBinderMapperImpl());
        addMapper(new com.meta.module.home.DataBinderMapperImpl());
        // Module mappers (com.meta.common, com.meta.module.home, io.rong.imkit, com.unity3d.player, ...)
        // are added here when their bindings build.
    }
}
