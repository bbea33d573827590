// Stands in for protobuf-lite's GeneratedMessageLite as WrapperMessage and MediaInfo use it: int method numbers (MethodToInvoke ordinal + 1), a default-instance registry, the message info kept as given, a parser and a builder base with copy-on-write.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Imitates protobuf-lite's message base with int method codes and a builder.
 */
public abstract class GeneratedMessage<M extends GeneratedMessage<M, B>, B extends GeneratedMessage.GeneratedBuilder<M, B>> implements Cloneable {
    public static final int NEW_MUTABLE_INSTANCE = 4;

    static final Map<Class<?>, GeneratedMessage<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    protected static <T extends GeneratedMessage<?, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    protected static Object newMessageInfo(GeneratedMessage<?, ?> defaultInstance, String info, Object[] objects) {
        // Gives the parts back in an array, where protobuf-lite builds a RawMessageInfo.
        return new Object[] {defaultInstance, info, objects};
    }

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    @Override
    @SuppressWarnings("unchecked")
    protected M clone() {
        try {
            return (M) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class DefaultInstanceParser<T> implements Parser<T> {
        public final T defaultInstance;

        public DefaultInstanceParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    public abstract static class GeneratedBuilder<M extends GeneratedMessage<M, B>, B extends GeneratedBuilder<M, B>> {
        protected M instance;
        protected boolean isBuilt;

        @SuppressWarnings("unchecked")
        protected GeneratedBuilder(M defaultInstance) {
            this.instance = (M) defaultInstance.dynamicMethod(NEW_MUTABLE_INSTANCE, null, null);
        }

        protected void copyOnWrite() {
            instance = instance.clone();
        }

        public M build() {
            // Unlike protobuf-lite, returns without checking required fields.
            isBuilt = true;
            return instance;
        }
    }
}
