package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads: the app's mapper, which brings in the mappers of the
 * libraries it depends on (collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.com.torrovo.DataBinderMapperImpl());
    }
}
