/*
 * Defines a Binder interface with fifteen operations, each mapped to one transaction code, plus a
 * Stub that handles incoming transactions on the service side and a Proxy that packs calls on the
 * client side. A client gets an instance through Stub.ˊ(IBinder): the local object when the binder
 * lives in the same process, otherwise a new Proxy around the binder. Each Proxy method writes an
 * interface token and then its arguments in a fixed order, sends the matching code, and reads an
 * exception header followed by an int or an optional Bundle. Stub.onTransact reads the same fields
 * in the same order, calls the matching abstract method and writes the reply in the layout the
 * Proxy expects. Both sides build the interface token at run time from a private byte table.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Every declared operation takes apiVersion first and packageName second. Same-named overloads
 * differ by arity and by whether a Bundle, two Bundles or a string list goes along. Three of them,
 * ॱ, ˋ and ˏ with parameters (int, String, String, Bundle), share one parameter list and differ
 * only by name, so the transaction code is the only thing that tells them apart on the wire.
 */
public interface IInAppBillingService extends IInterface {
    /**
     * Carried as transaction 6. apiVersion, packageName and type are written in that order, and
     * the reply holds one int after the exception header. Nothing is flagged because no argument
     * can be a Bundle.
     */
    int ˊ(int apiVersion, String packageName, String type);

    /**
     * Carried as transaction 10. extras travels as an int flag: 1 followed by the Bundle, or a
     * lone 0 when extras is null. The reply is a single int after the exception header, with no
     * flag.
     */
    int ˊ(int apiVersion, String packageName, String type, Bundle extras);

    /**
     * Carried as transaction 4 with four plain arguments, continuationToken last. A reply flag of
     * 0 makes the result null; any other flag is followed by a Bundle that the Proxy reads back.
     */
    Bundle ˊ(int apiVersion, String packageName, String type, String continuationToken);

    /**
     * Carried as transaction 801. It has the same leading fields as the four-argument overload,
     * followed by the extras flag and optional Bundle. The reply is a flagged, possibly null
     * Bundle.
     */
    Bundle ˊ(int apiVersion, String packageName, String type, String continuationToken, Bundle extras);

    /**
     * Carried as transaction 1. Among the int-returning members, only this one and the
     * purchaseToken form of ˏ declare RemoteException; the Proxy lets a RemoteException from
     * transact or readException reach the caller as it is.
     */
    int ˋ(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * Carried as transaction 12, with extras flagged like everywhere else. The result is null when
     * the service side writes a 0 flag after the exception header.
     */
    Bundle ˋ(int apiVersion, String packageName, String type, Bundle extras);

    /**
     * Carried as transaction 901, the only operation with two Bundles. Each Bundle gets its own
     * flag, extras first and options second, and the Stub must read them in that same order or the
     * two values swap.
     */
    Bundle ˋ(int apiVersion, String packageName, String type, Bundle extras, Bundle options);

    /**
     * Carried as transaction 11: apiVersion, packageName, sku and type, then the flagged extras.
     * The reply is a flagged Bundle or null.
     */
    Bundle ˎ(int apiVersion, String packageName, String sku, String type, Bundle extras);

    /**
     * Carried as transaction 5. purchaseToken is the third field, and the service's int comes back
     * after the exception header.
     */
    int ˏ(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /**
     * Carried as transaction 902. It is the one Bundle-returning member with this parameter list
     * that declares RemoteException. Its wire layout matches transactions 2 and 12, so only the
     * code separates them.
     */
    Bundle ˏ(int apiVersion, String packageName, String type, Bundle extras) throws RemoteException;

    /**
     * Carried as transaction 3 with five plain arguments: packageName, sku, type and
     * developerPayload follow apiVersion in that order. The reply is a flagged Bundle or null.
     */
    Bundle ˏ(int apiVersion, String packageName, String sku, String type, String developerPayload);

    /**
     * Carried as transaction 8. It matches the five-argument form except that the flagged extras
     * follow developerPayload, so the Stub reads one more int and possibly a Bundle.
     */
    Bundle ˏ(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extras);

    /**
     * Carried as transaction 2: three plain fields, then the extras flag and optional Bundle, with
     * a flagged Bundle in the reply.
     */
    Bundle ॱ(int apiVersion, String packageName, String type, Bundle extras);

    /**
     * Carried as transaction 9. The extras flag comes after sku and type, and the reply is a
     * flagged Bundle or null.
     */
    Bundle ॱ(int apiVersion, String packageName, String sku, String type, Bundle extras);

    /**
     * Carried as transaction 7. skus is written with writeStringList between packageName and type,
     * followed by continuationToken and developerPayload. The Stub rebuilds the list with
     * createStringArrayList before calling the service.
     */
    Bundle ॱ(int apiVersion, String packageName, ArrayList skus, String type, String continuationToken, String developerPayload);

    /**
     * Service-side base class. A subclass supplies the fifteen operations, and the Binder runtime
     * delivers each incoming transaction to onTransact, which unpacks it and calls them.
     */
    abstract class Stub extends Binder implements IInAppBillingService {
        // Encoded byte table read by the string decoder below.
        private static final byte[] ॱ = {124, -38, -82, 27, -8, 6, 67, -47, -9, 14, -10, 7, 10, 9, 58, -68, 21, -5,
                14, -1, -1, 11, 61, -48, -3, 1, 4, 7, -1, 11, 61, -23, 4, -33, 49, -43, 4, 50, -35, 1, 4, 7, -1, 11, 24,
                -14, -9, 0, 17, 10, 2};
        // Counters stepped on many paths; no result depends on them.
        private static int ˋ = 0;
        /**
         * Starts at 1 while ˋ starts at 0. Every update stores a non-negative sum modulo 128, so
         * both counters stay between 0 and 127. For example, ˎ = 1 plus 95 gives 96, stored in ˋ.
         */
        private static int ˎ = 1;

        /**
         * Registers this object under the decoded token through attachInterface. A later
         * queryLocalInterface with the same token on this binder then returns the object itself,
         * which lets Stub.ˊ skip the Proxy in-process.
         */
        public Stub() {
            // Entry 47 of the byte table seeds all three decoder arguments. The call ˊ(key, key2,
            // key2) binds to the private static decoder, the only ˊ overload that takes three
            // numbers. The same lookup is repeated wherever the token is needed, so every site
            // gets the same text.
            byte key = (byte) ॱ[47];
            byte key2 = (byte) key;
            // intern returns the pooled instance, so repeated decoding at each call site ends in
            // one shared String object.
            attachInterface(this, ˊ(key, key2, (byte) key2).intern());
        }

        /**
         * Turns a raw binder into an IInAppBillingService. A null binder gives null. A binder
         * whose local interface under the token is an IInAppBillingService gives that object. Any
         * other binder gets a new Proxy on every call, so callers may receive distinct Proxy
         * objects for one binder.
         */
        public static IInAppBillingService ˊ(IBinder binder) {
            // 14 and 42 are only case labels. A null binder selects the default arm and returns
            // null before any query is made, so queryLocalInterface is never called on null.
            switch (binder == null ? 14 : 42) {
                case 42: {
                    byte key = (byte) ॱ[47];
                    byte key2 = (byte) key;
                    // queryLocalInterface only finds an object attached under an equal token,
                    // which the Stub constructor does. For a binder from another process it yields
                    // null, and the code falls to the Proxy.
                    IInterface local = binder.queryLocalInterface(ˊ(key, key2, (byte) key2).intern());
                    switch (local != null ? 1 : 0) {
                        case 0:
                            break;
                        default: {
                            // Counter step only; the empty test does not change which path
                            // follows, so control goes straight to the type check.
                            int tick = ˎ + 95;
                            ˋ = tick % 128;
                            if (tick % 2 != 0) {
                            }
                            // A local object that is not an IInAppBillingService takes label 63
                            // and falls through to the Proxy instead of being cast, so no
                            // ClassCastException can come from this method.
                            switch (local instanceof IInAppBillingService ? 48 : 63) {
                                case 63:
                                    break;
                                default:
                                    return (IInAppBillingService) local;
                            }
                            break;
                        }
                    }
                    // Reached for a remote binder or a local object of another type. The Proxy
                    // keeps the binder and turns every call into a transaction.
                    return new Proxy(binder);
                }
                default: {
                    // A null binder still steps the counter before returning null.
                    int tick = ˎ + 91;
                    ˋ = tick % 128;
                    if (tick % 2 != 0) {
                    }
                    return null;
                }
            }
        }

        /**
         * Dispatches on the transaction code. Each known code checks the token, reads the
         * arguments in the order the matching Proxy method wrote them, calls the abstract method,
         * writes an exception header, then writes the result. Unknown codes go to Binder, and any
         * throwable raised inside reaches the caller of onTransact through the outer catch.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The whole dispatch sits in one try, so checked and unchecked exceptions alike leave
            // through rethrow, unwrapped and without a throws clause for them.
            try {
                byte key = (byte) ॱ[47];
                byte key2 = (byte) key;
                // Decoded once per transaction and reused by each enforceInterface call and by the
                // descriptor query at the end of the switch.
                String interfaceToken = ˊ(key, key2, (byte) key2).intern();
                // failure and innerFailure hold an exception caught on a path that breaks out of
                // the switch. break failed leads to throw failure, and an unlabeled break inside a
                // case leads to throw innerFailure, so a caught exception is never swallowed.
                Exception failure;
                failed: {
                    Exception innerFailure;
                    // Codes 1 to 12, 801, 901 and 902 match the constants the Proxy passes to
                    // transact. Renumbering one side alone would send calls to a different method
                    // with a different argument layout.
                    switch (code) {
                        // Transaction 1 mirrors the Proxy's ˋ(int, String, String): token,
                        // apiVersion, packageName and type come in, and one int goes out.
                        case 1: {
                            // enforceInterface reads the token the Proxy wrote first and throws if
                            // it differs from interfaceToken. Every later read relies on the data
                            // position being just past that token.
                            data.enforceInterface(interfaceToken);
                            // Java evaluates arguments left to right, so the inline reads take the
                            // int and the two strings in wire order.
                            int result = ˋ(data.readInt(), data.readString(), data.readString());
                            // writeNoException must come before the result because the Proxy's
                            // readException consumes this header before it reads the int. If the
                            // service method throws, this line is skipped and the exception
                            // propagates.
                            reply.writeNoException();
                            reply.writeInt(result);
                            return true;
                        }
                        // Transaction 2 carries three plain fields and an optional extras Bundle,
                        // and replies with a flagged Bundle.
                        case 2: {
                            data.enforceInterface(interfaceToken);
                            // The fields are read into locals first because the extras flag and
                            // Bundle come after these three and must be read before the call.
                            int apiVersion = data.readInt();
                            String packageName = data.readString();
                            String type = data.readString();
                            Bundle result;
                            resultReady: {
                                Bundle extras;
                                // A non-zero flag means the Proxy wrote a Bundle after it. A zero
                                // flag means the caller passed null and nothing else follows, so
                                // no Bundle is read.
                                switch (0 != data.readInt() ? 1 : 0) {
                                    case 0: {
                                        extras = null;
                                        int tick = ˎ + 67;
                                        ˋ = tick % 128;
                                        if (tick % 2 != 0) {
                                        }
                                        break;
                                    }
                                    default: {
                                        // Bundle.CREATOR rebuilds the extras from the bytes at the
                                        // current data position and moves past them, leaving the
                                        // parcel at its end for this transaction.
                                        extras = Bundle.CREATOR.createFromParcel(data);
                                        int tick = ˎ + 27;
                                        ˋ = tick % 128;
                                        // Whatever parity the counter gives, ॱ is called exactly
                                        // once. The 94 arm calls it here, and the 3 arm leaves
                                        // this switch and reaches the call after resultReady with
                                        // the same arguments.
                                        switch (tick % 2 != 0 ? 94 : 3) {
                                            case 3:
                                                break;
                                            default:
                                                result = ॱ(apiVersion, packageName, type, extras);
                                                reply.writeNoException();
                                                // A null result writes a lone 0 flag and returns. A
                                                // non-null result breaks out of resultReady to the
                                                // shared write of flag 1 and the Bundle.
                                                switch (result != null ? 36 : 52) {
                                                    case 52:
                                                        reply.writeInt(0);
                                                        return true;
                                                    default:
                                                        break resultReady;
                                                }
                                        }
                                        break;
                                    }
                                }
                                // Reached when extras was absent, or when it was read but the
                                // counter parity skipped the early call.
                                result = ॱ(apiVersion, packageName, type, extras);
                                reply.writeNoException();
                                switch (result != null ? 0 : 1) {
                                    case 1:
                                        reply.writeInt(0);
                                        return true;
                                    default: {
                                        int tick = ˋ + 119;
                                        ˎ = tick % 128;
                                        // Both arms write flag 1 and the Bundle. The odd-parity
                                        // arm does it after leaving resultReady, at the shared
                                        // write below.
                                        switch (tick % 2 == 0 ? 1 : 0) {
                                            case 0:
                                                break;
                                            default:
                                                reply.writeInt(1);
                                                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE
                                                // and marks the Bundle as a return value. The Proxy
                                                // writes argument Bundles with flag 0.
                                                result.writeToParcel(reply, 1);
                                                return true;
                                        }
                                        break;
                                    }
                                }
                            }
                            // Shared write for a non-null result of transaction 2: flag 1 tells
                            // the Proxy a Bundle follows.
                            reply.writeInt(1);
                            result.writeToParcel(reply, 1);
                            // The counter step after the write does not alter the reply; both
                            // outcomes return true.
                            int tick = ˎ + 107;
                            ˋ = tick % 128;
                            if (tick % 2 != 0) {
                                return true;
                            }
                            return true;
                        }
                        // Transaction 3 carries five plain fields and replies with a flagged
                        // Bundle, with no extras.
                        case 3: {
                            data.enforceInterface(interfaceToken);
                            // The readString calls run left to right, so they fill packageName,
                            // sku, type and developerPayload in the order the Proxy's
                            // five-argument ˏ wrote them.
                            Bundle result = ˏ(data.readInt(), data.readString(), data.readString(),
                                    data.readString(), data.readString());
                            reply.writeNoException();
                            // 47 and 85 are arbitrary labels. A null result writes only the 0
                            // flag, and a non-null one writes 1 and the Bundle.
                            switch (result != null ? 47 : 85) {
                                case 85: {
                                    reply.writeInt(0);
                                    int tick = ˋ + 11;
                                    ˎ = tick % 128;
                                    if (tick % 2 == 0) {
                                    }
                                    break;
                                }
                                default:
                                    reply.writeInt(1);
                                    result.writeToParcel(reply, 1);
                                    break;
                            }
                            return true;
                        }
                        // Transaction 4 reads four plain fields, continuationToken last, and
                        // replies with a flagged Bundle.
                        case 4: {
                            data.enforceInterface(interfaceToken);
                            // The three readString calls fill packageName, type and
                            // continuationToken in that order.
                            Bundle result = ˊ(data.readInt(), data.readString(), data.readString(),
                                    data.readString());
                            reply.writeNoException();
                            switch (result != null ? 0 : 1) {
                                case 1: {
                                    // A failure while writing the 0 flag is stored in failure and
                                    // thrown after the switch instead of here, which still sends
                                    // it out through the outer rethrow.
                                    try {
                                        reply.writeInt(0);
                                    } catch (Exception ex) {
                                        failure = ex;
                                        break failed;
                                    }
                                    int tick = ˎ + 73;
                                    ˋ = tick % 128;
                                    if (tick % 2 != 0) {
                                    }
                                    break;
                                }
                                default: {
                                    int tick = ˋ + 37;
                                    ˎ = tick % 128;
                                    // Both parities write the same flag and Bundle and return
                                    // true, so the counter does not change the reply.
                                    switch (tick % 2 == 0 ? 1 : 0) {
                                        case 0: {
                                            reply.writeInt(1);
                                            result.writeToParcel(reply, 1);
                                            int tick2 = ˎ + 15;
                                            ˋ = tick2 % 128;
                                            if (tick2 % 2 != 0) {
                                            }
                                            return true;
                                        }
                                        default:
                                            reply.writeInt(1);
                                            result.writeToParcel(reply, 1);
                                            return true;
                                    }
                                }
                            }
                            return true;
                        }
                        // Transaction 5: apiVersion, packageName and purchaseToken in, a plain int
                        // out, with no flag involved.
                        case 5: {
                            data.enforceInterface(interfaceToken);
                            // The third string is the purchaseToken written by the Proxy's
                            // three-argument ˏ.
                            int result = ˏ(data.readInt(), data.readString(), data.readString());
                            reply.writeNoException();
                            reply.writeInt(result);
                            return true;
                        }
                        // Transaction 6 has the same wire shape as transaction 1 but calls ˊ
                        // instead of ˋ, so only the code tells them apart.
                        case 6: {
                            data.enforceInterface(interfaceToken);
                            // Arguments are read inline in wire order, as in case 1.
                            int result = ˊ(data.readInt(), data.readString(), data.readString());
                            reply.writeNoException();
                            reply.writeInt(result);
                            return true;
                        }
                        // Transaction 7 is the only one that carries a list; the list sits between
                        // packageName and type.
                        case 7: {
                            data.enforceInterface(interfaceToken);
                            // createStringArrayList undoes the Proxy's writeStringList. A null
                            // list written there comes back as null here, and an empty list comes
                            // back empty.
                            Bundle result = ॱ(data.readInt(), data.readString(),
                                    data.createStringArrayList(), data.readString(), data.readString(),
                                    data.readString());
                            reply.writeNoException();
                            // 32 means a non-null result, written as flag 1 and the Bundle; 4
                            // writes a lone 0 flag.
                            switch (result != null ? 32 : 4) {
                                case 4:
                                    reply.writeInt(0);
                                    break;
                                default: {
                                    try {
                                        reply.writeInt(1);
                                    } catch (Exception ex) {
                                        failure = ex;
                                        break failed;
                                    }
                                    // An exception from writeToParcel is thrown on the spot
                                    // through innerFailure, and the outer catch still routes it
                                    // through rethrow unchanged.
                                    try {
                                        result.writeToParcel(reply, 1);
                                    } catch (Exception ex) {
                                        innerFailure = ex;
                                        throw innerFailure;
                                    }
                                    int tick = ˋ + 111;
                                    ˎ = tick % 128;
                                    // Both parity outcomes return true, so the counter step has no
                                    // bearing on the reply.
                                    switch (tick % 2 == 0 ? 97 : 46) {
                                        case 46:
                                            return true;
                                        default:
                                            return true;
                                    }
                                }
                            }
                            return true;
                        }
                        // Transaction 8: five plain fields, then the extras flag and optional
                        // Bundle, with a flagged Bundle in the reply.
                        case 8: {
                            data.enforceInterface(interfaceToken);
                            int apiVersion = data.readInt();
                            String packageName = data.readString();
                            String sku = data.readString();
                            String type = data.readString();
                            String developerPayload = data.readString();
                            Bundle extras;
                            Bundle result;
                            // The extras flag follows developerPayload. 1 means a Bundle is
                            // present, 0 means the caller passed null.
                            switch (0 != data.readInt() ? 1 : 0) {
                                case 0: {
                                    extras = null;
                                    int tick = ˎ + 33;
                                    ˋ = tick % 128;
                                    // With no extras and odd parity, ˏ is called here with null.
                                    // With even parity, control reaches the shared call at the end
                                    // of the case, where extras is also null, so the service sees
                                    // the same arguments either way.
                                    switch (tick % 2 != 0 ? 3 : 12) {
                                        case 12:
                                            break;
                                        default:
                                            result = ˏ(apiVersion, packageName, sku, type, developerPayload, null);
                                            reply.writeNoException();
                                            switch (result != null ? 78 : 2) {
                                                case 2:
                                                    reply.writeInt(0);
                                                    return true;
                                                default:
                                                    reply.writeInt(1);
                                                    result.writeToParcel(reply, 1);
                                                    return true;
                                            }
                                    }
                                    break;
                                }
                                default: {
                                    int tick = ˎ + 123;
                                    ˋ = tick % 128;
                                    if (tick % 2 != 0) {
                                    }
                                    // The Bundle is read before the counter decides where the call
                                    // happens, so the data position is right for either route.
                                    extras = Bundle.CREATOR.createFromParcel(data);
                                    int tick2 = ˋ + 51;
                                    ˎ = tick2 % 128;
                                    // With extras present, even parity calls ˏ here and odd parity
                                    // falls through to the shared call; the arguments are
                                    // identical either way.
                                    switch (tick2 % 2 == 0 ? 65 : 90) {
                                        case 90:
                                            break;
                                        default:
                                            result = ˏ(apiVersion, packageName, sku, type, developerPayload, extras);
                                            reply.writeNoException();
                                            switch (result != null ? 0 : 1) {
                                                case 1:
                                                    reply.writeInt(0);
                                                    return true;
                                                default:
                                                    reply.writeInt(1);
                                                    result.writeToParcel(reply, 1);
                                                    return true;
                                            }
                                    }
                                    break;
                                }
                            }
                            // Shared call for the routes that did not call ˏ earlier. Exactly one
                            // call happens per transaction on every route.
                            result = ˏ(apiVersion, packageName, sku, type, developerPayload, extras);
                            reply.writeNoException();
                            switch (result != null ? 0 : 1) {
                                case 1:
                                    reply.writeInt(0);
                                    return true;
                                default:
                                    break;
                            }
                            reply.writeInt(1);
                            result.writeToParcel(reply, 1);
                            return true;
                        }
                        // Transaction 9: four plain fields and optional extras, with a flagged
                        // Bundle in the reply.
                        case 9: {
                            // A token mismatch here is kept in innerFailure. The unlabeled break
                            // leaves the code switch, and innerFailure is then thrown.
                            try {
                                data.enforceInterface(interfaceToken);
                            } catch (Exception ex) {
                                innerFailure = ex;
                                break;
                            }
                            int apiVersion;
                            String packageName;
                            String sku;
                            String type;
                            int extrasMarker;
                            try {
                                apiVersion = data.readInt();
                                packageName = data.readString();
                                sku = data.readString();
                                type = data.readString();
                                // extrasMarker inverts the flag: 1 means no Bundle follows, 0
                                // means one does.
                                extrasMarker = 0 != data.readInt() ? 0 : 1;
                            } catch (Exception ex) {
                                failure = ex;
                                break failed;
                            }
                            Bundle extras;
                            switch (extrasMarker) {
                                case 1:
                                    extras = null;
                                    break;
                                default: {
                                    int tick = ˋ + 109;
                                    ˎ = tick % 128;
                                    // Both arms read the Bundle in the same way; parity only moves
                                    // the counter.
                                    switch (tick % 2 == 0 ? 0 : 1) {
                                        case 1:
                                            extras = Bundle.CREATOR.createFromParcel(data);
                                            break;
                                        default:
                                            extras = Bundle.CREATOR.createFromParcel(data);
                                            break;
                                    }
                                    break;
                                }
                            }
                            // ॱ is called exactly once, with null extras when the flag was 0.
                            Bundle result = ॱ(apiVersion, packageName, sku, type, extras);
                            reply.writeNoException();
                            // A null result breaks out of writeEmpty to the 0 flag written after
                            // this block. A non-null result falls into the loop, whose constant
                            // switch selects 70 and writes flag 1 with the Bundle.
                            writeEmpty: {
                                if (result == null) {
                                    switch (19) {
                                        case 19:
                                            break writeEmpty;
                                        case 70:
                                            reply.writeInt(1);
                                            result.writeToParcel(reply, 1);
                                            return true;
                                        default:
                                            break;
                                    }
                                }
                                while (true) {
                                    switch (70) {
                                        case 19:
                                            break;
                                        case 70:
                                            reply.writeInt(1);
                                            result.writeToParcel(reply, 1);
                                            return true;
                                        default:
                                            continue;
                                    }
                                    break;
                                }
                            }
                            // Only reached for a null result, which is sent as a lone 0 flag.
                            reply.writeInt(0);
                            int tick = ˋ + 113;
                            ˎ = tick % 128;
                            if (tick % 2 == 0) {
                            }
                            return true;
                        }
                        // Transaction 10: three plain fields and optional extras, with a plain int
                        // reply.
                        case 10: {
                            // The token failure is kept in failure and a read failure in
                            // innerFailure; both are thrown after the switch without change.
                            try {
                                data.enforceInterface(interfaceToken);
                            } catch (Exception ex) {
                                failure = ex;
                                break failed;
                            }
                            int apiVersion;
                            String packageName;
                            String type;
                            int extrasMarker;
                            try {
                                apiVersion = data.readInt();
                                packageName = data.readString();
                                type = data.readString();
                                // 99 and 54 are arbitrary labels: 99 when a Bundle follows, 54
                                // when extras was null.
                                extrasMarker = 0 != data.readInt() ? 99 : 54;
                            } catch (Exception ex) {
                                innerFailure = ex;
                                break;
                            }
                            Bundle extras;
                            switch (extrasMarker) {
                                case 54: {
                                    extras = null;
                                    int tick = ˋ + 69;
                                    ˎ = tick % 128;
                                    if (tick % 2 == 0) {
                                    }
                                    break;
                                }
                                default: {
                                    extras = Bundle.CREATOR.createFromParcel(data);
                                    int tick = ˋ + 107;
                                    ˎ = tick % 128;
                                    if (tick % 2 == 0) {
                                    }
                                    break;
                                }
                            }
                            // Transaction 10 returns a plain int, so the reply carries the
                            // exception header and the int, with no flag.
                            int result = ˊ(apiVersion, packageName, type, extras);
                            reply.writeNoException();
                            reply.writeInt(result);
                            return true;
                        }
                        // Transaction 11: four plain fields and optional extras, with a flagged
                        // Bundle in the reply.
                        case 11: {
                            data.enforceInterface(interfaceToken);
                            int apiVersion = data.readInt();
                            String packageName = data.readString();
                            String sku = data.readString();
                            String type = data.readString();
                            Bundle extras;
                            // 0 keeps extras null; any other flag reads the Bundle that the
                            // Proxy's ˎ wrote.
                            switch (0 != data.readInt() ? 1 : 0) {
                                case 0:
                                    extras = null;
                                    break;
                                default:
                                    extras = Bundle.CREATOR.createFromParcel(data);
                                    break;
                            }
                            // ˎ is called exactly once, and writeNoException follows only if it
                            // returns normally.
                            Bundle result = ˎ(apiVersion, packageName, sku, type, extras);
                            reply.writeNoException();
                            // The 0 arm returns after the flag. The 1 arm writes the flag and the
                            // Bundle. Every exit of this case returns, so it never falls into case
                            // 12.
                            switch (result != null ? 1 : 0) {
                                case 0: {
                                    try {
                                        reply.writeInt(0);
                                    } catch (Exception ex) {
                                        failure = ex;
                                        break failed;
                                    }
                                    int tick = ˋ + 39;
                                    ˎ = tick % 128;
                                    switch (tick % 2 == 0 ? 1 : 0) {
                                        case 0:
                                            return true;
                                        default:
                                            return true;
                                    }
                                }
                                default: {
                                    int tick = ˎ + 105;
                                    ˋ = tick % 128;
                                    if (tick % 2 != 0) {
                                    }
                                    reply.writeInt(1);
                                    result.writeToParcel(reply, 1);
                                    int tick2 = ˋ + 77;
                                    ˎ = tick2 % 128;
                                    if (tick2 % 2 != 0) {
                                        // The constant-selector switches and the endless loop
                                        // below all end in return true, whichever parity came up.
                                        switch (0) {
                                            case 0:
                                                return true;
                                            case 1:
                                                return true;
                                            default:
                                                break;
                                        }
                                    }
                                    // switch(1) always selects case 1, so this loop returns on its
                                    // first pass.
                                    while (true) {
                                        switch (1) {
                                            case 0:
                                                return true;
                                            case 1:
                                                return true;
                                            default:
                                                continue;
                                        }
                                    }
                                }
                            }
                        }
                        // Transaction 12: three plain fields and optional extras, with a flagged
                        // Bundle in the reply.
                        case 12: {
                            try {
                                data.enforceInterface(interfaceToken);
                            } catch (Exception ex) {
                                failure = ex;
                                break failed;
                            }
                            int apiVersion;
                            String packageName;
                            try {
                                apiVersion = data.readInt();
                                packageName = data.readString();
                            } catch (Exception ex) {
                                // A read failure is stored, and the unlabeled break exits the code
                                // switch so that innerFailure is thrown.
                                innerFailure = ex;
                                break;
                            }
                            String type = data.readString();
                            // writeEmpty ends at the lone 0 flag, and writeResult ends at flag 1
                            // plus the Bundle. Each call of ˋ breaks to one of them by whether its
                            // result is null.
                            writeEmpty: {
                                Bundle result;
                                writeResult: {
                                    Bundle extras;
                                    switch (0 != data.readInt() ? 1 : 0) {
                                        case 0: {
                                            extras = null;
                                            int tick = ˋ + 97;
                                            ˎ = tick % 128;
                                            // Even parity with no extras calls ˋ with null right
                                            // here. Odd parity falls through to the shared call,
                                            // which passes the same null extras.
                                            switch (tick % 2 == 0 ? 0 : 1) {
                                                case 1:
                                                    break;
                                                default:
                                                    result = ˋ(apiVersion, packageName, type, null);
                                                    reply.writeNoException();
                                                    switch (result != null ? 7 : 23) {
                                                        case 23:
                                                            break writeEmpty;
                                                        default:
                                                            break writeResult;
                                                    }
                                            }
                                            break;
                                        }
                                        default:
                                            extras = Bundle.CREATOR.createFromParcel(data);
                                            break;
                                    }
                                    // Shared call for present extras, and for absent extras when
                                    // parity skipped the early call.
                                    result = ˋ(apiVersion, packageName, type, extras);
                                    reply.writeNoException();
                                    switch (result != null ? 10 : 82) {
                                        case 82:
                                            break writeEmpty;
                                        default:
                                            break;
                                    }
                                }
                                // Common write for a non-null result of transaction 12.
                                reply.writeInt(1);
                                result.writeToParcel(reply, 1);
                                int tick = ˎ + 63;
                                ˋ = tick % 128;
                                if (tick % 2 != 0) {
                                    return true;
                                }
                                return true;
                            }
                            // Reached only by break writeEmpty, when ˋ returned null.
                            reply.writeInt(0);
                            int tick = ˋ + 87;
                            ˎ = tick % 128;
                            if (tick % 2 == 0) {
                            }
                            return true;
                        }
                        // Transaction 801 puts continuationToken before the extras flag, matching
                        // the five-argument ˊ on the Proxy side.
                        case 801: {
                            data.enforceInterface(interfaceToken);
                            int apiVersion = data.readInt();
                            String packageName = data.readString();
                            String type = data.readString();
                            String continuationToken = data.readString();
                            Bundle extras;
                            // Inverted selector: 1 means the flag was 0 and extras stays null.
                            switch (0 != data.readInt() ? 0 : 1) {
                                case 1:
                                    extras = null;
                                    break;
                                default: {
                                    int tick = ˋ + 55;
                                    ˎ = tick % 128;
                                    if (tick % 2 == 0) {
                                    }
                                    // A failure while reading the Bundle is thrown at once through
                                    // innerFailure and leaves through the outer rethrow.
                                    try {
                                        extras = Bundle.CREATOR.createFromParcel(data);
                                        break;
                                    } catch (Exception ex) {
                                        innerFailure = ex;
                                        throw innerFailure;
                                    }
                                }
                            }
                            // The five-argument ˊ is called once, then the reply is a header plus
                            // a flagged Bundle.
                            Bundle result = ˊ(apiVersion, packageName, type, continuationToken, extras);
                            reply.writeNoException();
                            switch (result != null ? 34 : 91) {
                                case 91:
                                    reply.writeInt(0);
                                    break;
                                default: {
                                    int tick = ˋ + 109;
                                    ˎ = tick % 128;
                                    if (tick % 2 == 0) {
                                    }
                                    reply.writeInt(1);
                                    result.writeToParcel(reply, 1);
                                    break;
                                }
                            }
                            return true;
                        }
                        // Transaction 901 carries two optional Bundles, extras and then options,
                        // each behind its own flag.
                        case 901: {
                            data.enforceInterface(interfaceToken);
                            int apiVersion = data.readInt();
                            String packageName = data.readString();
                            String type = data.readString();
                            Bundle result;
                            // The labels nest so that each route reads exactly one extras flag and
                            // then one options flag, and reads a Bundle only after a non-zero
                            // flag. break noOptions lands on options = null, while break
                            // readOptions and break callService skip that assignment.
                            writeResult: {
                                Bundle extras;
                                Bundle options;
                                callService: {
                                    noOptions: {
                                        readOptions: {
                                            // 34 means an extras Bundle follows, 43 means extras
                                            // was null.
                                            switch (0 != data.readInt() ? 34 : 43) {
                                                case 43: {
                                                    extras = null;
                                                    int tick = ˎ + 107;
                                                    ˋ = tick % 128;
                                                    if (tick % 2 != 0) {
                                                    }
                                                    break;
                                                }
                                                default: {
                                                    int tick = ˋ + 5;
                                                    ˎ = tick % 128;
                                                    if (tick % 2 == 0) {
                                                    }
                                                    extras = Bundle.CREATOR.createFromParcel(data);
                                                    int tick2 = ˋ + 81;
                                                    ˎ = tick2 % 128;
                                                    // Even parity reads the options flag inside this
                                                    // arm, and odd parity leaves it to the read just
                                                    // after the switch; either way it is read once.
                                                    switch (tick2 % 2 == 0 ? 68 : 59) {
                                                        case 59:
                                                            break;
                                                        default:
                                                            // 31, for flag 0, goes to options = null; 70 goes on
                                                            // to read the options Bundle.
                                                            switch (0 != data.readInt() ? 70 : 31) {
                                                                case 31:
                                                                    break noOptions;
                                                                default:
                                                                    break readOptions;
                                                            }
                                                    }
                                                    break;
                                                }
                                            }
                                            // Reached when extras was null, or when parity
                                            // deferred the options flag read.
                                            switch (0 != data.readInt() ? 1 : 0) {
                                                case 0:
                                                    break noOptions;
                                                default: {
                                                    int tick = ˋ + 23;
                                                    ˎ = tick % 128;
                                                    if (tick % 2 == 0) {
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        // options is read after extras because the Proxy writes
                                        // extras first. Swapping the two reads would hand each
                                        // parameter the other's Bundle.
                                        options = Bundle.CREATOR.createFromParcel(data);
                                        int tick = ˋ + 33;
                                        ˎ = tick % 128;
                                        // 5 calls the service right here. 39 leaves callService
                                        // and uses the shared call below. Both pass the Bundle
                                        // just read.
                                        int branch = tick % 2 == 0 ? 5 : 39;
                                        while (true) {
                                            switch (branch) {
                                                case 5:
                                                    result = ˋ(apiVersion, packageName, type, extras, options);
                                                    reply.writeNoException();
                                                    if (result == null) {
                                                        // switch(1) writes the 0 flag and returns for a null
                                                        // result.
                                                        switch (1) {
                                                            case 0:
                                                                break writeResult;
                                                            case 1:
                                                                reply.writeInt(0);
                                                                return true;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // For a non-null result, switch(0) leaves
                                                    // writeResult to reach the shared Bundle write.
                                                    while (true) {
                                                        switch (0) {
                                                            case 0:
                                                                break writeResult;
                                                            case 1:
                                                                reply.writeInt(0);
                                                                return true;
                                                            default:
                                                                continue;
                                                        }
                                                    }
                                                case 39:
                                                    break callService;
                                                default:
                                                    branch = 39;
                                                    continue;
                                            }
                                        }
                                    }
                                    // Reached only through break noOptions, when the options flag
                                    // was 0.
                                    options = null;
                                }
                                // Shared call for routes that did not call ˋ inside the loop
                                // above.
                                result = ˋ(apiVersion, packageName, type, extras, options);
                                reply.writeNoException();
                                // switch(13) writes the 0 flag for a null result. For a non-null
                                // result, the loop's switch(63) exits the loop and then
                                // writeResult.
                                if (result == null) {
                                    switch (13) {
                                        case 13:
                                            reply.writeInt(0);
                                            return true;
                                        case 63:
                                            break writeResult;
                                        default:
                                            break;
                                    }
                                }
                                while (true) {
                                    switch (63) {
                                        case 13:
                                            reply.writeInt(0);
                                            return true;
                                        case 63:
                                            break;
                                        default:
                                            continue;
                                    }
                                    break;
                                }
                            }
                            // Shared write for every non-null result of transaction 901.
                            reply.writeInt(1);
                            result.writeToParcel(reply, 1);
                            int tick = ˎ + 97;
                            ˋ = tick % 128;
                            // Both branch values return true; the loop never runs a second time.
                            int branch = tick % 2 != 0 ? 0 : 1;
                            while (true) {
                                switch (branch) {
                                    case 0:
                                        return true;
                                    case 1:
                                        return true;
                                    default:
                                        branch = 1;
                                        continue;
                                }
                            }
                        }
                        // Transaction 902 has the same layout as transactions 2 and 12 but
                        // dispatches to ˏ.
                        case 902: {
                            data.enforceInterface(interfaceToken);
                            int apiVersion = data.readInt();
                            String packageName = data.readString();
                            String type = data.readString();
                            Bundle result;
                            writeResult: {
                                Bundle extras;
                                // 72 means a Bundle follows, 99 means extras was null.
                                switch (0 != data.readInt() ? 72 : 99) {
                                    case 99: {
                                        extras = null;
                                        int tick = ˎ + 113;
                                        ˋ = tick % 128;
                                        // Odd parity calls ˏ with null here; even parity reaches
                                        // the shared call with the same null extras.
                                        switch (tick % 2 != 0 ? 0 : 1) {
                                            case 1:
                                                break;
                                            default:
                                                result = ˏ(apiVersion, packageName, type, null);
                                                reply.writeNoException();
                                                switch (result != null ? 1 : 0) {
                                                    case 0:
                                                        reply.writeInt(0);
                                                        return true;
                                                    default:
                                                        break writeResult;
                                                }
                                        }
                                        break;
                                    }
                                    default: {
                                        int tick = ˋ + 13;
                                        ˎ = tick % 128;
                                        if (tick % 2 == 0) {
                                        }
                                        extras = Bundle.CREATOR.createFromParcel(data);
                                        int tick2 = ˋ + 69;
                                        ˎ = tick2 % 128;
                                        // Even parity calls ˏ here with the Bundle just read; odd
                                        // parity uses the shared call below.
                                        switch (tick2 % 2 == 0 ? 1 : 0) {
                                            case 0:
                                                break;
                                            default:
                                                result = ˏ(apiVersion, packageName, type, extras);
                                                reply.writeNoException();
                                                switch (result != null ? 1 : 84) {
                                                    case 84:
                                                        reply.writeInt(0);
                                                        return true;
                                                    default:
                                                        break writeResult;
                                                }
                                        }
                                        break;
                                    }
                                }
                                // Shared call, reached when neither early call ran. Exactly one
                                // call happens per transaction.
                                result = ˏ(apiVersion, packageName, type, extras);
                                reply.writeNoException();
                                switch (result != null ? 0 : 1) {
                                    case 1:
                                        reply.writeInt(0);
                                        return true;
                                    default: {
                                        int tick = ˎ + 105;
                                        ˋ = tick % 128;
                                        if (tick % 2 != 0) {
                                        }
                                        break;
                                    }
                                }
                            }
                            // Common write for a non-null result of transaction 902.
                            reply.writeInt(1);
                            result.writeToParcel(reply, 1);
                            int tick = ˋ + 73;
                            ˎ = tick % 128;
                            if (tick % 2 == 0) {
                                return true;
                            }
                            return true;
                        }
                        // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION. The reply is
                        // just the token, with no exception header and no enforceInterface check.
                        case 1598968902:
                            reply.writeString(interfaceToken);
                            return true;
                        // Every code not listed above, including the system codes Binder handles
                        // itself, goes to the superclass.
                        default:
                            return super.onTransact(code, data, reply, flags);
                    }
                    // Reached only through an unlabeled break inside a catch, after that catch set
                    // innerFailure.
                    throw innerFailure;
                }
                // Reached only through break failed, after the catch that broke out set failure.
                throw failure;
            } catch (Throwable undeclared) {
                // rethrow's declared return type lets this be written as a throw statement, so the
                // compiler treats the method as ending here.
                throw rethrow(undeclared);
            }
        }

        // Decodes a string from the byte table ॱ.
        private static String ˊ(int lengthSeed, int offsetSeed, byte valueSeed) {
            // The output length drops by 3 per unit of lengthSeed, so a seed of 2 gives 42 bytes.
            // A seed of 16 gives 0, and the first store below then throws
            // ArrayIndexOutOfBoundsException; larger seeds give a negative size and
            // NegativeArraySizeException.
            int length = 48 - lengthSeed * 3;
            // The first output byte is valueSeed * 3 + 99, truncated to a byte. Each later byte is
            // derived from the value before it.
            int value = valueSeed * 3 + 99;
            // pos counts bytes already stored and doubles as the next store index.
            int pos = 0;
            byte[] table = ॱ;
            // The starting table index for the deltas. Each unit of offsetSeed moves it 3 places
            // back from index 4. The table must cover indices start through start + length - 2, or
            // a read throws ArrayIndexOutOfBoundsException.
            int index = 4 - offsetSeed * 3;
            byte[] chars = new byte[length];
            decode: while (true) {
                // The byte cast keeps only the low 8 bits. value itself carries on as an int, so
                // truncation happens only at this store.
                chars[pos++] = (byte) value;
                if (pos == length) {
                    // String(byte[], int) is the old constructor that makes each char from the
                    // byte with a high byte of 0. That gives characters 0 to 255 with no charset
                    // lookup.
                    return new String(chars, 0);
                }
                // Delta for the next byte. Only length - 1 deltas are read, because the last byte
                // is returned before any lookup.
                byte delta = table[index];
                int parity;
                try {
                    // Counter step inside the decoder; parity only chooses between two switch
                    // labels that make the same update.
                    int tick = ˎ + 49;
                    ˋ = tick % 128;
                    parity = tick % 2;
                } catch (Exception e) {
                    throw e;
                }
                int branch = 0;
                int ready;
                if (parity != 0) {
                    branch = 86;
                    ready = 1;
                } else {
                    ready = 0;
                }
                // The inner loop settles on label 25 or 86. Both make the same update and go back
                // for the next byte, so the decoded text does not depend on the counter.
                while (true) {
                    if (ready != 0) {
                        switch (branch) {
                            case 25:
                                // Next byte equals the previous value minus the delta plus 4. For
                                // example, a value of 120 with a delta of 10 gives 114.
                                value = value - delta + 4;
                                index++;
                                continue decode;
                            case 86:
                                value = value - delta + 4;
                                index++;
                                continue decode;
                            default:
                                ready = 0;
                                continue;
                        }
                    }
                    branch = 25;
                    ready = 1;
                }
            }
        }

        // Throws any throwable without having to declare it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so no cast happens at run time. Callers infer
            // T as RuntimeException, which lets checked exceptions pass without being declared.
            throw (T) thrown;
        }

        /**
         * Client-side implementation. Every method sends one transaction over the held binder and
         * turns the reply back into a return value or a thrown exception.
         */
        private static class Proxy implements IInAppBillingService {
            // Encoded byte table read by the string decoder below.
            private static final byte[] ˋ = {8, -48, 27, -24, 8, -6, -67, 47, 9, -14, 10, -7, -10, -9, -58, 68, -21, 5,
                    -14, 1, 1, -11, -61, 48, 3, -1, -4, -7, 1, -11, -61, 23, -4, 33, -49, 43, -4, -50, 35, -1, -4, -7,
                    1, -11, -24, 14, 9, 0, -17, -10, -2};
            // Counters stepped on many paths; no result depends on them.
            private static int ˎ = 0;
            /**
             * Starts at 1 while ˎ starts at 0. Both stay between 0 and 127 because each update
             * stores a non-negative sum modulo 128.
             */
            private static int ˊ = 1;
            /**
             * The binder every transaction goes through; asBinder hands out this same object.
             */
            private IBinder ˏ;

            /**
             * Stores the binder as given. In the shown code only Stub.ˊ constructs a Proxy, and it
             * returns early for a null binder.
             */
            Proxy(IBinder remote) {
                ˏ = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, so a caller can pass it to another process or back
                // through Stub.ˊ.
                return ˏ;
            }

            /**
             * Sends transaction 1 and returns the int from the reply. Parcels are recycled in
             * finally, after the int has been copied into a local, so they go back to the pool
             * whether or not the call throws.
             */
            @Override
            public final int ˋ(int apiVersion, String packageName, String type) throws RemoteException {
                // Two pooled parcels: data carries the request and reply receives the answer. Each
                // method here recycles both on every exit.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    // ˋ(key, key2, key2) resolves to the private static decoder, the only ˋ
                    // overload that takes three numeric arguments. The byte table, also named ˋ,
                    // is a field and does not clash with the methods.
                    byte key = (byte) ˋ[47];
                    byte key2 = (byte) key;
                    // The token goes first because Stub.onTransact calls enforceInterface before
                    // reading any argument.
                    data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    // A flags value of 0 makes this a blocking two-way call, so reply is filled
                    // when transact returns.
                    ˏ.transact(1, data, reply, 0);
                    // readException turns an exception header written on the service side into a
                    // thrown exception. After a normal header, the next int is the result.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    // Both recycles run on success and on failure because they sit in finally.
                    reply.recycle();
                    data.recycle();
                }
                int tick = ˊ + 11;
                ˎ = tick % 128;
                switch (tick % 2 != 0 ? 61 : 3) {
                    case 3:
                        return result;
                    default:
                        return result;
                }
            }

            /**
             * Sends transaction 2. The nested labels route every path to exactly one transact,
             * after which a 0 flag gives null and any other flag a Bundle read from the reply. On
             * failure, both parcels are recycled before the stored throwable is rethrown.
             */
            @Override
            public final Bundle ॱ(int apiVersion, String packageName, String type, Bundle extras) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    Bundle result;
                    done: {
                        Throwable failure;
                        failed: {
                            noResult: {
                                readResult: {
                                    transactNow: {
                                        writeExtras: {
                                            try {
                                                byte key = (byte) ˋ[47];
                                                byte key2 = (byte) key;
                                                data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                                                data.writeInt(apiVersion);
                                                data.writeString(packageName);
                                                data.writeString(type);
                                                // Null extras writes a lone 0 flag and skips ahead
                                                // to the transact. Non-null extras leaves
                                                // writeExtras to write flag 1 and the Bundle.
                                                switch (extras != null ? 0 : 1) {
                                                    case 1:
                                                        data.writeInt(0);
                                                        break;
                                                    default:
                                                        break writeExtras;
                                                }
                                            } catch (Throwable ex) {
                                                failure = ex;
                                                break failed;
                                            }
                                            int tick = ˎ + 63;
                                            ˊ = tick % 128;
                                            int parity = tick % 2;
                                            break transactNow;
                                        }
                                        int tick = ˎ + 87;
                                        ˊ = tick % 128;
                                        int parity = tick % 2;
                                        try {
                                            switch (parity == 0 ? 0 : 1) {
                                                case 1:
                                                    data.writeInt(1);
                                                    // Argument Bundles are written with flag 0, unlike
                                                    // the Stub's return writes, which use 1.
                                                    extras.writeToParcel(data, 0);
                                                    break;
                                                default:
                                                    data.writeInt(1);
                                                    extras.writeToParcel(data, 0);
                                                    break transactNow;
                                            }
                                        } catch (Throwable ex) {
                                            failure = ex;
                                            break failed;
                                        }
                                        int tick2 = ˎ + 51;
                                        ˊ = tick2 % 128;
                                        int parity2 = tick2 % 2;
                                        try {
                                            // Even parity sends the transaction right here. Odd
                                            // parity leaves the block and reaches the transact
                                            // below, so exactly one is sent.
                                            switch (parity2 == 0 ? 94 : 81) {
                                                case 81:
                                                    break;
                                                default: {
                                                    ˏ.transact(2, data, reply, 0);
                                                    reply.readException();
                                                    // A 0 flag means the service returned null and no
                                                    // Bundle follows, so nothing more is read.
                                                    switch (0 != reply.readInt() ? 0 : 1) {
                                                        case 1:
                                                            break noResult;
                                                        default:
                                                            break readResult;
                                                    }
                                                }
                                            }
                                        } catch (Throwable ex) {
                                            failure = ex;
                                            break failed;
                                        }
                                    }
                                    try {
                                        // Reached for null extras, or after the odd-parity route
                                        // that wrote the Bundle but did not send.
                                        ˏ.transact(2, data, reply, 0);
                                        reply.readException();
                                        switch (0 != reply.readInt() ? 0 : 1) {
                                            case 1:
                                                break noResult;
                                            default:
                                                break;
                                        }
                                    } catch (Throwable ex) {
                                        failure = ex;
                                        break failed;
                                    }
                                    int tick = ˊ + 89;
                                    ˎ = tick % 128;
                                    int parity = tick % 2;
                                }
                                try {
                                    // Reads the Bundle that follows a non-zero flag. Any exception
                                    // is held in failure so the parcels can be recycled before it
                                    // is thrown.
                                    result = Bundle.CREATOR.createFromParcel(reply);
                                } catch (Throwable ex) {
                                    failure = ex;
                                    break failed;
                                }
                                int tick = ˊ + 53;
                                ˎ = tick % 128;
                                if (tick % 2 != 0) {
                                }
                                break done;
                            }
                            try {
                                // noResult path: the service wrote only a 0 flag, so the caller
                                // gets null.
                                result = null;
                                break done;
                            } catch (Throwable ex) {
                                failure = ex;
                            }
                        }
                        // Failure path: recycle both parcels, then rethrow the stored throwable
                        // unchanged.
                        reply.recycle();
                        data.recycle();
                        throw failure;
                    }
                    // Success path: both parcels are recycled before the result is returned.
                    reply.recycle();
                    data.recycle();
                    int tick = ˎ + 95;
                    ˊ = tick % 128;
                    if (tick % 2 == 0) {
                    }
                    return result;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 3 with five plain arguments and returns the flagged Bundle or
             * null. A throwable while writing, sending or reading recycles both parcels before it
             * propagates.
             */
            @Override
            public final Bundle ˏ(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                try {
                    Parcel data;
                    try {
                        data = Parcel.obtain();
                    } catch (Exception ex) {
                        throw ex;
                    }
                    Parcel reply;
                    Exception failure;
                    try {
                        reply = Parcel.obtain();
                    } catch (Exception ex) {
                        failure = ex;
                        throw failure;
                    }
                    Bundle result;
                    done: {
                        // All writes, the transact and the result read share one try, so any of
                        // them failing goes through the single recycle-and-rethrow below.
                        try {
                            byte key = (byte) ˋ[47];
                            byte key2 = (byte) key;
                            data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                            data.writeInt(apiVersion);
                            data.writeString(packageName);
                            data.writeString(sku);
                            data.writeString(type);
                            data.writeString(developerPayload);
                            ˏ.transact(3, data, reply, 0);
                            reply.readException();
                            // 73 marks a Bundle in the reply, 0 marks a null result.
                            switch (0 != reply.readInt() ? 73 : 0) {
                                case 0:
                                    result = null;
                                    break done;
                                default:
                                    result = Bundle.CREATOR.createFromParcel(reply);
                                    break;
                            }
                        } catch (Throwable ex) {
                            // Both parcels are returned to the pool before the throwable leaves
                            // the method.
                            reply.recycle();
                            data.recycle();
                            throw ex;
                        }
                        try {
                            int tick = ˎ + 51;
                            ˊ = tick % 128;
                            int parity = tick % 2;
                        } catch (Exception ex) {
                            failure = ex;
                            throw failure;
                        }
                    }
                    // Normal exit: both parcels are recycled, then the Bundle or null is returned.
                    reply.recycle();
                    data.recycle();
                    return result;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 4 with four plain arguments and returns the flagged Bundle or
             * null. Recycling sits in finally, so it runs after the Bundle has been read or when
             * any step throws.
             */
            @Override
            public final Bundle ˊ(int apiVersion, String packageName, String type, String continuationToken) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    Bundle result;
                    try {
                        byte key = (byte) ˋ[47];
                        byte key2 = (byte) key;
                        data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                        data.writeInt(apiVersion);
                        data.writeString(packageName);
                        data.writeString(type);
                        data.writeString(continuationToken);
                        ˏ.transact(4, data, reply, 0);
                        reply.readException();
                        // 32 reads the Bundle, 60 keeps the result null.
                        switch (0 != reply.readInt() ? 32 : 60) {
                            case 60:
                                result = null;
                                break;
                            default:
                                result = Bundle.CREATOR.createFromParcel(reply);
                                break;
                        }
                    } finally {
                        // The reply Bundle has already been read into result, so recycling here
                        // does not affect what is returned.
                        reply.recycle();
                        data.recycle();
                    }
                    int tick = ˊ + 25;
                    ˎ = tick % 128;
                    switch (tick % 2 != 0 ? 61 : 10) {
                        case 10:
                            return result;
                        default:
                            return result;
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 5 with purchaseToken as the third field and returns the reply's
             * int. The parcels are recycled in finally.
             */
            @Override
            public final int ˏ(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    byte key = (byte) ˋ[47];
                    byte key2 = (byte) key;
                    data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(purchaseToken);
                    ˏ.transact(5, data, reply, 0);
                    reply.readException();
                    // A plain int follows the header; no flag is read for this transaction.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                int tick = ˊ + 27;
                ˎ = tick % 128;
                switch (tick % 2 != 0 ? 0 : 1) {
                    case 1:
                        return result;
                    default:
                        return result;
                }
            }

            /**
             * Sends transaction 6, the same layout as transaction 1, and returns the int. A
             * throwable from writing, sending or reading recycles both parcels and is rethrown
             * unchanged.
             */
            @Override
            public final int ˊ(int apiVersion, String packageName, String type) {
                try {
                    Parcel data;
                    Parcel reply;
                    Exception failure;
                    // Both parcels are obtained before any write, so the catch below can recycle
                    // both.
                    try {
                        data = Parcel.obtain();
                        reply = Parcel.obtain();
                    } catch (Exception ex) {
                        failure = ex;
                        throw failure;
                    }
                    int result;
                    try {
                        byte key = (byte) ˋ[47];
                        byte key2 = (byte) key;
                        data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                        data.writeInt(apiVersion);
                        data.writeString(packageName);
                        data.writeString(type);
                        ˏ.transact(6, data, reply, 0);
                        reply.readException();
                        result = reply.readInt();
                    } catch (Throwable ex) {
                        reply.recycle();
                        data.recycle();
                        throw ex;
                    }
                    try {
                        reply.recycle();
                        data.recycle();
                    } catch (Exception ex) {
                        failure = ex;
                        throw failure;
                    }
                    int tick = ˎ + 9;
                    ˊ = tick % 128;
                    if (tick % 2 == 0) {
                    }
                    return result;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 7 and returns the flagged Bundle or null. Every route recycles
             * both parcels exactly once, whether it returns inside the switch or after it.
             */
            @Override
            public final Bundle ॱ(int apiVersion, String packageName, ArrayList skus, String type, String continuationToken, String developerPayload) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    int resultMarker;
                    Throwable failure;
                    try {
                        byte key = (byte) ˋ[47];
                        byte key2 = (byte) key;
                        data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                        data.writeInt(apiVersion);
                        data.writeString(packageName);
                        // writeStringList writes a length and then each element, with a null list
                        // written as length -1. The Stub reads it back with createStringArrayList.
                        data.writeStringList(skus);
                        data.writeString(type);
                        data.writeString(continuationToken);
                        data.writeString(developerPayload);
                        ˏ.transact(7, data, reply, 0);
                        reply.readException();
                        // 13 marks a returned Bundle and 95 a null result. The Bundle itself is
                        // read after this try, once the flag has been checked.
                        resultMarker = 0 != reply.readInt() ? 13 : 95;
                    } catch (Throwable ex) {
                        failure = ex;
                        reply.recycle();
                        data.recycle();
                        throw failure;
                    }
                    Bundle result;
                    Exception recycleFailure;
                    // The counter only decides whether recycling and return happen inside the case
                    // or after the switch; both parcels are recycled once on each route.
                    read: switch (resultMarker) {
                        case 95: {
                            result = null;
                            int tick = ˊ + 13;
                            ˎ = tick % 128;
                            switch (tick % 2 != 0 ? 1 : 0) {
                                case 0:
                                    break;
                                default:
                                    try {
                                        reply.recycle();
                                    } catch (Exception ex) {
                                        recycleFailure = ex;
                                        throw recycleFailure;
                                    }
                                    try {
                                        data.recycle();
                                        return result;
                                    } catch (Exception ex) {
                                        throw ex;
                                    }
                            }
                            break;
                        }
                        default: {
                            int parityMarker;
                            try {
                                int tick = ˎ + 29;
                                ˊ = tick % 128;
                                parityMarker = tick % 2 == 0 ? 27 : 50;
                            } catch (Exception ex) {
                                recycleFailure = ex;
                                throw recycleFailure;
                            }
                            try {
                                // Both labels read the Bundle the same way; 27 leaves the switch
                                // directly, and 50 goes through one more counter step first.
                                switch (parityMarker) {
                                    case 50:
                                        result = Bundle.CREATOR.createFromParcel(reply);
                                        break;
                                    default:
                                        result = Bundle.CREATOR.createFromParcel(reply);
                                        break read;
                                }
                            } catch (Throwable ex) {
                                failure = ex;
                                reply.recycle();
                                data.recycle();
                                throw failure;
                            }
                            int tick2 = ˎ + 93;
                            ˊ = tick2 % 128;
                            switch (tick2 % 2 == 0 ? 0 : 1) {
                                case 1:
                                    break;
                                default:
                                    try {
                                        reply.recycle();
                                        data.recycle();
                                        return result;
                                    } catch (Exception ex) {
                                        recycleFailure = ex;
                                        throw recycleFailure;
                                    }
                            }
                            break;
                        }
                    }
                    // Shared recycle for the routes that did not already return inside the switch.
                    try {
                        reply.recycle();
                        data.recycle();
                    } catch (Exception ex) {
                        recycleFailure = ex;
                        throw recycleFailure;
                    }
                    int tick = ˎ + 7;
                    ˊ = tick % 128;
                    int branch = tick % 2 == 0 ? 41 : 46;
                    while (true) {
                        switch (branch) {
                            case 41:
                                return result;
                            case 46:
                                return result;
                            default:
                                branch = 46;
                                continue;
                        }
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 8, writing the five plain fields and then the extras flag and
             * Bundle. The reply is read as a flag and an optional Bundle.
             */
            @Override
            public final Bundle ˏ(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extras) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    Throwable failure;
                    requestWritten: {
                        extrasWritten: {
                            try {
                                byte key = (byte) ˋ[47];
                                byte key2 = (byte) key;
                                data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                                data.writeInt(apiVersion);
                                data.writeString(packageName);
                                data.writeString(sku);
                                data.writeString(type);
                                data.writeString(developerPayload);
                                // 77 writes flag 1 and the Bundle, 42 writes a lone 0 flag.
                                switch (extras != null ? 77 : 42) {
                                    case 42:
                                        data.writeInt(0);
                                        break;
                                    default:
                                        data.writeInt(1);
                                        extras.writeToParcel(data, 0);
                                        break extrasWritten;
                                }
                            } catch (Throwable ex) {
                                failure = ex;
                                reply.recycle();
                                data.recycle();
                                throw failure;
                            }
                            int tick = ˎ + 1;
                            ˊ = tick % 128;
                            if (tick % 2 == 0) {
                            }
                            break requestWritten;
                        }
                        int tick = ˊ + 91;
                        ˎ = tick % 128;
                        if (tick % 2 != 0) {
                        }
                    }
                    Bundle result;
                    resultRead: {
                        try {
                            // The request is complete here on both the extras and the no-extras
                            // paths.
                            ˏ.transact(8, data, reply, 0);
                            reply.readException();
                            switch (0 != reply.readInt() ? 1 : 0) {
                                case 0:
                                    result = null;
                                    break resultRead;
                                default:
                                    break;
                            }
                        } catch (Throwable ex) {
                            failure = ex;
                            reply.recycle();
                            data.recycle();
                            throw failure;
                        }
                        int tick = ˎ + 69;
                        ˊ = tick % 128;
                        if (tick % 2 == 0) {
                        }
                        try {
                            // Reached only when the reply flag was non-zero, so a Bundle is known
                            // to follow.
                            result = Bundle.CREATOR.createFromParcel(reply);
                        } catch (Throwable ex) {
                            failure = ex;
                            reply.recycle();
                            data.recycle();
                            throw failure;
                        }
                    }
                    // Normal exit: recycle both parcels, then return the Bundle or null.
                    reply.recycle();
                    data.recycle();
                    int counter;
                    try {
                        counter = ˎ;
                    } catch (Exception ex) {
                        throw ex;
                    }
                    int tick = counter + 91;
                    int next = tick % 128;
                    try {
                        ˊ = next;
                        int parity = tick % 2;
                        return result;
                    } catch (Exception ex) {
                        throw ex;
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 9 with four plain fields and flagged extras, and returns the
             * flagged Bundle or null.
             */
            @Override
            public final Bundle ॱ(int apiVersion, String packageName, String sku, String type, Bundle extras) {
                try {
                    Parcel data;
                    Parcel reply;
                    Exception failure;
                    try {
                        data = Parcel.obtain();
                        reply = Parcel.obtain();
                    } catch (Exception ex) {
                        failure = ex;
                        throw failure;
                    }
                    Bundle result;
                    done: {
                        Throwable callFailure;
                        try {
                            byte key = (byte) ˋ[47];
                            byte key2 = (byte) key;
                            data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                            data.writeInt(apiVersion);
                            data.writeString(packageName);
                            data.writeString(sku);
                            data.writeString(type);
                            // Null extras writes a lone 0 flag. Otherwise flag 1 is written, then
                            // the Bundle with argument flag 0.
                            switch (extras != null ? 0 : 1) {
                                case 1:
                                    data.writeInt(0);
                                    break;
                                default:
                                    data.writeInt(1);
                                    extras.writeToParcel(data, 0);
                                    break;
                            }
                            // Sent only after the whole request, extras included, has been
                            // written.
                            ˏ.transact(9, data, reply, 0);
                            reply.readException();
                            // 68 goes on to read the Bundle, 91 ends with null.
                            switch (0 != reply.readInt() ? 68 : 91) {
                                case 91:
                                    result = null;
                                    break done;
                                default:
                                    break;
                            }
                        } catch (Throwable ex) {
                            callFailure = ex;
                            reply.recycle();
                            data.recycle();
                            throw callFailure;
                        }
                        int tick = ˎ + 27;
                        ˊ = tick % 128;
                        int parity = tick % 2;
                        try {
                            // Both parities read the Bundle the same way; 0 leaves done directly.
                            switch (parity == 0 ? 0 : 1) {
                                case 1:
                                    result = Bundle.CREATOR.createFromParcel(reply);
                                    break;
                                default:
                                    result = Bundle.CREATOR.createFromParcel(reply);
                                    break done;
                            }
                        } catch (Throwable ex) {
                            callFailure = ex;
                            reply.recycle();
                            data.recycle();
                            throw callFailure;
                        }
                        int tick2 = ˊ + 77;
                        ˎ = tick2 % 128;
                        if (tick2 % 2 != 0) {
                        }
                    }
                    // Shared recycle for both the null and the Bundle result.
                    try {
                        reply.recycle();
                        data.recycle();
                    } catch (Exception ex) {
                        failure = ex;
                        throw failure;
                    }
                    int tick = ˎ + 53;
                    ˊ = tick % 128;
                    int branch = tick % 2 == 0 ? 50 : 2;
                    while (true) {
                        switch (branch) {
                            case 2:
                                return result;
                            case 50:
                                return result;
                            default:
                                branch = 2;
                                continue;
                        }
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 10 and returns the reply's int. On every route through the labels,
             * the request is fully written before the single transact, and both parcels are
             * recycled before returning or rethrowing.
             */
            @Override
            public final int ˊ(int apiVersion, String packageName, String type, Bundle extras) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    Throwable failure;
                    failed: {
                        int result;
                        transactNow: {
                            Exception recycleFailure;
                            writeExtras: {
                                try {
                                    byte key = (byte) ˋ[47];
                                    byte key2 = (byte) key;
                                    data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                                    data.writeInt(apiVersion);
                                    data.writeString(packageName);
                                    data.writeString(type);
                                    // Null extras writes a lone 0 flag and stays in writeExtras.
                                    // Non-null extras jumps to the code that writes flag 1 and the
                                    // Bundle.
                                    switch (extras != null ? 1 : 0) {
                                        case 0:
                                            data.writeInt(0);
                                            break;
                                        default:
                                            break writeExtras;
                                    }
                                } catch (Throwable ex) {
                                    failure = ex;
                                    break failed;
                                }
                                int tick = ˊ + 113;
                                ˎ = tick % 128;
                                int parity = tick % 2;
                                try {
                                    // Odd parity sends right away and returns; even parity leaves
                                    // for the shared transact at the end.
                                    switch (parity != 0 ? 1 : 0) {
                                        case 0:
                                            break transactNow;
                                        default: {
                                            ˏ.transact(10, data, reply, 0);
                                            reply.readException();
                                            result = reply.readInt();
                                            break;
                                        }
                                    }
                                } catch (Throwable ex) {
                                    failure = ex;
                                    break failed;
                                }
                                try {
                                    reply.recycle();
                                    data.recycle();
                                    return result;
                                } catch (Exception ex) {
                                    recycleFailure = ex;
                                    throw recycleFailure;
                                }
                            }
                            int tick = ˎ + 61;
                            ˊ = tick % 128;
                            int parity = tick % 2;
                            try {
                                // Both labels write flag 1 and the Bundle; 37 then goes straight
                                // to the shared transact.
                                switch (parity == 0 ? 37 : 53) {
                                    case 53:
                                        data.writeInt(1);
                                        extras.writeToParcel(data, 0);
                                        break;
                                    default:
                                        data.writeInt(1);
                                        extras.writeToParcel(data, 0);
                                        break transactNow;
                                }
                            } catch (Throwable ex) {
                                failure = ex;
                                break failed;
                            }
                            int branch;
                            try {
                                int tick2 = ˊ + 11;
                                ˎ = tick2 % 128;
                                branch = tick2 % 2 != 0 ? 0 : 1;
                            } catch (Exception ex) {
                                recycleFailure = ex;
                                throw recycleFailure;
                            }
                            try {
                                // 0 sends and returns here; 1 uses the shared transact below.
                                switch (branch) {
                                    case 1:
                                        break transactNow;
                                    default: {
                                        ˏ.transact(10, data, reply, 0);
                                        reply.readException();
                                        result = reply.readInt();
                                        break;
                                    }
                                }
                            } catch (Throwable ex) {
                                failure = ex;
                                break failed;
                            }
                            reply.recycle();
                            data.recycle();
                            return result;
                        }
                        // Shared transact, reached by the routes that wrote the whole request but
                        // did not send it.
                        try {
                            ˏ.transact(10, data, reply, 0);
                            reply.readException();
                            result = reply.readInt();
                        } catch (Throwable ex) {
                            failure = ex;
                            break failed;
                        }
                        reply.recycle();
                        data.recycle();
                        return result;
                    }
                    // Failure path: both parcels are recycled before the stored throwable is
                    // thrown.
                    reply.recycle();
                    data.recycle();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 801: four plain fields, continuationToken last, then the extras
             * flag and Bundle. It returns the flagged Bundle or null.
             */
            @Override
            public final Bundle ˊ(int apiVersion, String packageName, String type, String continuationToken, Bundle extras) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    Exception failure;
                    Throwable callFailure;
                    requestWritten: {
                        try {
                            byte key = (byte) ˋ[47];
                            byte key2 = (byte) key;
                            data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                            data.writeInt(apiVersion);
                            data.writeString(packageName);
                            data.writeString(type);
                            data.writeString(continuationToken);
                            // Null extras finishes the request with a 0 flag. Otherwise flag 1 and
                            // the Bundle are written after the counter step.
                            switch (extras != null ? 1 : 0) {
                                case 0:
                                    data.writeInt(0);
                                    break requestWritten;
                                default:
                                    break;
                            }
                        } catch (Throwable ex) {
                            callFailure = ex;
                            reply.recycle();
                            data.recycle();
                            throw callFailure;
                        }
                        try {
                            int tick = ˎ + 35;
                            ˊ = tick % 128;
                            int parity = tick % 2;
                        } catch (Exception ex) {
                            failure = ex;
                            throw failure;
                        }
                        try {
                            data.writeInt(1);
                            extras.writeToParcel(data, 0);
                        } catch (Throwable ex) {
                            callFailure = ex;
                            reply.recycle();
                            data.recycle();
                            throw callFailure;
                        }
                    }
                    Bundle result;
                    resultRead: {
                        try {
                            // Sent once the request is complete, whether or not extras was
                            // written.
                            ˏ.transact(801, data, reply, 0);
                            reply.readException();
                            // A zero flag ends with null; otherwise the Bundle is read after a
                            // counter step.
                            switch (0 != reply.readInt() ? 0 : 1) {
                                case 1:
                                    result = null;
                                    break resultRead;
                                default:
                                    break;
                            }
                        } catch (Throwable ex) {
                            callFailure = ex;
                            reply.recycle();
                            data.recycle();
                            throw callFailure;
                        }
                        int tick = ˊ + 59;
                        ˎ = tick % 128;
                        if (tick % 2 != 0) {
                        }
                        try {
                            result = Bundle.CREATOR.createFromParcel(reply);
                        } catch (Throwable ex) {
                            callFailure = ex;
                            reply.recycle();
                            data.recycle();
                            throw callFailure;
                        }
                    }
                    // Both parcels are recycled before the result is returned.
                    try {
                        reply.recycle();
                        data.recycle();
                    } catch (Exception ex) {
                        throw ex;
                    }
                    try {
                        int tick = ˎ + 5;
                        ˊ = tick % 128;
                        int parity = tick % 2;
                        return result;
                    } catch (Exception ex) {
                        failure = ex;
                        throw failure;
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 11 with four plain fields and flagged extras, and returns the
             * flagged Bundle or null.
             */
            @Override
            public final Bundle ˎ(int apiVersion, String packageName, String sku, String type, Bundle extras) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    Exception failure;
                    Throwable callFailure;
                    requestWritten: {
                        writeExtras: {
                            try {
                                byte key = (byte) ˋ[47];
                                byte key2 = (byte) key;
                                data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                                data.writeInt(apiVersion);
                                data.writeString(packageName);
                                data.writeString(sku);
                                data.writeString(type);
                                // 11 writes the Bundle after a counter step, 4 writes a lone 0
                                // flag.
                                switch (extras != null ? 11 : 4) {
                                    case 4:
                                        data.writeInt(0);
                                        break;
                                    default:
                                        break writeExtras;
                                }
                            } catch (Throwable ex) {
                                callFailure = ex;
                                reply.recycle();
                                data.recycle();
                                throw callFailure;
                            }
                            int tick = ˊ + 105;
                            ˎ = tick % 128;
                            int parity = tick % 2;
                            break requestWritten;
                        }
                        int counter;
                        try {
                            counter = ˎ;
                        } catch (Exception ex) {
                            failure = ex;
                            throw failure;
                        }
                        int tick = counter + 15;
                        int next = tick % 128;
                        int branch;
                        try {
                            ˊ = next;
                            branch = tick % 2 == 0 ? 1 : 0;
                        } catch (Exception ex) {
                            failure = ex;
                            throw failure;
                        }
                        try {
                            switch (branch) {
                                case 0:
                                    data.writeInt(1);
                                    extras.writeToParcel(data, 0);
                                    break;
                                default:
                                    data.writeInt(1);
                                    extras.writeToParcel(data, 0);
                                    break;
                            }
                        } catch (Throwable ex) {
                            callFailure = ex;
                            reply.recycle();
                            data.recycle();
                            throw callFailure;
                        }
                    }
                    Bundle result;
                    recycled: {
                        resultRead: {
                            try {
                                // 50 reads the Bundle, 57 leaves result null.
                                ˏ.transact(11, data, reply, 0);
                                reply.readException();
                                switch (0 != reply.readInt() ? 50 : 57) {
                                    case 57:
                                        break;
                                    default:
                                        result = Bundle.CREATOR.createFromParcel(reply);
                                        break resultRead;
                                }
                            } catch (Throwable ex) {
                                callFailure = ex;
                                reply.recycle();
                                data.recycle();
                                throw callFailure;
                            }
                            result = null;
                            int tick = ˊ + 49;
                            ˎ = tick % 128;
                            // Either parity recycles both parcels once: odd parity here, even
                            // parity just below.
                            switch (tick % 2 != 0 ? 1 : 0) {
                                case 0:
                                    break;
                                default:
                                    try {
                                        reply.recycle();
                                        data.recycle();
                                        break recycled;
                                    } catch (Exception ex) {
                                        failure = ex;
                                        throw failure;
                                    }
                            }
                        }
                        try {
                            reply.recycle();
                            data.recycle();
                        } catch (Exception ex) {
                            failure = ex;
                            throw failure;
                        }
                    }
                    // result is set on every route that reaches this line, either null or the
                    // Bundle read above.
                    try {
                        return result;
                    } catch (Exception ex) {
                        failure = ex;
                    }
                    throw failure;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 12 with three plain fields and flagged extras, and returns the
             * flagged Bundle or null.
             */
            @Override
            public final Bundle ˋ(int apiVersion, String packageName, String type, Bundle extras) {
                try {
                    Parcel data;
                    Parcel reply;
                    Exception failure;
                    try {
                        data = Parcel.obtain();
                        reply = Parcel.obtain();
                    } catch (Exception ex) {
                        failure = ex;
                        throw failure;
                    }
                    Throwable callFailure;
                    requestWritten: {
                        try {
                            byte key = (byte) ˋ[47];
                            byte key2 = (byte) key;
                            data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                            data.writeInt(apiVersion);
                            data.writeString(packageName);
                            data.writeString(type);
                            // 0 ends the request with a lone 0 flag; 1 writes the flag and the
                            // Bundle, then steps the counter.
                            switch (extras != null ? 1 : 0) {
                                case 0:
                                    data.writeInt(0);
                                    break requestWritten;
                                default:
                                    data.writeInt(1);
                                    extras.writeToParcel(data, 0);
                                    break;
                            }
                        } catch (Throwable ex) {
                            callFailure = ex;
                            reply.recycle();
                            data.recycle();
                            throw callFailure;
                        }
                        int counter;
                        try {
                            counter = ˎ;
                        } catch (Exception ex) {
                            throw ex;
                        }
                        int tick = counter + 65;
                        int next = tick % 128;
                        try {
                            ˊ = next;
                            int parity = tick % 2;
                        } catch (Exception ex) {
                            failure = ex;
                            throw failure;
                        }
                    }
                    int resultMarker;
                    try {
                        // One transact per call; the reply flag is checked before any Bundle is
                        // read.
                        ˏ.transact(12, data, reply, 0);
                        reply.readException();
                        resultMarker = 0 != reply.readInt() ? 0 : 1;
                    } catch (Throwable ex) {
                        callFailure = ex;
                        reply.recycle();
                        data.recycle();
                        throw callFailure;
                    }
                    Bundle result;
                    // Marker 1 keeps null; marker 0 reads the Bundle that the flag announced.
                    switch (resultMarker) {
                        case 1:
                            result = null;
                            break;
                        default: {
                            int tick = ˎ + 57;
                            ˊ = tick % 128;
                            int parity = tick % 2;
                            try {
                                result = Bundle.CREATOR.createFromParcel(reply);
                            } catch (Throwable ex) {
                                callFailure = ex;
                                reply.recycle();
                                data.recycle();
                                throw callFailure;
                            }
                            int tick2 = ˊ + 115;
                            ˎ = tick2 % 128;
                            if (tick2 % 2 != 0) {
                            }
                            break;
                        }
                    }
                    // Normal exit: recycle both parcels, then return.
                    reply.recycle();
                    data.recycle();
                    int tick = ˎ + 67;
                    ˊ = tick % 128;
                    if (tick % 2 == 0) {
                    }
                    return result;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 901: after the three plain fields come the extras flag and Bundle,
             * then the options flag and Bundle, the order the Stub reads them in.
             */
            @Override
            public final Bundle ˋ(int apiVersion, String packageName, String type, Bundle extras, Bundle options) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    Throwable failure;
                    extrasWritten: {
                        try {
                            byte key = (byte) ˋ[47];
                            byte key2 = (byte) key;
                            data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                            data.writeInt(apiVersion);
                            data.writeString(packageName);
                            data.writeString(type);
                            // 68 writes a lone 0 flag for null extras; 50 writes 1 and the Bundle.
                            switch (extras != null ? 50 : 68) {
                                case 68:
                                    data.writeInt(0);
                                    break extrasWritten;
                                default:
                                    data.writeInt(1);
                                    extras.writeToParcel(data, 0);
                                    break;
                            }
                        } catch (Throwable ex) {
                            failure = ex;
                            reply.recycle();
                            data.recycle();
                            throw failure;
                        }
                        int tick = ˊ + 77;
                        ˎ = tick % 128;
                        if (tick % 2 != 0) {
                        }
                    }
                    // options gets its own flag, so a null options is a lone 0 even when extras
                    // was written.
                    switch (options != null ? 1 : 0) {
                        case 0:
                            try {
                                data.writeInt(0);
                                break;
                            } catch (Throwable ex) {
                                failure = ex;
                                reply.recycle();
                                data.recycle();
                                throw failure;
                            }
                        default: {
                            int tick = ˎ + 95;
                            ˊ = tick % 128;
                            int parity = tick % 2;
                            try {
                                data.writeInt(1);
                                options.writeToParcel(data, 0);
                            } catch (Throwable ex) {
                                failure = ex;
                                reply.recycle();
                                data.recycle();
                                throw failure;
                            }
                            try {
                                int tick2 = ˎ + 39;
                                ˊ = tick2 % 128;
                                int parity2 = tick2 % 2;
                                break;
                            } catch (Exception ex) {
                                throw ex;
                            }
                        }
                    }
                    int resultMarker;
                    try {
                        // Sent only after both Bundles or their 0 flags have been written.
                        ˏ.transact(901, data, reply, 0);
                        reply.readException();
                        resultMarker = 0 != reply.readInt() ? 79 : 43;
                    } catch (Throwable ex) {
                        failure = ex;
                        reply.recycle();
                        data.recycle();
                        throw failure;
                    }
                    Bundle result;
                    // 43 recycles and returns null at once; any other marker reads the Bundle. A
                    // read failure breaks out of the switch to the recycle-and-throw code after
                    // it.
                    switch (resultMarker) {
                        case 43: {
                            result = null;
                            int tick = ˊ + 43;
                            ˎ = tick % 128;
                            if (tick % 2 != 0) {
                            }
                            reply.recycle();
                            data.recycle();
                            return result;
                        }
                        default: {
                            int tick = ˊ + 5;
                            ˎ = tick % 128;
                            int parity = tick % 2;
                            try {
                                result = Bundle.CREATOR.createFromParcel(reply);
                            } catch (Throwable ex) {
                                failure = ex;
                                // Leaves the switch so the parcels are recycled before failure is
                                // thrown.
                                break;
                            }
                            int tick2 = ˎ + 95;
                            ˊ = tick2 % 128;
                            if (tick2 % 2 == 0) {
                            }
                            reply.recycle();
                            data.recycle();
                            return result;
                        }
                    }
                    // Reached only through the break above, with failure set by the Bundle read.
                    reply.recycle();
                    data.recycle();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * Sends transaction 902 with three plain fields and flagged extras, and returns the
             * flagged Bundle or null. A RemoteException from transact or readException is recycled
             * past and rethrown as it is.
             */
            @Override
            public final Bundle ˏ(int apiVersion, String packageName, String type, Bundle extras) throws RemoteException {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    Throwable failure;
                    requestWritten: {
                        try {
                            byte key = (byte) ˋ[47];
                            byte key2 = (byte) key;
                            data.writeInterfaceToken(ˋ(key, key2, (byte) key2).intern());
                            data.writeInt(apiVersion);
                            data.writeString(packageName);
                            data.writeString(type);
                            // 17 ends the request with a lone 0 flag; 95 goes on to write flag 1
                            // and the Bundle.
                            switch (extras != null ? 95 : 17) {
                                case 17:
                                    data.writeInt(0);
                                    break requestWritten;
                                default:
                                    break;
                            }
                        } catch (Throwable ex) {
                            failure = ex;
                            reply.recycle();
                            data.recycle();
                            throw failure;
                        }
                        int tick = ˊ + 35;
                        ˎ = tick % 128;
                        int parity = tick % 2;
                        try {
                            // Both parities write flag 1 and the Bundle identically.
                            switch (parity != 0 ? 71 : 42) {
                                case 42:
                                    data.writeInt(1);
                                    extras.writeToParcel(data, 0);
                                    break;
                                default:
                                    data.writeInt(1);
                                    extras.writeToParcel(data, 0);
                                    break;
                            }
                        } catch (Throwable ex) {
                            failure = ex;
                            reply.recycle();
                            data.recycle();
                            throw failure;
                        }
                    }
                    Bundle result;
                    resultRead: {
                        noResult: {
                            try {
                                // Sent once the request is complete; a zero reply flag skips the
                                // Bundle read.
                                ˏ.transact(902, data, reply, 0);
                                reply.readException();
                                switch (0 != reply.readInt() ? 0 : 1) {
                                    case 1:
                                        break noResult;
                                    default:
                                        result = Bundle.CREATOR.createFromParcel(reply);
                                        break;
                                }
                            } catch (Throwable ex) {
                                failure = ex;
                                reply.recycle();
                                data.recycle();
                                throw failure;
                            }
                            int tick = ˎ + 67;
                            ˊ = tick % 128;
                            // Even parity recycles and returns here; odd parity leaves resultRead
                            // and does the same below.
                            switch (tick % 2 == 0 ? 5 : 98) {
                                case 98:
                                    break resultRead;
                                default:
                                    reply.recycle();
                                    data.recycle();
                                    return result;
                            }
                        }
                        // Reached when the service wrote a 0 flag.
                        result = null;
                        int tick = ˎ + 67;
                        ˊ = tick % 128;
                        if (tick % 2 == 0) {
                        }
                    }
                    // Shared recycle for the null result and the odd-parity Bundle result.
                    reply.recycle();
                    data.recycle();
                    int tick = ˊ + 95;
                    ˎ = tick % 128;
                    switch (tick % 2 != 0 ? 37 : 31) {
                        case 31:
                            break;
                        default:
                            return result;
                    }
                    return result;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // Decodes a string from the byte table ˋ.
            private static String ˋ(short valueSeed, int offsetSeed, byte lengthSeed) {
                // The first byte is 99 minus four times valueSeed. valueSeed is a short, so the
                // byte passed at each call site widens into it.
                int value = 99 - valueSeed * 4;
                // Length grows by 3 per unit of lengthSeed, so a seed of -2 gives 42 bytes. A seed
                // of -16 gives 0 and the first store throws; smaller seeds give
                // NegativeArraySizeException.
                int length = lengthSeed * 3 + 48;
                // Deltas start at index 2 * offsetSeed + 4 and advance by one per byte, so the
                // table must hold every index up to that start plus length - 2.
                int index = offsetSeed * 2 + 4;
                // pos starts at -1 because it is incremented before each store.
                int pos = -1;
                byte[] table = ˋ;
                byte[] chars = new byte[length];
                // The loop returns right after the byte at index last is stored, so exactly length
                // bytes are written and length - 1 deltas are read.
                int last = length - 1;
                decode: while (true) {
                    pos++;
                    // Only the low 8 bits of value are kept in the output byte.
                    chars[pos] = (byte) value;
                    if (pos == last) {
                        return new String(chars, 0);
                    }
                    // The delta for the following byte is read before the counter step.
                    byte delta = table[index];
                    // Counter step inside the decoder; parity only chooses between two labels that
                    // make the same update.
                    int tick = ˎ + 123;
                    ˊ = tick % 128;
                    int branch = 0;
                    int ready;
                    if (tick % 2 == 0) {
                        branch = 89;
                        ready = 1;
                    } else {
                        ready = 0;
                    }
                    // The loop settles on label 7 or 89. Both make the same update and go back for
                    // the next byte, so the decoded text does not depend on the counter.
                    while (true) {
                        if (ready != 0) {
                            switch (branch) {
                                case 7:
                                    // Next byte equals the delta plus the previous value plus 4,
                                    // the mirror of the Stub's decoder, which subtracts the delta.
                                    // For example, 100 with a delta of -6 gives 98.
                                    value = delta + value + 4;
                                    index++;
                                    continue decode;
                                case 89:
                                    value = delta + value + 4;
                                    index++;
                                    continue decode;
                                default:
                                    ready = 0;
                                    continue;
                            }
                        }
                        branch = 7;
                        ready = 1;
                    }
                }
            }

            // Throws any throwable without having to declare it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The unchecked cast is erased, so the throwable is thrown as it is. Callers infer
                // T as RuntimeException, which lets the Proxy methods throw checked exceptions
                // they do not declare.
                throw (T) thrown;
            }
        }
    }
}
