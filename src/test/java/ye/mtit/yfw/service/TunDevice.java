/*
 * Registers a proxy IVpnManager with Robolectric's service manager. When the app establishes its
 * VPN, the proxy records the VpnConfig and returns the read end of a fresh pipe as the tunnel
 * descriptor.
 */
package ye.mtit.yfw.service;

import android.content.Context;
import android.net.IVpnManager;
import android.os.ParcelFileDescriptor;

import com.android.internal.net.VpnConfig;

import org.robolectric.shadows.ShadowServiceManager;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

/**
 * The device's VPN manager for tests: Robolectric's gives no tun device (establish returns null),
 * so this one hands out one end of a pipe and keeps the configuration the app asked for.
 */
public final class TunDevice {

    /**
     * Null until establishVpn is called, then the configuration from the latest call.
     */
    public VpnConfig config;

    public static TunDevice install() throws IOException {
        TunDevice device = new TunDevice();
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        IVpnManager manager = (IVpnManager) Proxy.newProxyInstance(IVpnManager.class.getClassLoader(),
                new Class<?>[]{IVpnManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("establishVpn")) {
                        device.config = (VpnConfig) args[0];
                        return pipe[0];
                    }
                    // Anything else answers the type's default value.
                    Class<?> type = method.getReturnType();
                    // A one-element array of the return type yields that type's default, for
                    // example false for boolean and 0 for int; void and object types give null.
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                });
        ShadowServiceManager.addBinderService(Context.VPN_MANAGEMENT_SERVICE, IVpnManager.class, manager);
        return device;
    }
}
