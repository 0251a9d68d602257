package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.anti_phishing.R;

/**
 * View binding of res/layout/activity_reporting_url.xml (ReportingUrlActivity), written by hand.
 */
public final class ActivityReportingUrlBinding {
    public final LinearLayout root;
    public final LinearLayout formLayout;
    public final EditText urlInput;
    public final ImageButton pasteButton;
    public final ImageButton clearButton;
    public final EditText emailInput;
    public final Button submitButton;
    public final LinearLayout resultLayout;
    public final ImageView resultImage;
    public final TextView resultText;

    private ActivityReportingUrlBinding(LinearLayout root) {
        this.root = root;
        formLayout = root.findViewById(R.id.formLayout);
        urlInput = root.findViewById(R.id.urlInput);
        pasteButton = root.findViewById(R.id.pasteButton);
        clearButton = root.findViewById(R.id.clearButton);
        emailInput = root.findViewById(R.id.emailInput);
        submitButton = root.findViewById(R.id.submitButton);
        resultLayout = root.findViewById(R.id.resultLayout);
        resultImage = root.findViewById(R.id.resultImage);
        resultText = root.findViewById(R.id.resultText);
    }

    public static ActivityReportingUrlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityReportingUrlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_reporting_url, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public static ActivityReportingUrlBinding bind(View view) {
        return new ActivityReportingUrlBinding((LinearLayout) view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
