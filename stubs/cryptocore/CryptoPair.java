// Stand-in for Conceal's Crypto internals (a pair of key chain / library parts; library piece no job reaches).
package cryptocore;

public class CryptoPair {
    public Object first;
    public Object second;

    public CryptoPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
