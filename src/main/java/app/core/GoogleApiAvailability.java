/*
 * Singleton facade over PlayServicesUtil for checking Google Play services and building recovery
 * intents. createIntent chooses an intent by error code. For codes 1 and 2, buildCacheKey composes
 * the identifying string passed along with that intent. getErrorResolutionPendingIntent wraps the
 * intent in an activity PendingIntent. The static block sets the version code before creating the
 * instance.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class GoogleApiAvailability {
   public static final int playServicesVersionCode;
   private static final GoogleApiAvailability instance;

   public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
      Intent intent = createIntent(context, errorCode, null);
      // Codes that createIntent doesn't handle give no intent, so no PendingIntent is made.
      if (intent == null) {
         return null;
      }

      return PendingIntent.getActivity(context, requestCode, intent, 268435456);
   }

   /**
    * Builds gcore_<version>-<tag>-<package>-<app versionCode>, and any missing part leaves its
    * slot empty: a null tag and a null context give gcore_<version>---.
    */
   private static String buildCacheKey(Context context, String tag) {
      StringBuilder builder = new StringBuilder();
      builder.append("gcore_");
      builder.append(playServicesVersionCode);
      builder.append("-");
      if (!TextUtils.isEmpty(tag)) {
         builder.append(tag);
      }

      builder.append("-");
      if (context != null) {
         builder.append(context.getPackageName());
      }

      builder.append("-");
      if (context != null) {
         // The version code is looked up through the ComponentRegistry context; an unknown package
         // leaves the last slot empty instead of failing.
         try {
            ComponentContext componentContext = ComponentRegistry.get(context);
            String packageName = context.getPackageName();
            builder.append(componentContext.context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
         } catch (PackageManager.NameNotFoundException e) {
         }
      }

      return builder.toString();
   }

   GoogleApiAvailability() {
   }

   public static int getAvailability(Context context) {
      return PlayServicesUtil.queryAvailability(context);
   }

   public static Intent createIntent(Context context, int errorCode, String tag) {
      // Codes 1 and 2 share the package-intent path, and instant apps get IntentFactory's
      // instant-app intent instead. Code 3 uses createPlayStoreIntent, and every other code yields
      // null.
      switch(errorCode) {
      case 1:
      case 2:
         Intent intent;
         if (context != null && InstantAppChecker.isInstantApp(context)) {
            intent = IntentFactory.createInstantAppIntent();
         } else {
            intent = IntentFactory.createIntent("com.google.android.gms", buildCacheKey(context, tag));
         }

         return intent;
      case 3:
         return IntentFactory.createPlayStoreIntent("com.google.android.gms");
      default:
         return null;
      }
   }

   @Deprecated
   public static Intent createErrorIntent(int errorCode) {
      // Same as createIntent with no context and no tag, so codes 1 and 2 always take the
      // package-intent path.
      return createIntent(null, errorCode, null);
   }

   public static GoogleApiAvailability getInstance() {
      return instance;
   }

   public static void installSecurityProvider(Context context) {
      PlayServicesUtil.ensureAvailable(context);
   }

   public static boolean isUpdateRequired(Context context, int errorCode) {
      return PlayServicesUtil.isUpdatePending(context, errorCode);
   }

   public boolean isUserRecoverableError(int errorCode) {
      return PlayServicesUtil.isUserRecoverableError(errorCode);
   }

   /**
    * A status for which an update is pending is replaced by 18, so callers see that code instead
    * of the raw status.
    */
   public int checkGooglePlayServices(Context context) {
      int status = PlayServicesUtil.isGooglePlayServicesAvailable(context);
      if (PlayServicesUtil.isUpdatePending(context, status)) {
         status = 18;
      }

      return status;
   }

   public String getErrorString(int errorCode) {
      return PlayServicesUtil.getErrorString(errorCode);
   }

   static {
      playServicesVersionCode = PlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
      instance = new GoogleApiAvailability();
   }
}
