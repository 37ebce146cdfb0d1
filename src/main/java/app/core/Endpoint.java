/*
 * Bundles a connection with its device info, a label and a description in package-private final
 * fields, which the constructor sets once.
 */
package app.core;

public final class Endpoint {
    final Connection key;
    final DeviceInfo2 value;
    final String label;
    final String description;

    public Endpoint(Connection connection, DeviceInfo2 deviceInfo, String label, String description) {
        this.key = connection;
        this.value = deviceInfo;
        this.label = label;
        this.description = description;
    }
}
