// Stand-in for Kotlin's obfuscated boolean reference (a captured var).
package kotlin.jvm.internal;

public final class v_2 {
    public boolean b;
}
