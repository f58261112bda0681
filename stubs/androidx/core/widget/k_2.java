// Stand-in for the obfuscated marker interface that CommonUtils implements.
package androidx.core.widget;

public interface k_2 {
}
