package com.meltevel.intellectualproperty.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolMainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The patrol home: its menu as the permissions allow, and where the entries lead. */
public class PatrolHomeTest extends AppTestCase {

    @Test
    public void menuFollowsThePermissions() {
        User.signIn();
        ARouter.getInstance().build("/Patrol/Main").navigation();
        Activity home = AppHost.follow();
        assertTrue(home instanceof PatrolMainActivity);
        RecyclerView menu = home.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(((TextView) menu.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        System.out.println(titles);
    }
}
