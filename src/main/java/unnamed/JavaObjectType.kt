package unnamed

import kotlin.reflect.KClass

val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // This cast holds for class-backed KClass instances. Any other KClass implementation
        // throws ClassCastException here.
        var c: Class<*> = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
        return if (!c.isPrimitive)
            c as Class<T>
        else {
            // Primitive classes map to their boxed form. For example, Int::class gives "int" and
            // returns java.lang.Integer.
            when (c.name) {
                "void" -> c = java.lang.Void::class.java
                "int" -> c = java.lang.Integer::class.java
                "boolean" -> c = java.lang.Boolean::class.java
                "float" -> c = java.lang.Float::class.java
                "long" -> c = java.lang.Long::class.java
                "double" -> c = java.lang.Double::class.java
                "char" -> c = java.lang.Character::class.java
                "short" -> c = java.lang.Short::class.java
                "byte" -> c = java.lang.Byte::class.java
            }
            c as Class<T>
        }
    }
