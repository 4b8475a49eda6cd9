package app.base;

/**
 * Pairs a Permission with its grant state; isGranted needs both a permission and a granted state.
 */
public final class SessionState {
    public Permission current;
    public int state;

    public boolean isGranted() {
        // A null permission returns false even when state equals PERMISSION_GRANTED.
        return current != null && state == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
}
