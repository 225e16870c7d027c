/*
 * Holds two public string fields, a_class and c_id, each with a plain getter and setter that read
 * or write it directly.
 */
package com.dralenex.chantoutresult.bean;

public class AnswerInfoBean {
    public String a_class;
    public String c_id;
    public String getA_class() {
        return a_class;
    }

    public void setA_class(String a_class) {
        this.a_class = a_class;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }
}
