/*
 * Server reply whose data is a list of ManufactureBean vendor records.
 */
package com.torlarel.security.bean;

import java.util.List;

public class ManufactureResp extends BaseResponse {


    public List<ManufactureBean> data;

}
