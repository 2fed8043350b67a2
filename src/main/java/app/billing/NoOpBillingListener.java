package app.billing;

public final class NoOpBillingListener implements b.b.a.a.b_2 {
    public static final NoOpBillingListener INSTANCE = new NoOpBillingListener();

    // The result is ignored.
    @Override
    public final void a(b.b.a.a.g_2 it) {
    }
}
