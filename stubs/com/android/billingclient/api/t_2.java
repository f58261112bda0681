// Stand-in for the obfuscated base class of work results, with the Kotlin class helpers its statics give.
package com.android.billingclient.api;

import java.lang.annotation.Annotation;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public abstract class t_2 {
    /** The Java class of a Kotlin class reference. */
    public static Class<?> z(KClass<?> kClass) {
        return JvmClassMappingKt.getJavaClass(kClass);
    }

    /** The annotation class of an annotation. */
    public static KClass<? extends Annotation> r(Annotation annotation) {
        return JvmClassMappingKt.getAnnotationClass(annotation);
    }
}
