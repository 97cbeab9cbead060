/*
 * Recognises door access QR codes: a JSON object with a nonzero numeric "type" and a "content"
 * string, routed to the visitor record, owner pass-code or property-manager pass-code screen.
 * canHandle resolves the type to a code kind and extracts a numeric id. Visitor codes carry it as
 * "id" in the outer JSON, while owner and manager codes carry DES-encrypted content whose
 * decrypted JSON holds it under "d". execute reads codeType and id, so it relies on a successful
 * canHandle first.
 */
package com.eltenor.scan.action;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.auth.AuthConstant;
import com.meltevel.intellectualproperty.em.common.OpenDoorCodeTypeEm;
import com.meltevel.intellectualproperty.utils.DesCipher;

/**
 * 门禁二维码
 */
public class DoorCodeScanHandler extends ScanHandler {

    //二维码类型
    private OpenDoorCodeTypeEm codeType;

    /**
     * Raw content string; for owner and manager codes this is the ciphertext that canHandle
     * decrypts.
     */
    private String content;

    /**
     * Numeric id as text. After a successful canHandle for the three listed kinds it parses to a
     * nonzero int, which execute parses again.
     */
    private String id;

    public DoorCodeScanHandler(AppCompatActivity activity, String scanText, ScanCallback callback) {
        super(activity, scanText, callback);
    }

    public boolean canHandle() {
        if (StringUtils.isEmpty(this.getText())) {
            return false;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(this.getText());
            int type = jsonObject.getIntValue("type");
            String content = jsonObject.getString("content");
            // getIntValue gives 0 when "type" is absent, so 0 is treated as no type at all.
            if (type == 0 || StringUtils.isEmpty(content)) {
                return false;
            }
            OpenDoorCodeTypeEm codeType = OpenDoorCodeTypeEm.fromValue(type);
            // A type value with no matching kind comes back as null and is rejected.
            if (codeType == null) {
                return false;
            }
            this.codeType = codeType;
            this.content = content;
            switch (codeType) {
                case Visitor:
                    this.id = jsonObject.getString("id");
                    if (StringUtils.isEmpty(this.id)) {
                        return false;
                    }
                    // A non-numeric id throws NumberFormatException, which the catch below turns
                    // into false.
                    if (Integer.parseInt(this.id) == 0) {
                        return false;
                    }
                    break;
                case Owner:
                case PropertyManager:
                    // The content is decrypted with a fixed key, and an empty result rejects the
                    // code.
                    String rawContent = DesCipher.decryptDes(this.content, "YOUR_DES_KEY");
                    if (StringUtils.isEmpty(rawContent)) {
                        return false;
                    }
                    // The decrypted text must itself be JSON; otherwise the exception makes
                    // canHandle return false.
                    jsonObject = JSON.parseObject(rawContent);
                    this.id = jsonObject.getString("d");
                    if (StringUtils.isEmpty(this.id) || Integer.parseInt(this.id) == 0) {
                        return false;
                    }
                    break;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void execute() {
        this.getCallback().onFinished();
        // Each case routes only when checkPermission passes, but the activity is finished in every
        // case. The visitor route also passes the current user's punitId and scan=true.
        switch (this.codeType) {
            case PropertyManager:
                if (this.checkPermission(AuthConstant.ScanPassCode)) {
                    ARouter.getInstance().build("/PassCode/PropertyInfo").withInt("pmuid", Integer.parseInt(this.id)).navigation();
                }
                break;
            case Visitor:
                if (this.checkPermission(AuthConstant.ScanVisitorCode)) {
                    ARouter.getInstance().build("/Visitor/RecordDetail").withInt("id", Integer.parseInt(this.id))
                            .withString("punitId", App.getInstance().getCurrentUser().getPunitId())
                            .withBoolean("scan", true).navigation();
                }
                break;
            case Owner:
                if (this.checkPermission(AuthConstant.ScanPassCode)) {
                    ARouter.getInstance().build("/PassCode/OwnerInfo").withInt("ruid", Integer.parseInt(this.id)).navigation();
                }
                break;
        }
        this.getActivity().finish();
    }

    /**
     * 检测权限
     */
    private boolean checkPermission(AuthConstant authConstant) {
        if (!AppSession.getInstance().getAuthConfig().hasPermission(authConstant)) {
            ARouter.getInstance().build("/Web/Text").withString("text", "请联系上级或查看云平台是否配置该功能").navigation();
            return false;
        }
        return true;
    }

}
