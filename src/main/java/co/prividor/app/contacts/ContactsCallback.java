/*
 * Receives the result of one contacts query: the text to upload and the matching User list.
 */
package co.prividor.app.contacts;

import java.util.List;

/**
 * Gets the phone contacts read by ContactQueryHandler: the upload text (the numbers, comma
 * separated, as UserUtil.joinNewUsers makes it) and the List of User.
 */
public interface ContactsCallback {
    public void onContactsLoaded(String contacts, List users);
}
