package com.evladex.contact;

/**
 * A phone entry with the string PinyinComparator sorts it by.
 */
public class ContactBean extends PhoneBean {

    private String sortString;

    public ContactBean(String name, String phone, String sortString) {
        super(name, phone);
        this.sortString = sortString;
    }

    public String getSortString() {
        return sortString;
    }
}
