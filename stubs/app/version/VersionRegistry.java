// Stand-in for Firebase's GlobalLibraryVersionRegistrar; a library piece no job reaches.
package app.version;

import java.util.HashSet;

public final class VersionRegistry {
    public final HashSet versions = new HashSet();
}
