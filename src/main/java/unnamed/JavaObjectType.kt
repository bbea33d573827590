package unnamed

import kotlin.reflect.KClass
import java.lang.Boolean as JavaLangBoolean
import java.lang.Byte as JavaLangByte
import java.lang.Character as JavaLangCharacter
import java.lang.Double as JavaLangDouble
import java.lang.Float as JavaLangFloat
import java.lang.Integer as JavaLangInteger
import java.lang.Long as JavaLangLong
import java.lang.Short as JavaLangShort
import java.lang.Void as JavaLangVoid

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
                "void" -> c = JavaLangVoid::class.java
                "int" -> c = JavaLangInteger::class.java
                "boolean" -> c = JavaLangBoolean::class.java
                "float" -> c = JavaLangFloat::class.java
                "long" -> c = JavaLangLong::class.java
                "double" -> c = JavaLangDouble::class.java
                "char" -> c = JavaLangCharacter::class.java
                "short" -> c = JavaLangShort::class.java
                "byte" -> c = JavaLangByte::class.java
            }
            c as Class<T>
        }
    }
