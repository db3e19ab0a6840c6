/*
 * Static hooks for session and page lifecycle events, all with empty bodies, plus helpers that
 * format strings as the enum constant's name, an underscore and each given name.
 */
package unnamed;

public class NameUtils {

    static void startSession() {
    }

    static void logEvent(VoiceType voiceEnum) {
    }

    /**
     * For constant X and names ["a","b"], the loop fills a local array with "X_a" and "X_b"; a
     * null array skips the work.
     */
    static void getVoiceEnumNames(VoiceType voiceEnum, String[] voiceNames) {
        if (voiceNames != null) {
            String[] result = new String[voiceNames.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = voiceEnum.name() + "_" + voiceNames[i];
            }
        }
    }

    static void pageCreated(TrackedPage page) {
    }

    static void checkNonNull(String voiceNames) {
        if (voiceNames != null) {
            voiceNames.equals("");
        }

    }

    static void endSession() {
    }

    /**
     * Same formatting as getVoiceEnumNames, but public.
     */
    public static void getEnumNames(VoiceType enumClass, String[] voiceNames) {
        if (voiceNames != null) {
            String[] result = new String[voiceNames.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = enumClass.name() + "_" + voiceNames[i];
            }
        }
    }

    static void pageStarted(TrackedPage page) {
    }

    static void pauseSession() {
    }

    static void pageResumed(TrackedPage page) {
    }

    static void resumeSession() {
    }

    static void pagePaused(TrackedPage page) {
    }

    static void pageDestroyed(TrackedPage page) {
    }
}
