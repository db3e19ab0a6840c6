/*
 * Binds FamousUser rows through PeopleAdapter and supplies only the item_famous_user row layout;
 * all other row work is inherited.
 */
package unnamed;

import android.content.Context;

import com.jaldavia.shz.R;

import java.util.List;

/**
 * Rows of a scene's famous people: avatar, name, what they do and a line about them.
 */
public class FamousUserAdapter extends PeopleAdapter {
    public FamousUserAdapter(Context context, List<FamousUser> users) {
        super(context, users, R.layout.item_famous_user);
    }
}
