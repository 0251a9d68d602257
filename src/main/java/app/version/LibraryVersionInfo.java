/*
 * Builds a space-separated name/version string from a fixed set joined at construction plus
 * whatever the registry holds when asked. The registry's set is wrapped under that set's own lock.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionInfo {
    public final String baseVersions;
    public final VersionRegistry registry;

    public LibraryVersionInfo(Set set, VersionRegistry versionRegistry) {
        // Joined once, so later changes to the passed set do not affect the base string.
        this.baseVersions = joinVersions(set);
        this.registry = versionRegistry;
    }

    /**
     * Entries a 1.0 and b 2 give a/1.0 b/2; order follows the set's iterator, and an empty set
     * gives an empty string.
     */
    public static String joinVersions(Set set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            stringBuilder.append(libraryVersion.libraryName);
            stringBuilder.append('/');
            stringBuilder.append(libraryVersion.version);
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    public final String getVersionInfo() {
        VersionRegistry versionRegistry = this.registry;
        Set unmodifiableSet;
        synchronized ((HashSet) versionRegistry.versions) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) versionRegistry.versions);
        }
        // With nothing registered, only the base string is returned, with no trailing space.
        if (unmodifiableSet.isEmpty()) {
            return this.baseVersions;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.baseVersions);
        sb.append(' ');
        VersionRegistry currentRegistry = this.registry;
        Set registeredSet;
        // The registry set is wrapped again under its lock before joining.
        synchronized ((HashSet) currentRegistry.versions) {
            registeredSet = Collections.unmodifiableSet((HashSet) currentRegistry.versions);
        }
        // Registered entries follow the base string after one space, for example a/1.0 c/3.
        sb.append(joinVersions(registeredSet));
        return sb.toString();
    }
}
