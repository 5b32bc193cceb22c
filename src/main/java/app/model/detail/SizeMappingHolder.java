/*
 * BaseEvent subtype carrying one SizeMappingBean, which stays null until code assigns the public
 * field.
 */
package app.model.detail;

import app.event.BaseEvent;

import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;

public class SizeMappingHolder extends BaseEvent {
    public GoodsDetailsAttributeResponse.SizeMappingBean sizeMapping;
}
