// Stand-in for the ads SDK's reward item interface (no members are called).
package app.core;

public interface RewardItemInterface {
}
