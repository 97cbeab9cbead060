/*
 * Tests the article screens reached through ARouter. The list's tabs switch which articles it
 * shows. On the detail screen, accept and refuse each ask for a comment through input and then
 * change the article's row in the server's store. The tests read those rows directly after each
 * action, so they check both what the server kept and what the detail screen shows afterwards. One
 * test edits a row so the server rejects the approve and its message reaches a toast. Another
 * opens an article of another unit and checks that the current user is switched to it.
 */
package com.meltevel.intellectualproperty.fee;

import static com.meltevel.intellectualproperty.main.BacklogTest.input;
import static com.meltevel.intellectualproperty.main.WorkBenchTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Articles: the list by backlog tab, the detail's check and release, a refusal by the server, another unit's article. */
public class ArticleTest extends AppTestCase {

    @Test
    public void tabsListArticlesByStateAndOpenOne() {
        User.signIn();
        ARouter.getInstance().build("/Article/List").navigation();
        Activity list = AppHost.follow();
        SmartTabLayout tabs = list.findViewById(R.id.tabState);
        // The cast holds because the tab layout's tabs are TextViews here.
        assertEquals("已发布", ((TextView) tabs.getTabAt(1)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rvMain);
        // The first tab lists three articles and the tab at index 2 lists one.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("刘洋", text(row(rows, 0), R.id.tvTitle));
        tabs.getTabAt(2).performClick();
        // Switching tabs reloads from the server, so the count is read only after idling.
        AppHost.idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("赵敏", text(row(rows, 0), R.id.tvTitle));
        row(rows, 0).findViewById(R.id.llContainer).performClick();
        Activity detail = AppHost.follow();
        assertEquals("赵敏", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        // The operation bar is hidden for this article, unlike the one checked later.
        assertEquals(View.GONE, detail.findViewById(R.id.llOperation).getVisibility());
    }

    @Test
    public void checkThenRefuseTheRelease() {
        Activity detail = detail("1");
        assertEquals("王芳", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("待物业审核", text(detail.getWindow().getDecorView(), R.id.tvState));
        Ui.click(detail, R.id.btnCall);
        // getNextStartedActivity reads the dial intent without starting it; its data is a tel: URI
        // with the applicant's number.
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getData().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llOperation).getVisibility());
        Ui.click(detail, R.id.btnAccept);
        // input supplies the comment the accept asks for.
        input("内容属实");
        // The same JSONObject is read again after the refusal, so the test relies on the store
        // updating its rows in place.
        JSONObject article = server.store.find("article", "id", 1);
        assertEquals(3, article.getIntValue("curNode"));
        assertEquals("待发布", text(detail.getWindow().getDecorView(), R.id.tvState));

        Ui.click(detail, R.id.btnRefuse);
        input("活动已取消");
        assertEquals(2, article.getIntValue("curCheckResult"));
        // The refusal is the first entry of the article's checkList.
        assertEquals("拒绝发布", article.getJSONArray("checkList").getJSONObject(0).getString("checkResultStr"));
        assertEquals("已拒绝", text(detail.getWindow().getDecorView(), R.id.tvState));
        assertEquals(View.GONE, detail.findViewById(R.id.llOperation).getVisibility());
    }

    @Test
    public void anApproveRefusedByTheServerShowsItsMessage() {
        Activity detail = detail("2");
        // The row is changed after the screen has loaded, so the buttons are still shown but the
        // server turns the approve down.
        server.store.find("article", "id", 2).put("curCheckResult", 1);
        Ui.click(detail, R.id.btnAccept);
        input("同意");
        assertEquals("该稿件不在待发布状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUnitsArticleSwitchesTheUnit() {
        User.signIn();
        // A punitId other than the user's makes the detail screen switch the current unit, to 1002
        // and its name, before acting.
        ARouter.getInstance().build("/Article/Detail").withString("id", "6").withString("punitId", "1002").navigation();
        Activity detail = AppHost.follow();
        assertEquals("周杰", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("1002", App.getInstance().getCurrentUser().getPunitId());
        assertEquals("云栖苑", App.getInstance().getCurrentUser().getPunitName());
        Ui.click(detail, R.id.btnAccept);
        input("同意");
        // The approve is stored on article 6 under the switched unit.
        assertEquals(3, server.store.find("article", "id", 6).getIntValue("curNode"));
    }

    /**
     * Signs in, opens the article by id, and returns the screen that follow shows.
     */
    private static Activity detail(String id) {
        User.signIn();
        ARouter.getInstance().build("/Article/Detail").withString("id", id).navigation();
        return AppHost.follow();
    }
}
