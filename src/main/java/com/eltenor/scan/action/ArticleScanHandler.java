/*
 * Accepts a scan text that is a JSON object carrying both workId and punitId, then opens the
 * article detail screen for those ids when the user has the article release permission. canHandle
 * must have returned true before execute runs, because only canHandle fills the two id fields that
 * execute passes on.
 */
package com.eltenor.scan.action;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.auth.AuthConstant;

/**
 * 文章
 */
public class ArticleScanHandler extends ScanHandler {

    private String articleId;

    private String punitId;

    public ArticleScanHandler(AppCompatActivity activity, String scanText, ScanCallback callback) {
        super(activity, scanText, callback);
    }

    public boolean canHandle() {
        if (StringUtils.isEmpty(this.getText())) {
            return false;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(this.getText());
            String workId = jsonObject.getString("workId");
            String punitId = jsonObject.getString("punitId");
            // Both ids are required, so a missing or empty one rejects the code and the caller
            // tries the next handler.
            if (StringUtils.isEmpty(workId) || StringUtils.isEmpty(punitId)) {
                return false;
            }
            this.articleId = workId;
            this.punitId = punitId;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void execute() {
        // The callback fires before the permission check, and the activity is finished below
        // whether or not the user had permission.
        this.getCallback().onFinished();
        if (AppSession.getInstance().getAuthConfig().hasPermission(AuthConstant.Article_Release)) {
            ARouter.getInstance().build("/Article/Detail").withString("id", this.articleId).withString("punitId", this.punitId).navigation();
        } else {
            TipDialogs.showErrorTip(this.getActivity(), "请联系上级或查看云平台是否配置该功能");
        }
        this.getActivity().finish();
    }

}
