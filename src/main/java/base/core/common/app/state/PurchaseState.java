package base.core.common.app.state;

/** Whether a VIP purchase was paid in this run (set by MineVipViewModel when the pay SDK reports success). */
public final class PurchaseState {
    private static volatile boolean purchased;

    public static void setPurchased(boolean value) {
        purchased = value;
    }
}
