// Stand-in for the obfuscated no-branch-matched exception that the app's `when`s throw.
package androidx.fragment.app;

public class y_2 extends RuntimeException {
    public y_2(int kind) {
        super("No branch matched for kind " + kind);
    }
}
