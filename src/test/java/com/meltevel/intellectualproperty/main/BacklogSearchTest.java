/*
 * Searches the backlog with a keyword and checks which rows appear: first all types grouped under
 * their titles, then one type on its own. list finds the fragment showing now, so the test can
 * tell which of the two views is on screen. Changing the keyword reruns the search in whichever
 * view is showing, and back returns to the grouped view.
 */
package com.meltevel.intellectualproperty.main;

import android.view.View;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.main.activity.BacklogSearchActivity;
import com.meltevel.intellectualproperty.module.main.fragment.BacklogSearchAllFragment;
import com.meltevel.intellectualproperty.module.main.fragment.BacklogSearchListFragment;

import org.junit.Test;

/** Backlog search: all types grouped under their titles, then one type on its own. */
public class BacklogSearchTest extends AppTestCase {

    /**
     * Both fragment types can be in the manager at once; isVisible picks the one on screen, and a
     * missing one fails the test with its type's name.
     */
    private static RecyclerView list(Activity search, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment.getView().findViewById(R.id.rvMain);
            }
        }
        throw new AssertionError("not showing: " + type.getSimpleName());
    }

    @Test
    public void searchFindsEachTypeThenOneType() {
        Activity main = User.signIn();
        main.findViewById(R.id.tabBacklog).performClick();
        main.findViewById(R.id.ivSearch).performClick();
        Activity search = AppHost.follow();
        assertTrue(search instanceof BacklogSearchActivity);

        ((EditText) search.findViewById(R.id.etKeyword)).setText("王");
        // Lets the search started by the keyword finish and fill the list.
        AppHost.idle();
        RecyclerView all = list(search, BacklogSearchAllFragment.class);
        String rows = MainShellTest.rows(all);
        // rows ends each text with a bar, so a group's title row begins with its title followed by
        // a bar.
        assertTrue(rows, rows.contains("访客预约|") && rows.contains("王小明"));
        assertFalse(rows, rows.contains("赵刚"));

        // the visitor title opens the visitor list alone, searched with the same keyword
        for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
            // Fetching the row scrolls it into view first, so rows far down the list can be tested
            // too.
            View row = WorkBenchTest.row(all, i);
            if (MainShellTest.texts(row).startsWith("访客预约|")) {
                // The title row's container opens that type's own list.
                row.findViewById(R.id.llContainer).performClick();
                break;
            }
        }
        AppHost.idle();
        rows = MainShellTest.rows(list(search, BacklogSearchListFragment.class));
        assertTrue(rows, rows.contains("王小明"));
        // The single-type list holds only the visitor that matches, and none of the grouped view's
        // extra rows.
        assertFalse(rows, rows.contains("查看更多") || rows.contains("赵刚"));

        ((EditText) search.findViewById(R.id.etKeyword)).setText("赵");
        AppHost.idle();
        rows = MainShellTest.rows(list(search, BacklogSearchListFragment.class));
        assertTrue(rows, rows.contains("赵刚") && !rows.contains("王小明"));

        // Back leaves the single-type list; the grouped list then matches the last keyword typed.
        search.onBackPressed();
        AppHost.idle();
        assertTrue(MainShellTest.rows(list(search, BacklogSearchAllFragment.class)).contains("赵刚"));
    }
}
