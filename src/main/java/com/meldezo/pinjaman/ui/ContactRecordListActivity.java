/*
 * Shows the device call log as a list with one row per phone number. onCreate queries the call-log
 * provider in the background through ContactQueryHandler. When results arrive, each row is copied
 * into a PhotoInfo, and the list is reduced to one entry per number and sorted. A
 * ContactRecordAdapter then shows the result. PhotoInfo fields carry call data: path holds the
 * number, name the cached name or the number, width the call type, height the _COUNT column, index
 * the row id and url the formatted date.
 */
package com.meldezo.pinjaman.ui;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.widget.ListView;

import com.meldezo.pinjaman.R;
import com.meldezo.pinjaman.adapter.ContactRecordAdapter;
import com.meldezo.pinjaman.entitys.PhotoInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContactRecordListActivity extends Activity {
    private ListView listView;
    private AsyncQueryHandler queryHandler;// 异步加载
    private HashMap<String, Integer> phoneCounts = new HashMap<String, Integer>();
    private List<PhotoInfo> records;
    private ContactRecordAdapter adapter;
    private String searchText = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_record_list_view);
        listView = (ListView) findViewById(R.id.call_log_list);
        queryHandler = new ContactQueryHandler(this.getContentResolver());
        loadCallLog();
    }

    /**
     * Token 0 and the null cookie come back unread in onQueryComplete; the null selection asks for
     * every call-log row in the provider's default sort order.
     */
    private void loadCallLog() {
        Uri uri = CallLog.Calls.CONTENT_URI;
        String[] projection = {
                CallLog.Calls.DATE,
                CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE,
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls._ID,
                CallLog.Calls._COUNT};
        queryHandler.startQuery(
                0,
                null,
                uri,
                projection,
                null,
                null,
                CallLog.Calls.DEFAULT_SORT_ORDER
        );

    }

    /**
     * The TreeSet compares by path alone, so records with equal numbers count as duplicates, and
     * the first one added stays because TreeSet.add keeps an existing equal element. Example:
     * paths "200", "100", "200" in cursor order give "100" and then the first "200", ordered by
     * String.compareTo, not by date.
     */
    private static ArrayList<PhotoInfo> sortAndDedupe(List<PhotoInfo> dupes) {

        Set<PhotoInfo> set = new TreeSet<PhotoInfo>(new Comparator<PhotoInfo>() {

            @Override
            public int compare(PhotoInfo o1, PhotoInfo o2) {
                return compareByNumber(o1, o2);
            }

            public int compareByNumber(PhotoInfo o1, PhotoInfo o2) {
                String path1 = o1.getPath();
                String path2 = o2.getPath();
                return path1.compareTo(path2);
            }
        });
        set.addAll(dupes);

        return new ArrayList<>(set);
    }

    /**
     * Installs a new adapter on each call rather than updating the old one.
     */
    private void showRecords(List<PhotoInfo> matchRecords) {
        adapter = new ContactRecordAdapter(this, matchRecords);
        listView.setAdapter(adapter);
    }

    private class ContactQueryHandler extends AsyncQueryHandler {
        public ContactQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null or empty cursor leaves the list without an adapter; the cursor is still
            // closed below.
            if (cursor != null && cursor.getCount() > 0) {
                records = new ArrayList<>();
                // HH is a 24-hour clock, so a call at 14:05 on 3 March shows as "03-03 14:05".
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                cursor.moveToFirst();// 游标移动到第一项
                // moveToPosition(i) positions every row directly, so the loop does not depend on
                // the moveToFirst call.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    int id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
                    int count = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._COUNT));
                    Date callDate = new Date(date);
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setIndex(id);
                    photoInfo.setPath(number);
                    photoInfo.setName(name);
                    photoInfo.setHeight(count);
                    // Overwrites the name with the number when the cached name is null or empty,
                    // so every row has text to show.
                    if (name == null || "".equals(name)) {
                        photoInfo.setName(number);
                    }
                    photoInfo.setWidth(type);
                    photoInfo.setUrl(format.format(callDate));
                    records.add(photoInfo);
                }
                List<PhotoInfo> uniqueRecords = sortAndDedupe(records);
                if (uniqueRecords.size() > 0) {
                    showRecords(uniqueRecords);
                }
            }
            // This handler owns the cursor once the query completes, so it closes it after the
            // base call.
            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
