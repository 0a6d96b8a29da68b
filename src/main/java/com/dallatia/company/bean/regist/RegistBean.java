/*
 * Public-field result holder; toString prints only id, code and msg, leaving url, remainNum and
 * collectionId out.
 */
package com.dallatia.company.bean.regist;

/**
 * @ClassName RegistBean
 */
public class RegistBean {
    public String id;
    public String code;
    public String msg;
    public String url;
    public int remainNum;
    public String collectionId;

    @Override
    public String toString() {
        return "RegistBean [id=" + id + ", code=" + code + ", msg=" + msg + "]";
    }

}
