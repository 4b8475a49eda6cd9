/*
 * Holds a DeviceInfo plus eight string fields and two flags. The constructor starts valueB through
 * valueH at the static keyP and valueK at keyO, and both flags keep their default of false. The
 * static key strings are set once, when the class loads, before any instance copies them.
 */
package app.monitor;

public final class SessionInfo {
    public final DeviceInfo requestInfo;
    public String valueB;
    public String valueC;
    public String valueD;
    public String valueE;
    public String valueF;
    public String valueG;
    public String valueH;
    public String valueK;

    public static String keyL;
    public static String keyM;
    public static String keyN;
    public static String keyO;
    public static String keyP;

    public boolean flagI;
    public boolean flagJ;

    public  SessionInfo() {
        super();
        // The seven fields share one string reference from keyP, so a later change to keyP does
        // not affect an existing instance.
        this.valueB = SessionInfo.keyP;
        this.valueC = SessionInfo.keyP;
        this.valueD = SessionInfo.keyP;
        this.valueE = SessionInfo.keyP;
        this.valueF = SessionInfo.keyP;
        this.valueG = SessionInfo.keyP;
        this.valueH = SessionInfo.keyP;
        this.valueK = SessionInfo.keyO;
        // Each instance gets its own DeviceInfo, and the final field keeps that reference for the
        // life of the object.
        this.requestInfo = new DeviceInfo();

    }
    static {
        keyL = SampleCollector.decode("");
        keyM = SampleCollector.decode("");
        keyN = SampleCollector.decode("");
        keyO = SampleCollector.decode("");
        keyP = SampleCollector.decode("");
    }
}
