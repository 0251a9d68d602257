// Stand-in for Conceal's native-library holder singleton (library piece no job reaches).
package keychain;

public class LibraryHolder {
    public static LibraryHolder instance;
    public Object library;

    public LibraryHolder(int kind) {
    }
}
