package app.http.callback.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 适用于使用接口或抽象类类型声明字段或类型参数的类型适配器，当实际字段类型与声明字段类型不同时，此工厂将包括运行时类型信息。
 * 比如说{@code Shape shape}  {@code shape}被分配了 {@code[Circle]}的值 使用继承该类 高效的转换一个接口类型到子实现类
 */
public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    public final Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type baseType;

    public RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type baseType) {
        this.gson = gson;
        this.delegate = delegate;
        this.baseType = baseType;
    }

    /**
     * The JSON carries no type information, so reading always uses the declared-type adapter.
     */
    @Override public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings({"unchecked", "rawtypes"}) @Override
    public void write(JsonWriter out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (if it is a sub class of the declared type)
        // Fourth preference: reflective type adapter for the declared type

        TypeAdapter chosen = delegate;
        // Example: a declared type Shape holding a Circle yields Circle, so Circle's own fields
        // are written, not only Shape's.
        Type runtimeType = getRuntimeTypeIfMoreSpecific(baseType, value);
        if (runtimeType != baseType) {
            TypeAdapter runtimeTypeAdapter = gson.getAdapter(TypeToken.get(runtimeType));
            // The runtime adapter wins when it is not the reflective one, meaning one was
            // registered for that type. It also wins when the declared-type adapter is reflective
            // anyway.
            if ((!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) || (delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // The user registered a type adapter for the runtime type, so we will use that
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    /**
     * 查找运行时类型更具体的运行时类型
     */
    public final Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        // Only plain classes, Object and type variables are swapped for the value's class.
        // Parameterized types and null values keep the declared type.
        if (value != null
            && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
            type = value.getClass();
        }
        return type;
    }

}//RuntimeTypeAdapter
