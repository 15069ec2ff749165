// Stand-in for the ad consent form library that AdConfigManager uses, which no registry here
// serves. f_2 builds the form; i() shows it as a dialog with two choices and hands the choice to
// g_2.a. r() says whether consent must be asked; with no location service to answer here, it
// always asks.
package f.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class a {
    private final Activity activity;
    private final String privacyLink;

    private a(Activity activity, String privacyLink) {
        this.activity = activity;
        this.privacyLink = privacyLink;
    }

    public static boolean r(Activity activity) {
        return true;
    }

    public void i(final g_2 listener) {
        f_2.g = new AlertDialog.Builder(activity)
                .setTitle("Personalised ads")
                .setMessage("May we use your data to show ads that suit you? " + privacyLink)
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> listener.a(true))
                .setNegativeButton("No", (dialog, which) -> listener.a(false))
                .create();
        f_2.g.show();
    }

    public interface g_2 {
        void a(boolean isConsentGiven);
    }

    public static class f_2 {
        /** The form's dialog while it is shown. */
        public static Dialog g;

        private final Activity activity;
        private String privacyLink;

        public f_2(Activity activity) {
            this.activity = activity;
        }

        public f_2 a(String tag) {
            return this;
        }

        public f_2 b(String privacyLink) {
            this.privacyLink = privacyLink;
            return this;
        }

        public f_2 c(String publisherId) {
            return this;
        }

        public a d() {
            return new a(activity, privacyLink);
        }
    }
}
