/*
 * Tests contact picking and listing against a fake contacts provider, registered under the
 * ContactsContract authority, that serves the static rows table. Picking a contact with several
 * numbers shows a popup of those numbers and answers only after a tap. Listing returns a JSON
 * array ordered by sort letter, and PinyinComparator is also checked directly.
 */
package com.evladex.contact;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almelia.MainActivity;
import com.evladex.R;
import com.evladex.moudle.MyReactModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Static because Robolectric, not the test, creates the provider; each test sets it before
     * calling the module. Each row is {contact id, display name, number}.
     */
    static String[][] rows;

    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only phone-number queries are served; any other URI gets null.
            if (!Phone.CONTENT_URI.equals(uri)) {
                return null;
            }
            // Maps each requested column to its row position, so the cursor's columns follow the
            // caller's projection in the caller's order.
            List<String> columns = Arrays.asList(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                // A null selection gets all rows, and the contact-id equality selection gets the
                // rows whose id matches args[0]; any other selection gets an empty cursor.
                // Example: args {"2"} returns the two rows of 李四.
                if (selection == null || (selection.equals(Phone.CONTACT_ID + "=?") && row[0].equals(args[0]))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = row[columns.indexOf(projection[i])];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        /**
         * The other operations are unused here and return fixed defaults.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity main;
    private MyReactModule module;
    private final List<Object> answers = new ArrayList<Object>();
    /**
     * Flattens the arguments of every call into answers, so one call with a name and a number adds
     * two entries.
     */
    private final Callback callback = new Callback() {
        @Override
        public void invoke(Object... args) {
            answers.addAll(Arrays.asList(args));
        }
    };

    @Before
    public void startApp() {
        // Registered before MainActivity starts, so every contacts query in the test reaches this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        module = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule(MyReactModule.class);
    }

    @Test
    public void pickedContactWithTwoNumbersIsAnsweredWithTheTappedOne() {
        rows = new String[][]{{"1", "Ann", "111"}, {"2", "李四", "13800000001"}, {"2", "李四", "13800000002"}};
        module.selectContact(callback);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 2)));
        // Runs the posted main-thread work, so the popup is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(R.id.lv_contact);
        assertEquals(2, list.getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("1380000000" + (i + 1), ((TextView) list.getChildAt(i).findViewById(R.id.item_phone)).getText().toString());
        }
        // Nothing is answered until a number is tapped.
        assertTrue(answers.isEmpty());

        // Tapping position 1 picks the second number. The answer is the name followed by the
        // number, and the popup closes.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("[李四, 13800000002]", answers.toString());
        assertFalse(pop.isShowing());
    }

    @Test
    public void contactsAreSortedByPinyinWithOthersLast() throws Exception {
        rows = new String[][]{{"1", "张三", "1"}, {"2", "Bob", "2"}, {"3", "110", "3"}};
        module.getContacts(callback);
        JSONArray array = new JSONArray((String) answers.get(0));
        String got = "";
        for (int i = 0; i < array.length(); i++) {
            got += array.getJSONObject(i).getString("name") + array.getJSONObject(i).getString("sortString") + " ";
        }
        // Worked order: Bob sorts under B, 张三 under Z, and 110, which has no letter, under #,
        // which comes last.
        assertEquals("BobB 张三Z 110# ", got);
    }

    @Test
    public void comparatorPutsEmptyAndAtFirstAndHashLast() {
        PinyinComparator c = new PinyinComparator();
        ContactBean at = bean("@"), hash = bean("#"), a = bean("A"), z = bean("Z");
        // Null and empty sort strings both come before A, whichever side of the comparison they
        // are on.
        assertEquals(-1, c.compare(bean(null), a));
        assertEquals(1, c.compare(a, bean("")));
        // "@" comes before every letter and "#" after them. Equal markers compare as 0, and
        // letters otherwise compare alphabetically.
        assertEquals(-1, c.compare(at, a));
        assertEquals(1, c.compare(z, at));
        assertEquals(1, c.compare(hash, z));
        assertEquals(-1, c.compare(a, hash));
        assertEquals(0, c.compare(hash, bean("#")));
        assertEquals(0, c.compare(at, bean("@")));
        assertTrue(c.compare(a, z) < 0 && c.compare(z, a) > 0);
    }

    private static ContactBean bean(String sortString) {
        return new ContactBean("n", "1", sortString);
    }
}
