/*
 * Drives a friend picker for mentioning users, built on views already in the given activity's
 * layout. Friends are sorted by their spelled name and shown in a list broken up by letter header
 * rows. Typing filters the list by name prefix, using a fresh adapter each time. Clicking a row
 * sends the clicked item to the handler passed in.
 */
package com.drateno.sns.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.sdk.Build;
import com.drateno.sdk.UIUtils;
import com.drateno.sns.Yodo1SnsUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * The constructor needs the activity's content to contain the list, input and delete views it
 * looks up by name.
 */
class AtUserSelector implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * position is an index in the adapter's combined list of headers and users, not an index into
     * the user list.
     */
    static class HeaderEntry {
        // 在userlist中的位置，用于同adapter中对应项比对
        int position;
        char character;

        @Override
        public String toString() {
            return "{char="+character+",pos="+position+"}";
        }
    }

    private ListView listView;
    private Activity activity;
    private EditText inputEditText;
    private ArrayList<Yodo1SnsUser> users;

    private UserListAdapter defaultAdapter;
    private UserListAdapter searchAdapter;

    private Handler handler;

    AtUserSelector(Activity activity, ArrayList<Yodo1SnsUser> friends,
                   Handler hdr) {
        this.activity = activity;
        this.users = friends;

        // Sorts the caller's list in place, before headers are built, because buildHeaders only
        // groups consecutive names. The comparison ignores case, as headers use upper case,
        // so "alice" sorts before "Bob" and each letter gets a single header.
        Collections.sort(users, new Comparator<Yodo1SnsUser>() {

            @Override
            public int compare(Yodo1SnsUser lhs, Yodo1SnsUser rhs) {
                return lhs.screenNameSpell.compareToIgnoreCase(rhs.screenNameSpell);
            }
        });

        handler = hdr;

        listView = (ListView) this.activity.findViewById(UIUtils.getResId(
                this.activity, "drateno_atuser_list"));
        listView.setOnItemClickListener(this);

        inputEditText = (EditText) this.activity.findViewById(UIUtils
                .getResId(this.activity, "drateno_atuser_input"));
        inputEditText.addTextChangedListener(this);

        defaultAdapter = new UserListAdapter(users);
        listView.setAdapter(defaultAdapter);

        View deleteButton = this.activity.findViewById(UIUtils.getResId(
                this.activity, "drateno_atuser_delete"));
        deleteButton.setOnClickListener(this);
    }

    /**
     * Does a case-insensitive prefix match on the spelled name. For example, "Li" matches "lina"
     * and "Liu" but not "ali". It keeps the input order, so the result is still grouped for
     * buildHeaders.
     */
    private ArrayList<Yodo1SnsUser> filterUsers(String keyword,
                                               ArrayList<Yodo1SnsUser> users) {
        ArrayList<Yodo1SnsUser> SearchUsers = new ArrayList<Yodo1SnsUser>();
        for (Yodo1SnsUser searchusr : users) {
            String str = searchusr.screenNameSpell.toLowerCase();
            if (str.startsWith(keyword.toLowerCase())) {
                SearchUsers.add(searchusr);
            }
        }
        return SearchUsers;
    }

    /**
     * Adds a header before each run of users whose spelled names start with the same upper-case
     * letter. push counts adapter positions, one for each header and one for each user. Spells
     * "ann", "amy", "bob" give header A at 0, ann 1, amy 2, header B at 3 and bob 4. A user with
     * an empty spell still takes a slot but starts no header.
     */
    private static ArrayList<HeaderEntry> buildHeaders(ArrayList<Yodo1SnsUser> users) {

        ArrayList<HeaderEntry> headers = new ArrayList<HeaderEntry>();

        HeaderEntry lastEntry = null;
        char curChar;
        int push = 0;

        for (Yodo1SnsUser client : users) {

            if (!TextUtils.isEmpty(client.screenNameSpell)) {

                curChar = client.screenNameSpell.toUpperCase().charAt(0);

                if ((lastEntry == null) || curChar != lastEntry.character) {
                    lastEntry = new HeaderEntry();
                    lastEntry.character = curChar;
                    lastEntry.position = push++;
                    headers.add(lastEntry);
                }
            }

            push++;
        }

        return headers;
    }

    class UserListAdapter extends BaseAdapter {

        private ArrayList<HeaderEntry> headers;
        private ArrayList<Yodo1SnsUser> users;

        UserListAdapter(ArrayList<Yodo1SnsUser> friends) {
            this.users = friends;
            headers = buildHeaders(friends);

            for (HeaderEntry entry : headers) {
                if (Build.isLogEnabled())
                    Log.v("FriendSelector", entry.toString());
            }
        }

        private HeaderEntry findHeader(int pos) {
            HeaderEntry ret = null;
            for (Iterator iterator = headers.iterator(); iterator.hasNext(); ) {
                HeaderEntry entry = (HeaderEntry) iterator.next();
                if (entry.position == pos) {
                    ret = entry;
                    break;
                }
            }

            return ret;
        }

        /**
         * Subtracts the headers placed before the given position. In the example above, position 4
         * has headers at 0 and 3 before it, giving user index 2, which is bob.
         */
        public int toUserIndex(int index) {
            int idx = index;
            for (HeaderEntry header : headers) {
                if (header.position < index) {
                    -- idx;
                }
            }

            return idx;
        }

        @Override
        public int getCount() {
            // Each header adds one row on top of the users.
            return users.size() + headers.size();
        }

        @Override
        public Object getItem(int position) {
            Object obj = findHeader(position);

            if (obj ==  null)
            {
                obj = users.get(toUserIndex(position));
            }
            return obj;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Object obj = getItem(position);

            if (obj instanceof HeaderEntry) {
                HeaderEntry entry = (HeaderEntry) obj;
                int resid = UIUtils.getResId(activity,
                        "drateno_atuser_header");

                // A recycled view is used only when its id matches the id expected for this row
                // type; otherwise the right layout is inflated. The cast that follows requires
                // that layout's root to be a TextView.
                if ((convertView == null) || (convertView.getId() != resid)) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    convertView = inflater.inflate(UIUtils.getResLayout(
                            activity, "drateno_atuser_header"), null);
                }
                TextView tv = (TextView) convertView;
                tv.setText(String.valueOf(entry.character).toUpperCase());
            } else {
                Yodo1SnsUser user = (Yodo1SnsUser) obj;
                int resid = UIUtils.getResId(activity,
                        "drateno_atuser_item_name");
                if ((convertView == null) || (convertView.getId() != resid)) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    convertView = inflater.inflate(UIUtils.getResLayout(
                            activity, "drateno_atuser_item"), null);
                }

                TextView tv = (TextView) convertView;
                tv.setText(user.screenName);
            }

            return convertView;
        }

        /**
         * Header rows cannot be clicked, so onItemClick normally receives users.
         */
        @Override
        public boolean isEnabled(int position) {
            return findHeader(position) == null;
        }
    }

    // 释放持有的引用
    void release() {
        listView = null;
        activity = null;
        users = null;
        searchAdapter = null;
        listView = null;
        handler = null;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so blank input counts as empty and brings back defaultAdapter,
        // whose headers were built when the picker was created.
        String c = s.toString().trim();
        ArrayList<Yodo1SnsUser> tpUsers = users;
        if (!TextUtils.isEmpty(c)) {
            tpUsers = filterUsers(c, users);
            // A new adapter is built for every non-empty change, and its headers are computed from
            // the filtered users.
            searchAdapter = new UserListAdapter(tpUsers);
            listView.setAdapter(searchAdapter);

        } else {
            listView.setAdapter(defaultAdapter);
        }
    }

    void clearInput() {
        inputEditText.setText("");
    }

    /** Shows the whole list again, with the input cleared. */
    void show() {
        clearInput();
        listView.setAdapter(defaultAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
        // Clearing the input fires afterTextChanged with empty text, which restores the full list.
        if (v.getId() == UIUtils.getResId(activity, "drateno_atuser_delete")) {
            inputEditText.setText("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (Build.isLogEnabled())
            Log.v("FriendSelector", "onItemClick...");
        if (parent == listView) {
            // The clicked parent's current adapter is asked, so the position is read from the
            // filtered list when one is showing.
            Adapter adapter = parent.getAdapter();
            Object obj = adapter.getItem(position);
            if (Build.isLogEnabled())
                Log.v("FriendSelector", "obj = "+obj);
            // The clicked object travels as the message's obj under a fixed what code that the
            // handler's owner checks.
            Message msg = handler.obtainMessage(
                    -16709631, obj);
            handler.sendMessage(msg);
        }
    }
}
