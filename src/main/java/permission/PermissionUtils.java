/*
 * Copies an array into a resizable ArrayList, because Arrays.asList alone gives a fixed-size list.
 */
package permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {

    public static List<String> asList(String[] permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }
}
