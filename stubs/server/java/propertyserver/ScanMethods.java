package propertyserver;

/** Scan methods. */
final class ScanMethods {
    private ScanMethods() {
    }

    static void register(PropertyServer server) {
    }
}
