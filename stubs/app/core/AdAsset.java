// Stand-in for the ads SDK's native-ad asset (no members are called).
package app.core;

public final class AdAsset {
}
