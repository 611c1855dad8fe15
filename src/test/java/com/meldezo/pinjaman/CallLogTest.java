/*
 * Registers Calls under the call-log authority, opens ContactRecordListActivity and waits until
 * its list has an adapter. It then flattens each PhotoInfo row to name, width (the call type) and
 * url (the formatted time). Number 0811 has a missed call and a later incoming one, so only the
 * incoming call may remain. Number 0822 has no cached name and appears under its number. The
 * screen must also have closed the cursor it read.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.ListView;
import com.meldezo.pinjaman.entitys.PhotoInfo;
import com.meldezo.pinjaman.ui.ContactRecordListActivity;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The call log, one row per number with its newest call. */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {
    /**
     * Fixed base time; the three calls sit an hour before it, at it, and two hours after it.
     */
    private static final long T = 1_700_000_000_000L;

    @Test
    public void oneRowPerNumberNewestCallKept() {
        Robolectric.buildContentProvider(Calls.class).create(CallLog.AUTHORITY);
        ContactRecordListActivity a = Robolectric.buildActivity(ContactRecordListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.call_log_list);
        Backend.waitFor(() -> list.getAdapter() != null);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PhotoInfo row = (PhotoInfo) list.getAdapter().getItem(i);
            rows.append(row.getName()).append(' ').append(row.getWidth()).append(' ').append(row.getUrl()).append('|');
        }
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm");
        // Rows come newest first: 0811's call at T plus two hours, then 0822's at T.
        assertEquals("Ani " + CallLog.Calls.INCOMING_TYPE + " " + f.format(new Date(T + 7200_000)) + "|0822 "
                + CallLog.Calls.OUTGOING_TYPE + " " + f.format(new Date(T)) + "|", rows.toString());
        assertTrue("the call-log cursor is closed", Calls.last.isClosed());
    }

    /** Calls stored oldest first; the given sort order is honoured for the date. */
    public static class Calls extends AccountUi.QueryOnlyProvider {
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            Object[][] calls = {
                    {T - 3600_000, "0811", CallLog.Calls.MISSED_TYPE, "Ani"},
                    {T, "0822", CallLog.Calls.OUTGOING_TYPE, null},
                    {T + 7200_000, "0811", CallLog.Calls.INCOMING_TYPE, "Ani"}};
            MatrixCursor c = new MatrixCursor(projection);
            // Checks the end of the sort order without regard to case; without DESC the rows stay
            // oldest first.
            boolean newestFirst = sortOrder != null && sortOrder.toUpperCase().endsWith("DESC");
            for (int i = 0; i < calls.length; i++) {
                // With DESC and three calls, i = 0 reads calls[2].
                Object[] call = calls[newestFirst ? calls.length - 1 - i : i];
                Object[] row = new Object[projection.length];
                for (int k = 0; k < row.length; k++) {
                    // Finds each requested column among date, number, type and cached name. Any
                    // other column, such as an id, gets i + 1, which differs on every row.
                    int at = Arrays.asList(CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME).indexOf(projection[k]);
                    row[k] = at >= 0 ? call[at] : i + 1;
                }
                c.addRow(row);
            }
            // Kept so the test can check that the screen closed it.
            return last = c;
        }
    }
}
