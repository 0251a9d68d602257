// Stand-in for Conceal's Entity (library piece no job reaches).
package entity;

import java.nio.charset.Charset;

public class EntityBytes {
    public static Charset charset;
    public byte[] bytes;
}
