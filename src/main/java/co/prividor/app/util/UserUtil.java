/*
 * Lists the names of users in one list who are absent from another, joined with commas.
 */
package co.prividor.app.util;

import co.prividor.app.lib.User;

import java.util.ArrayList;
import java.util.List;

public final class UserUtil {

    /**
     * Get new users. The 'old' collection could be null, but the 'new'
     * collection cannot be null. For example the old collection is group members
     * and the new collection is the joined users. And the returned value is the
     * real joined new users which has no duplicates with existing group members.
     *
     * Notice that the return value is empty when there are no new users.
     *
     * @param old the old collection
     * @param newUsers the new collection
     *
     * @return new users, comma separated
     */
    public static String joinNewUsers(List<User> old, final List<User> newUsers) {
        // A null old list is treated as empty, so every new user's name is returned.
        final List<User> localOld = (null == old) ? (new ArrayList<User>()) : old;
        final StringBuilder retValue = new StringBuilder();
        final int newSize = newUsers.size();
        final int oldSize = localOld.size();

        for (int i = 0; i < newSize; i++) {
            final User newUser = newUsers.get(i);

            boolean isDuplicate = false;
            for (int j = 0; j < oldSize; j++) {
                final User oldUser = localOld.get(j);
                // Users match only when both id and type are equal; for example, old {1,a} and new
                // {1,a,Ann},{2,a,Bob},{1,b,Cy} give "Bob,Cy". Repeats within newUsers are not
                // merged.
                if (newUser.id.equals(oldUser.id) && newUser.type.equals(oldUser.type)) {
                    isDuplicate = true;
                    break;
                }
            }

            if (!isDuplicate) {
                // A comma goes before every name except the first, and having no new users gives
                // an empty string.
                if (retValue.length() > 0) {
                    retValue.append(",");
                }
                retValue.append(newUser.name);
            }
        }

        return retValue.toString();
    }

}
