// Stand-in for the ads SDK's native-ad delegate (no members are called).
package app.core;

public class AdEvent {
}
