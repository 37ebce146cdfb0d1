/*
 * Table of known signatures read by GooglePackageValidator; isGoogleSigned treats index 0, the
 * primary entry, as the default match.
 */
package app.core;

final class KnownSignatures {
   static final SignatureBase[] signatures;

   static {
      SignatureBase primary = new PrimarySignature(SignatureBase.fromHex(""));
      SignatureBase secondary = new SecondarySignature(SignatureBase.fromHex(""));
      signatures = new SignatureBase[]{primary, secondary};
   }
}
