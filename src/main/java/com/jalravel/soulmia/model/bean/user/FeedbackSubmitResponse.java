/*
 * Response bean whose result list has an unspecified element type.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class FeedbackSubmitResponse extends NetBaseBean {


    public List<?> result;


}
