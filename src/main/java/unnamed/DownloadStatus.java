/*
 * Maps an integer status code to a lowercase name: 1 pending, 2 running, 4 paused, 7 ready, 8
 * successful, 16 failed, and any other value unknown.
 */
package unnamed;

public abstract class DownloadStatus {
    public static String statusToString(int status) {
        if (status == 1) {
            return "pending";
        }
        if (status == 2) {
            try {
                return "running";
            }
            catch (Exception e) {
                e.printStackTrace();
                return "unknown";
            }
        }
        if (status == 4) {
            try {
                return "paused";
            }
            catch (Exception e) {
                e.printStackTrace();
                return "unknown";
            }
        }
        if (status == 16) {
            try {
                return "failed";
            }
            catch (Exception e) {
                e.printStackTrace();
                return "unknown";
            }
        }
        // Status 7 is handled after this branch. Values that are neither 7 nor 8, such as 3 or 0,
        // fall to "unknown".
        if (status != 7) {
            if (status == 8) {
                try {
                    return "successful";
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return "unknown";
                }
            }
            return "unknown";
        }
        try {
            return "ready";
        }
        catch (Exception e) {
            e.printStackTrace();
            return "unknown";
        }
    }
}
