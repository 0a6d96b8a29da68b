package com.dallatia.company.bean.myresume;

/**
 * ClassName: MessageBean
 * <p>
 */
public class MessageBean {

    /**
     * The only field; it stays null until a caller assigns it.
     */
    public String content;

}
