/*
 * Replaces the String overloads of VpnService.Builder's address methods, and verifyApp, under
 * Robolectric. Each address text becomes an InetAddress and is passed to the Builder's own
 * InetAddress overload. An app's existence is checked through the enclosing service.
 */
package ye.mtit.yfw.service;

import android.content.pm.PackageManager;
import android.net.VpnService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * VpnService.Builder's address forms for the JVM: on Android they parse the text with
 * InetAddress.parseNumericAddress, which only Android's libcore has, and hand on to the
 * InetAddress forms. Here the text is parsed by InetAddress.getByName (numeric, no lookup). An
 * app is checked through the service's package manager, as the system's is not there.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {

    /**
     * Calls on this real Builder go to the InetAddress overloads, which are not shadowed, so they
     * do not loop back here.
     */
    @RealObject
    public VpnService.Builder builder;

    private static InetAddress parse(String address) {
        try {
            // A numeric address is parsed without a lookup; text that fails to parse becomes an
            // IllegalArgumentException.
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return builder.addAddress(parse(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return builder.addRoute(parse(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return builder.addDnsServer(parse(address));
    }

    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        // this$0 is the VpnService the inner Builder was created from.
        VpnService service = ReflectionHelpers.getField(builder, "this$0");
        // An unknown package makes getApplicationInfo throw NameNotFoundException, which verifyApp
        // passes on to its caller.
        service.getPackageManager().getApplicationInfo(packageName, 0);
    }
}
