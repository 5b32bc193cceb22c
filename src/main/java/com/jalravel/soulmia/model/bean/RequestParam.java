/*
 * Subclass of VpRequestParams that adds nothing; its constructor does no work.
 */
package com.jalravel.soulmia.model.bean;

import com.melronor.params.VpRequestParams;

public class RequestParam extends VpRequestParams {

    public RequestParam() {

    }
}
