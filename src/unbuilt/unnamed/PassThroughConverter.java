package unnamed;

import java.lang.reflect.Type;

/**
 * A pass through converter for the types accepted by {@link TypeUtils#isValueType}.
 */
public final class PassThroughConverter implements Serializer, Deserializer {

    @Override
    public final Object serialize(Object value) {
        return value;
    }

    @Override
    public final boolean isSupported(Class<?> type) {
        return TypeUtils.isValueType(type);
    }

    @Override
    public final Object deserialize(Object response, Type type) {
        return response;
    }
}
