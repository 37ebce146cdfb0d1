/*
 * Converts account and request data into banner sizes, targeting parameters and gender codes.
 * toAdSize matches an account's dimensions against a fixed list of sizes, and toTargetingParams
 * builds TargetingParams from an AdRequest. toGenderCode maps a result item to a small integer.
 * All methods are static and share no state.
 */
package app.core;

import android.location.Location;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

@ApiMarker
public final class AdRequestConverter {
    /**
     * Returns the first size in the array whose width and height both equal the account's, so
     * SMART_BANNER wins any tie. With no match, it builds a custom size from the account's width,
     * height and format string.
     */
    public static BannerSize toAdSize(Account account) {
        for (BannerSize size : new BannerSize[]{BannerSize.SMART_BANNER, BannerSize.BANNER, BannerSize.IAB_MRECT, BannerSize.IAB_BANNER, BannerSize.IAB_LEADERBOARD, BannerSize.IAB_WIDE_SKYSCRAPER}) {
            if (size.spec.width == account.width && size.spec.height == account.height) {
                return size;
            }
        }
        return new BannerSize(new SizeSpec(account.width, account.height, account.formatString));
    }

    public static TargetingParams toTargetingParams(AdRequest adRequest) {
        int i = 0;
        HashSet hashSet;
        // Keywords are copied into a HashSet, which collapses duplicates; a null list stays null.
        if (adRequest.keywords != null) {
            List list = adRequest.keywords;
            hashSet = new HashSet(list);
        } else {
            hashSet = null;
        }
        // The birthday value always becomes a Date here, with no value treated as unset.
        Date date = new Date(adRequest.birthday);
        // Code 1 maps to MALE, 2 to FEMALE, and every other code, including 0, to UNKNOWN.
        switch (adRequest.gender) {
            case 1:
                i = LegacyAdRequest.Gender.MALE;
                break;
            case 2:
                i = LegacyAdRequest.Gender.FEMALE;
                break;
            default:
                i = LegacyAdRequest.Gender.UNKNOWN;
                break;
        }
        Location location = adRequest.location;
        return new TargetingParams(date, i, hashSet, adRequest.isTesting, location);
    }

    public static int toGenderCode(LegacyAdRequest.ResultItem resultItem) {
        // Switches on the value FF holds at the item's ordinal: 2, 3 and 4 give 1, 2 and 3, and
        // any other value gives 0.
        switch (FF.$SwitchMap$o$ufb43$If[resultItem.ordinal()]) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }
}
