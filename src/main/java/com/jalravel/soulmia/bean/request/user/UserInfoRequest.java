/*
 * Request with no fields of its own; it carries only what BaseRequest sets up.
 */
package com.jalravel.soulmia.bean.request.user;

import com.jalravel.soulmia.bean.request.base.BaseRequest;

public class UserInfoRequest extends BaseRequest {
}
