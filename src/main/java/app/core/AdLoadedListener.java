/*
 * On ad load, sets the owner's holder future to an AdResult with code 0 and an empty map.
 */
package app.core;

import java.util.HashMap;

final class AdLoadedListener implements LoadListener {
    private ProbeTask owner;

    @Override
    public final void onAdLoaded() {
        owner.holder.future.set(new AdResult(0, new HashMap<>()));
    }

    AdLoadedListener(ProbeTask owner) {
        this.owner = owner;
    }
}
