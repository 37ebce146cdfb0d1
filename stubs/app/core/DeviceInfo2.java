// Stand-in for the library's device info: the client id bytes.
package app.core;

public interface DeviceInfo2 {
    byte[] getClientId();
}
