package unnamed;

/**
 * Class-load marker read when the tabs service connects; it holds no setting.
 */
public final class TabsServiceStub {
    public static int state;
}
