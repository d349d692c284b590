/*
 * Loads each contact that has a phone number from the contacts provider in the background and
 * streams the results into the activity's shared contact list. onPreExecute resets that list and
 * binds the adapter, doInBackground walks the contacts and their numbers, and onProgressUpdate
 * appends each item on the main thread. When loading ends, an empty list swaps the list view for
 * the tips text.
 */
package com.valrerix.actionpoint;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.adapater.LinkmanAdapter;
import com.valrerix.actionpoint.install.StringUtils;
import com.valrerix.actionpoint.model.PackageItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

final class LinkmanLoadTask extends AsyncTask {
    
    final LinkmanActivity activity;
    
    LinkmanLoadTask(LinkmanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(Object... args) {
        // Sorted by display name with localized collation, so items arrive in name order.
        Cursor cursor = activity.getContentResolver().query(
                Contacts.CONTENT_URI, null, null, null, " display_name COLLATE LOCALIZED ");
        while (cursor.moveToNext() && !activity.destroyed) {
            int idIndex = cursor.getColumnIndex("_id");
            int disNameIndex = cursor.getColumnIndex("display_name");
            int contactId = cursor.getInt(idIndex);
            String name = cursor.getString(disNameIndex);
            int phoneNumber = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
            // Contacts without a phone number are skipped. A contact with several numbers gives
            // one item per non-empty number, each with the same name and photo.
            if (phoneNumber > 0) {
                Cursor pNumCur = activity.getContentResolver().query(Phone.CONTENT_URI, null,
                        StringUtils.concat(Phone.CONTACT_ID, " = ", contactId), null, null);
                while (pNumCur.moveToNext() && !activity.destroyed) {
                    int pNumindex = pNumCur.getColumnIndex(Phone.NUMBER);
                    String pNum = pNumCur.getString(pNumindex);
                    if (!TextUtils.isEmpty(pNum) && !TextUtils.isEmpty(name)) {
                        PackageItem item = new PackageItem();
                        item.setName(name);
                        item.setPath(pNum);
                        item.setType(2);
                        Drawable icon;
                        // The photo stream is closed by try-with-resources, and a read failure
                        // falls back to the default icon below.
                        try (InputStream photo = Contacts.openContactPhotoInputStream(activity.getContentResolver(),
                                ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId))) {
                            icon = Drawable.createFromStream(photo, null);
                        } catch (IOException e) {
                            icon = null;
                        }
                        // Used whenever no drawable could be built from the photo.
                        if (icon == null) icon = activity.getResources().getDrawable(R.drawable.linkman_icon_default);
                        item.setIcon(icon);
                        publishProgress(item);
                    }
                }
                // Each per-contact cursor is closed before the next contact is read.
                pNumCur.close();
            }
        }
        cursor.close();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Only an empty result hides the list and shows the tips text.
        if (activity.contacts != null && activity.contacts.size() == 0) {
            TextView tips = (TextView) activity.findViewById(R.id.linkman_tips_textview);
            View listView = activity.findViewById(R.id.linkman_listview);
            listView.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onPreExecute() {
        // The existing list is reused so an adapter already built on it stays valid. On a repeat
        // run the old contacts are cleared before new ones arrive.
        if (activity.contacts == null) {
            activity.contacts = new ArrayList();
        } else {
            activity.contacts.clear();
        }
        if (activity.contactAdapter == null) {
            // The adapter is created once and wraps this same list, which onProgressUpdate fills.
            activity.contactAdapter = new LinkmanAdapter(activity, activity.contacts);
        }
        activity.contactList.setAdapter(activity.contactAdapter);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        if (values.length > 0) {
            // Appended on the main thread, where the adapter reads the list. Notifying after each
            // item lets rows appear while loading continues.
            activity.contacts.add((PackageItem) values[0]);
        }
        activity.contactAdapter.notifyDataSetChanged();
        super.onProgressUpdate(values);
    }
}
