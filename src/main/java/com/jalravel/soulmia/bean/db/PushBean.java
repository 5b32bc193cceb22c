/*
 * Plain data holder for one row of the PUSH_BEAN table: a Long key that stays null until an insert
 * assigns one, plus six text fields, each allowed to be null. PushBeanDao builds instances through
 * the full constructor when reading and reads the getters when binding statements.
 */
package com.jalravel.soulmia.bean.db;

public class PushBean {

    /**
     * Null until the row is inserted; PushBeanDao.updateKeyAfterInsert then sets it.
     */
    private Long id;
    private String userId;
    private String email;
    private String orderMessages;
    private String promotions;
    private String createDateTime;
    private String updateDateTime;

    /**
     * The argument order matches the column order PushBeanDao.readEntity passes: id, userId,
     * email, orderMessages, promotions, createDateTime, updateDateTime.
     */
    public PushBean(Long id, String userId, String email, String orderMessages,
                    String promotions, String createDateTime, String updateDateTime) {
        this.id = id;
        this.userId = userId;
        this.email = email;
        this.orderMessages = orderMessages;
        this.promotions = promotions;
        this.createDateTime = createDateTime;
        this.updateDateTime = updateDateTime;
    }

    /**
     * Leaves every field null for the setters to fill afterwards.
     */
    public PushBean() {
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getEmail() {
        return email;
    }

    public Long getId() {
        return id;
    }

    public String getOrderMessages() {
        return orderMessages;
    }

    public String getPromotions() {
        return promotions;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderMessages(String orderMessages) {
        this.orderMessages = orderMessages;
    }

    public void setPromotions(String promotions) {
        this.promotions = promotions;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
