// Stand-in for the Measurement SDK's internal trigger URI record (library piece no job reaches).
package common;

public class TriggerUri {
    public String uri;
    public int sourceId;
    public long timestamp;
}
