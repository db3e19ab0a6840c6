// Stand-in for the bridge to the Zhima credit and real-name certification SDKs, which cannot be
// had here: it starts nothing, so a user's certification state stays what the server says.
package unnamed;

/**
 * Starts Zhima or real-name certification (stand-in: does nothing).
 */
public class CertifyHelper {
    public void startZmCertify(boolean fromProfile) {
    }

    public void startRealUserCertify(String templateId, String certId, int from, String extra) {
    }
}
