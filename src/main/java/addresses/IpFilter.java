package addresses;

import android.util.Patterns;

import com.annimon.stream.function.Predicate;

// The custom rules that are IP addresses.
public final class IpFilter implements Predicate<String> {

    @Override
    public final boolean test(String item) {
        return Patterns.IP_ADDRESS.matcher(item).matches();
    }
}
