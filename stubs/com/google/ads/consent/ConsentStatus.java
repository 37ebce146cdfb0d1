// Stand-in for the EU consent SDK's consent status: the three answers a user can have given.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
