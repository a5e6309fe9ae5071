/*
 * Holds one finished scan: the SSID exactly as the connection info returned it, without quote
 * stripping, and the list of check results in the order they ran.
 */
package VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import java.util.List;

public class ScanReport {

    public String ssid;

    public List<CheckResult> results;


    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setResults(List<CheckResult> results) {
        this.results = results;
    }

}
