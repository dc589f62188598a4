/*
 * Server reply whose data holds a list of AppProblemBean entries under malicaApp.
 */
package com.torlarel.security.bean;

import java.util.List;

public class AppResp extends BaseResponse {

   public AppData data;

    public static class AppData{
        public List<AppProblemBean> malicaApp;
    }
}
