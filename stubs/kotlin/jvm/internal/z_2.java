// Stand-in for Kotlin's obfuscated object reference (a captured var).
package kotlin.jvm.internal;

public final class z_2 {
    public Object b;
}
