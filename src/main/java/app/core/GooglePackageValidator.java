/*
 * Decides whether packages are signed with known Google certificates. getInstance creates one
 * process-wide validator and initialises SignatureVerifier first. isGoogleUid tests each package
 * sharing a uid through isPackageGoogle, which uses checkSignature to pick release or debug
 * verification. The static findMatchingSignature and isGoogleSigned compare a package's single
 * certificate against the KnownSignatures table and need no instance.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GooglePackageValidator {
   private static GooglePackageValidator instance = null;
   public final Context context;

   /**
    * Only the context from the first call is kept, and later contexts are ignored.
    * SignatureVerifier.init runs once, under the class lock, before the instance exists.
    */
   public static GooglePackageValidator getInstance(Context context) {
      if (context == null) {
         throw new NullPointerException("null reference");
      } else {
         synchronized(GooglePackageValidator.class) {
            if (instance == null) {
               SignatureVerifier.init(context);
               instance = new GooglePackageValidator(context);
            }
         }

         return instance;
      }
   }

   @Deprecated
   public final boolean isGoogleUid(int uid) {
      // A uid can map to several packages, and one matching package is enough to return true.
      String[] packages = ComponentRegistry.get(this.context).context.getPackageManager().getPackagesForUid(uid);
      if (packages != null) {
         if (packages.length == 0) {
            return false;
         } else {
            for (String packageName : packages) {
               if (this.isPackageGoogle(packageName)) {
                  return true;
               }
            }

            return false;
         }
      } else {
         return false;
      }
   }

   private final boolean isPackageGoogle(String packageName) {
      PackageInfo packageInfo;
      try {
         // The flags must make PackageManager fill in the signatures that checkSignature reads.
         packageInfo = ComponentRegistry.get(this.context).context.getPackageManager().getPackageInfo(packageName, 64);
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }

      if (packageInfo == null) {
         return false;
      } else {
         Context appContext = this.context;
         boolean acceptsAll = PlayServicesUtil.acceptsAllKnownSignatures(appContext);
         boolean result;
         // When every known signature is accepted, only the release check decides. Otherwise the
         // debug check runs first and its result is the one returned.
         if (acceptsAll) {
            result = checkSignature(packageInfo, true);
         } else {
            result = checkSignature(packageInfo, false);
            if (!result) {
               checkSignature(packageInfo, true);
               return result;
            }
         }
         return result;

      }
   }

   private GooglePackageValidator(Context context) {
      // Holding the application context keeps the singleton from retaining a shorter-lived
      // context.
      this.context = context.getApplicationContext();
   }

   private static boolean checkSignature(PackageInfo packageInfo, boolean release) {
      // Packages with zero signers or with several signers are rejected before any comparison; two
      // certificates, for example, give false.
      if (packageInfo.signatures.length != 1) {
         return false;
      } else {
         // SignatureBytes keeps the full encoded certificate and passes its prefix to the base
         // class.
         SignatureBytes signature = new SignatureBytes(packageInfo.signatures[0].toByteArray());
         String packageName = packageInfo.packageName;
         return release ? SignatureVerifier.verifyRelease(packageName, signature) : SignatureVerifier.verifyDebug(packageName, signature);
      }
   }

   /**
    * Returns the first candidate equal to the package's certificate, so the order of candidates
    * sets priority. Null signatures or more than one signer give null.
    */
   static SignatureBase findMatchingSignature(PackageInfo packageInfo, SignatureBase... candidates) {
      if (packageInfo.signatures == null) {
         return null;
      } else if (packageInfo.signatures.length != 1) {
         return null;
      } else {
         SignatureBytes signature = new SignatureBytes(packageInfo.signatures[0].toByteArray());

         for(int i = 0; i < candidates.length; ++i) {
            if (candidates[i].equals(signature)) {
               return candidates[i];
            }
         }

         return null;
      }
   }

   /**
    * With allSignatures false, only the first KnownSignatures entry is checked; with true, any
    * entry matches.
    */
   public static boolean isGoogleSigned(PackageInfo packageInfo, boolean allSignatures) {
      if (packageInfo != null && packageInfo.signatures != null) {
         if (allSignatures) {
            if (findMatchingSignature(packageInfo, KnownSignatures.signatures) != null) {
               return true;
            }
         } else if (findMatchingSignature(packageInfo, KnownSignatures.signatures[0]) != null) {
            return true;
         }
      }

      return false;
   }
}
