/*
 * isPlayServicesInstalled accepts the Play services package for a uid only when the uid matches
 * that package, its info loads, and its certificate matches either the primary known signature or,
 * when PlayServicesUtil allows all, any known one. create builds an AppComponent from the
 * application held in the AppContext given at construction.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PlayServicesGate implements Factory {
   private AppContext settings;

   public static boolean isPlayServicesInstalled(Context context, int uid) {
      if (!ComponentRegistry.get(context).matchesUid(uid, "com.google.android.gms")) {
         return false;
      } else {
         PackageManager packageManager = context.getPackageManager();

         PackageInfo packageInfo;
         try {
            packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
         } catch (PackageManager.NameNotFoundException e) {
            return false;
         }

         // Getting the validator also runs SignatureVerifier.init on first use, and the acceptsAll
         // check reads the validator's application context.
         GooglePackageValidator validator = GooglePackageValidator.getInstance(context);
         if (packageInfo != null) {
            // The primary signature alone is enough; the wider set counts only when
            // acceptsAllKnownSignatures is true.
            if (GooglePackageValidator.isGoogleSigned(packageInfo, false)) {
               return true;
            }

            if (GooglePackageValidator.isGoogleSigned(packageInfo, true)) {
               Context validatorContext = validator.context;
               if (PlayServicesUtil.acceptsAllKnownSignatures(validatorContext)) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   public PlayServicesGate(AppContext settings) {
      this.settings = settings;
   }

   @Override
   public final Object create() {
      AppContext appContext = this.settings;
      return new AppComponent(appContext.application);
   }
}
