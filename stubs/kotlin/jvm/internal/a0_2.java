// Stand-in for Kotlin's obfuscated reflection factory instance.
package kotlin.jvm.internal;

public class a0_2 extends ReflectionFactory {
    public static final a0_2 a = new a0_2();
}
