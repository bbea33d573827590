// Stands in for protobuf-lite's GeneratedMessageLite as R8 renamed it in GMA: a(Class, T) registers the default instance, a(M, String, Object[]) keeps the message info, a(int, Object, Object) is dynamicMethod; nested a is the parser and b the builder (c = instance, d = isBuilt, g() = copy-on-write).
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class n04<M extends n04<M, B>, B extends n04.b<M, B>> implements Cloneable {
    public static final int NEW_MUTABLE_INSTANCE = 4;

    static final Map<Class<?>, n04<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    protected static <T extends n04<?, ?>> void a(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    protected static Object a(n04<?, ?> defaultInstance, String info, Object[] objects) {
        return new Object[] {defaultInstance, info, objects};
    }

    public abstract Object a(int method, Object arg0, Object arg1);

    @Override
    @SuppressWarnings("unchecked")
    protected M clone() {
        try {
            return (M) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class a<T> implements g24<T> {
        public final T defaultInstance;

        public a(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    public abstract static class b<M extends n04<M, B>, B extends b<M, B>> {
        protected M c;
        protected boolean d;

        @SuppressWarnings("unchecked")
        protected b(M defaultInstance) {
            this.c = (M) defaultInstance.a(NEW_MUTABLE_INSTANCE, null, null);
        }

        protected void g() {
            c = c.clone();
        }

        public M build() {
            d = true;
            return c;
        }
    }
}
