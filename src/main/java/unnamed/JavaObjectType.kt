/*
 * Maps a Kotlin class to its Java class, replacing a primitive Java class with its boxed wrapper
 * so callers always get an object type. Non-primitive classes are returned unchanged.
 */
package unnamed

import kotlin.reflect.KClass

val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        var c: Class<*> = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
        return if (!c.isPrimitive)
            c as Class<T>
        else {
            // Primitives are matched by name, so "int" resolves to java.lang.Integer through
            // Class.forName.
            when (c.name) {
                "void" -> c = Class.forName("java.lang.Void")
                "int" -> c = Class.forName("java.lang.Integer")
                "boolean" -> c = Class.forName("java.lang.Boolean")
                "float" -> c = Class.forName("java.lang.Float")
                "long" -> c = Class.forName("java.lang.Long")
                "double" -> c = Class.forName("java.lang.Double")
                "char" -> c = Class.forName("java.lang.Character")
                "short" -> c = Class.forName("java.lang.Short")
                "byte" -> c = Class.forName("java.lang.Byte")
            }
            c as Class<T>
        }
    }
