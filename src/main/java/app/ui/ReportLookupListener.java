/*
 * Handles one answer to the lookup. For each matching entry, it writes this reporter's email under
 * users/<uid> and a userCount that counts the uid only when it was absent, then shows success
 * without waiting for those writes. With no match, it pushes a new child and shows that push's
 * outcome. A cancelled lookup shows failure.
 */
package app.ui;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.ixmerex.anti_phishing.activities.ReportingUrlActivity;
import com.ixmerex.anti_phishing.engine.entity.ReportedUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the "reportedUrl" lookup by url (ReportingClickListener): a url reported before gets
 * this reporter added to its entry instead of a second entry; a new url is pushed as
 * ReportedUrl.toMap(). Either way the activity then shows the result.
 */
public final class ReportLookupListener implements ValueEventListener {
    public final ReportingUrlActivity activity;
    public final ReportedUrl reportedUrl;
    public final DatabaseReference reference;

    public ReportLookupListener(ReportingUrlActivity activity, ReportedUrl reportedUrl, DatabaseReference reference) {
        this.activity = activity;
        this.reportedUrl = reportedUrl;
        this.reference = reference;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            for (DataSnapshot entry : snapshot.getChildren()) {
                DataSnapshot users = entry.child("users");
                // For an entry whose users are a and b, reporter b keeps the count at 2, while
                // reporter c makes it 3.
                long count = users.getChildrenCount() + (users.hasChild(reportedUrl.uid) ? 0 : 1);
                Map<String, Object> update = new HashMap<>();
                // updateChildren writes both paths together and leaves the entry's other children
                // as they are.
                update.put("users/" + reportedUrl.uid, reportedUrl.email);
                update.put("userCount", count);
                entry.getRef().updateChildren(update);
            }
            ReportingUrlActivity.showReportResult(activity, true);
            return;
        }
        reference.push().setValue(reportedUrl.toMap()).addOnCompleteListener(
                task -> ReportingUrlActivity.showReportResult(activity, task.isSuccessful()));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.d("ReportingUrlActivity", "report lookup failed: " + error.getMessage());
        ReportingUrlActivity.showReportResult(activity, false);
    }
}
