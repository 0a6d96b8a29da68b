/*
 * Models a membership-plan response: a status code and message, plus a list of purchasable plans.
 * Each plan has an id, a selection flag, a current and an original price, a duration in days, a
 * grade label and a discount. All fields are private behind pass-through accessors, and the list
 * is stored and returned by reference.
 */
package com.dallatia.company.bean.mycenter.my_gold;

import java.util.List;

public class MyMemberBean {
    /**
     * code : 200
     * payUserGradeList : [{"id":1,"isChoose":false,"originalPrice":6000,"payUserDays":30,"price":198,"payUserGradeType":"普通会员","discount":0},{"id":2,"isChoose":false,"originalPrice":10000,"payUserDays":90,"price":398,"payUserGradeType":"白金会员","discount":80},{"id":3,"isChoose":false,"originalPrice":40000,"payUserDays":180,"price":598,"payUserGradeType":"黄金会员","discount":115},{"id":4,"isChoose":true,"originalPrice":50000,"payUserDays":360,"price":698,"payUserGradeType":"钻石会员","discount":84}]
     * msg : ok
     */

    private String code;
    private String msg;
    /**
     * id : 1
     * isChoose : false
     * originalPrice : 6000.0
     * payUserDays : 30
     * price : 198.0
     * payUserGradeType : 普通会员
     * discount : 0.0
     */

    private List<PayUserGradeListBean> payUserGradeList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, or null if it was never set; changing it changes this bean's
     * list.
     */
    public List<PayUserGradeListBean> getPayUserGradeList() {
        return payUserGradeList;
    }

    public void setPayUserGradeList(List<PayUserGradeListBean> payUserGradeList) {
        this.payUserGradeList = payUserGradeList;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Non-static inner class, so each plan needs an enclosing MyMemberBean. Prices are doubles,
     * while discount and payUserDays are ints holding whole numbers only.
     */
    public class PayUserGradeListBean {
        private int id;
        /**
         * The accessors are isChoose and setChoose, so JavaBeans naming exposes this as choose.
         * The setter's parameter name differs from the field, so the assignment needs no this.
         */
        private boolean isChoose;
        private double originalPrice;
        private int payUserDays;
        private double price;
        private String payUserGradeType;
        /**
         * A whole number only; nothing here computes it from price and originalPrice.
         */
        private int discount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        /**
         * Returns the price as stored; it is not derived from originalPrice or discount.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPayUserGradeType() {
            return payUserGradeType;
        }

        public void setPayUserGradeType(String payUserGradeType) {
            this.payUserGradeType = payUserGradeType;
        }

        public int getPayUserDays() {
            return payUserDays;
        }

        public void setPayUserDays(int payUserDays) {
            this.payUserDays = payUserDays;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }
    }
}
