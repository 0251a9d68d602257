// Stand-in for the Kotlin standard library's ArraysKt copyInto(int[]) as the compiled code calls it; a library piece no job reaches.
package kotlin.collections;

public final class h_2 {
    public static void c(int destinationOffset, int startIndex, int endIndex, int[] source, int[] destination) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
