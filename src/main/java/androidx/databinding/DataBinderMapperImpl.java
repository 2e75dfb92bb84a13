package androidx.databinding;

// What the data binding compiler generates for the app module: DataBindingUtil instantiates this class.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Delegates to the app module's generated mapper, which knows its layouts.
        addMapper(new com.calrelia.mens_clothing.DataBinderMapperImpl());
    }
}
