/*
 * Returns 0 for a success with a non-empty parsed list, 1 for an empty or null list, 3 for error
 * 10101, and otherwise 4.
 */
package com.drateno.game.ui;

import com.drateno.android.net.Yodo1SDKResponse;

import java.util.ArrayList;

/**
 * 将服务器响应结果转换成对应的错误码
 */
public class MoreGamesResponseMapper {
    public static int mapResponseCode(Yodo1SDKResponse response) {
        if (response.isSuccess()) {
            ArrayList gmgs = (ArrayList) response.getParseObj();
            return (gmgs == null || gmgs.size() == 0) ? 1 : 0;
        } else {
            if (response.getErrorCode() == 10101) {
                return 3;
            } else {
                return 4;
            }
        }
    }
}
