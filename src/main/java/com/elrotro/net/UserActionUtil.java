/*
 * Reports to the lesson service when a user finishes or leaves a chapter. It encodes the lesson
 * and chapter into a numeric action code and posts it, together with the user id, as form
 * parameters. Nothing is sent when no user id is known, and the reply is only checked for a result
 * of "1".
 */
package com.elrotro.net;

import cn.mirato.utils.BaseGame;

import com.alibaba.fastjson.JSON;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;

import java.util.HashMap;
import java.util.Map;

public class UserActionUtil {

    private static final String INTERFACE_NAME = "myt_activity/appAction_updateUserAction.do";

    /**
     * 上传用户行为
     *
     * @param classId    关卡ID
     * @param chapterId  章节ID
     * @param isExitOnMid 是否在游戏中途退出（true表示在中途退出游戏）
     */
    public static void uploadUserAction(String classId, String chapterId, boolean isExitOnMid) {
        if (BaseGame.EVENT.getUid() == null)
            return;
        String actionId;
        if (isExitOnMid) {
            actionId = "03";
        } else {
            actionId = "02";
        }
        // Characters 3 and 4 of the class id select the subject code, and everything after index 5
        // is appended unchanged, so the id needs at least five characters.
        String classType = classId.substring(3, 5).toLowerCase(); // 获取关卡类型
        switch (classType) {
            case "ma":
                actionId += "100";
                break;
            case "en":
                actionId += "101";
                break;
            case "lo":
                actionId += "102";
                break;
            case "rz":
                actionId += "103";
                break;
            case "py":
                actionId += "104";
                break;
            default:
                actionId += "999";
                break;
        }
        actionId += classId.substring(5);
        // Drops the first two characters of the chapter id and pads the number to three digits; a
        // non-numeric remainder throws before any request is made. Exiting midway with classId
        // "abcma12" and chapterId "ch7" gives "03" + "100" + "12" + "007" + "15" = "031001200715".
        actionId += String.format("%03d", Integer.parseInt(chapterId.substring(2)));
        actionId += isExitOnMid ? "15" : "14";

        Net.HttpRequest req = new Net.HttpRequest("POST");
        req.setTimeOut(5000);
        req.setUrl(IPUtil.getInterfaceUrl(INTERFACE_NAME));

        Map<String, String> data = new HashMap<>();
        data.put("Uid", BaseGame.EVENT.getUid());
        data.put("actionId", actionId);

        // The parameters are sent in the body as a URL-encoded form, and the request times out
        // after five seconds.
        req.setContent(HttpParametersUtils.convertHttpParameters(data));
        Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String result = httpResponse.getResultAsString();
                // A reply whose result is not "1" is passed to failed, which, like cancelled, does
                // nothing.
                boolean success = JSON.parseObject(result).getString("result").equals("1");
                if (!success) {
                    failed(null);
                }
            }

            @Override
            public void failed(Throwable t) {
            }

            @Override
            public void cancelled() {
            }
        });
    }
}
