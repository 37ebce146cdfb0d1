/*
 * Connects a listener with a context provider under one lock, and calls the listener's
 * onProviderAvailable whenever both are set. Either setter can run first: setListener checks for a
 * stored provider, and setProvider reruns setListener with the current listener.
 * ApplicationContextProvider is a Dagger Factory that returns the Application held by an
 * AppContext module, typed as a Context.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;

import dagger.internal.Factory;

@Keep2
public final class DependencyHolder
{
    /**
     * Read only by the message loop in setListener. Entry 14 seeds the first character, entry 29
     * sets both the start index and the length, and later entries give the step between
     * characters.
     */
    private static final byte[] encodedData = { 121, 64, -3, 98, -26, 12, -2, -11, 6, 68, -85, 4, 78, -68, 1, -12, -1, 75, -84, 13, -16, 29, -20, 4, -2, -11, 34, -30, 2, 0, 1, -23, 21, -10, 6, 33, -31, -12, -1, 9, 0, -3, -9, -9, 82, -80, 0, 77, -87, 12, 4, -2, -11, 78, -68, -13, 0, -7, 1, 2, 2, -1, 6, -14, 67, -20, 4, -2, -11, 34, -30, 2, 0, 1, -23, 21, -10, 6, 33, -31, -12, -1, 9, 0, -3, -9, -9, 82, -78, 11, -25, 88, -79, -2, -6, 83, -67, -4, 68, -79, -8, 8, -1, 61 };
    /**
     * Guards both listener and provider. Java monitors are reentrant, so the nested synchronized
     * blocks and the setProvider-to-setListener call do not deadlock.
     */
    private final Object lock;
    private AdInfo listener;
    private DependencyHolder.ApplicationContextProvider provider;
    
    public DependencyHolder() {
        this.lock = new Object();
    }
    
    /**
     * Reading under the lock gives the latest value written by another thread through either
     * setter.
     */
    public final AdInfo getListener() {
        final Object lock = this.lock;
        synchronized (lock) {
            return this.listener;
        }
    }
    
    /**
     * Stores the listener first, so a later setProvider also reaches it. When no provider is
     * stored yet, the method returns without notifying.
     */
    public final void setListener(final AdInfo listener) {
        final Object lock = this.lock;
        synchronized (lock) {
            this.listener = listener;
            if (this.provider != null) {
                final ApplicationContextProvider currentProvider = this.provider;
                // Decode the null-check message from encodedData.
                int value = encodedData[14] + 85;
                int dataIndex = 64 - encodedData[29] * 61;
                final int length = encodedData[29] * 22 + 40;
                int index = -1;
                final byte[] bytes = new byte[length];
                final int lastIndex = length - 1;
                while (true) {
                    ++index;
                    ++dataIndex;
                    bytes[index] = (byte)value;
                    if (index == lastIndex) {
                        break;
                    }
                    // Each next character is the previous one minus the next table entry minus
                    // one, so the bytes form a running difference.
                    value = value - encodedData[dataIndex] - 1;
                }
                // The hibyte constructor maps each byte to a char with a zero high byte. Interning
                // returns one shared String instance for equal contents.
                final String message = new String(bytes, 0).intern();
                if (currentProvider == null) {
                    throw new NullPointerException(String.valueOf(message));
                }
                final Object heldLock = this.lock;
                synchronized (heldLock) {
                    this.provider = currentProvider;
                    if (this.listener != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            // A new wrapper is built for each notification. A RemoteException is
                            // swallowed, so a failed callback still leaves the provider and
                            // listener stored.
                            this.listener.onProviderAvailable(new ProviderWrapper(currentProvider));
                        }
                        catch (RemoteException ex) {}
                    }
                }
            }
        }
    }
    
    /**
     * Stores the provider; setListener then hands the current listener a ProviderWrapper around it.
     */
    public final void setProvider(final ApplicationContextProvider provider) {
        synchronized (this.lock) {
            this.provider = provider;
            // The provider must be stored before this call, because setListener notifies only when
            // one is present. Passing null here stores null and skips the notification.
            setListener(this.listener);
        }
    }
    
    /**
     * Dagger calls get() each time a Context is needed. The result is whatever Application the
     * module holds at that moment.
     */
    public static final class ApplicationContextProvider implements Factory
    {
        private AppContext module;
        
        public ApplicationContextProvider(final AppContext module) {
            this.module = module;
        }
        
        @Override
        public final Object get() {
            final Application application = this.module.application;
            // Fails fast instead of injecting null. The message follows Dagger's wording for
            // non-nullable provides methods.
            if (application == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            return (Context)application;
        }
        
        public ApplicationContextProvider() {
        }
    }
}
