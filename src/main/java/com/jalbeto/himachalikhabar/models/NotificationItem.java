package com.jalbeto.himachalikhabar.models;

/**
 * Holds one stored notification with plain getters and setters; no field is checked or given a default value.
 */
public class NotificationItem {
    /**
     * The row id in the notifications table: 0 until the row is stored, then the id the database
     * gave it.
     */
    private int id;
    private int versionCode;
    private String title;
    private String subtitle;
    /**
     * Both ints start at zero until they are set, so a reader has to handle zero as "not set".
     */
    private int type;
    private String url;
    private int postId;
    private String address;
    private String email;
    private String phone;


    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getAddress() {
        return address;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getPostId() {
        return postId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
