package androidx.appcompat.widget;

/** The app's internal dispatch runnable: {@code kind} picks what {@link #run()} does with {@code target}. */
public final class cbbPUiE_2 implements Runnable {
    private final int kind;
    private final Object target;

    public cbbPUiE_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            // kinds 4, 7: servers/map screens (refresh minute over)
            // kinds 10-19: ads
            // kinds 20, 22: main screen / VPN
            default:
                break;
        }
    }
}
