// Stand-in for Kotlin's obfuscated type reference, which renders itself as text.
package kotlin.jvm.internal;

public interface e0_2 {
    String a(boolean convertPrimitiveToWrapper);
}
