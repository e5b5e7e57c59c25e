package com.evladex.contact;

/**
 * A contact's name and one of its phone numbers.
 */
public class PhoneBean {

    private String name;
    private String phone;

    public PhoneBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
