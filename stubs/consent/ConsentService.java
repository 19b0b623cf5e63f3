// Stand-in for an ad consent service (not rebuilt, no network): consent is not required here, and no form is shown.
package consent;

public class ConsentService {
	private static String status = "UNKNOWN";

	public static String getStatus() {
		return status;
	}

	/** Updates the status, then runs done. */
	public static void requestInfo(Runnable done) {
		status = "NOT_REQUIRED";
		done.run();
	}

	public static boolean isFormAvailable() {
		return false;
	}

	/** No form to show: runs done at once. */
	public static void showForm(Runnable done) {
		done.run();
	}
}
